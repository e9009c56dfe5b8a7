/*
 * Serializable class holding no state, only a fixed serialVersionUID.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemTemplateLabel implements Serializable {
    private static final long serialVersionUID = -7824765606666252763L;
}
