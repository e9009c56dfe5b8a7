/*
 * Serializable holder of a single code string, read only through getCode.
 */
package com.lantarex.item;

import java.io.Serializable;

public class HotelProDataProduct implements Serializable {

// Variables
    private String code ;

// Methods

    public String getCode() {
        return code;
    }

}
