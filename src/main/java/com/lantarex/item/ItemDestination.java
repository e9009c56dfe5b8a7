/*
 * Orders destinations by their location name text, with a null name treated as empty.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemDestination implements Comparable<ItemDestination>, Serializable {

    private static final long serialVersionUID = 1L;

    String nameCityLocation = "";


    public String getNameCityLocation() {
        if (nameCityLocation == null) {
            return "";
        }
        return nameCityLocation;
    }

    @Override
    public String toString() {
        return getNameCityLocation();
    }

    @Override
    public int compareTo(ItemDestination another) {
        // Uses case-sensitive String order, so "Zurich" sorts before "amsterdam".
        return this.toString().compareTo(another.toString());
    }
}
