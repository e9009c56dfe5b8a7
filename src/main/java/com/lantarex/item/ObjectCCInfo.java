/*
 * Serializable class with no state beyond its serialVersionUID of 1.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ObjectCCInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}
