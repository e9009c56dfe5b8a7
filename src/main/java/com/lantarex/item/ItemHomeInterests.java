/*
 * Holds an id, a name and a thumbnail string, each written through its own setter.
 */
package com.lantarex.item;

public class ItemHomeInterests {
    private long id;
    private String name;
    private String thumbnail;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
