/*
 * Holds a city as an id and a display name.
 */
package com.lantarex.item;

public class CityItem {
    private String id;
    private String name;

    public CityItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
