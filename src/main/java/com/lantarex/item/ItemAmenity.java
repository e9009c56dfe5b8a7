package com.lantarex.item;

import java.io.Serializable;

public class ItemAmenity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 1L;

    public ItemAmenity() {
    }

}
