/*
 * Event carrying a list of ItemTagsDeck entries with the BaseEvent result fields and a filter
 * name.
 */
package com.lantarex.events;

import com.lantarex.item.ItemTagsDeck;

import java.util.ArrayList;

public class TagKollectionEvent extends BaseEvent {
    /**
     * The empty list is always replaced by the constructor argument, so the getter returns null if
     * null tags are passed.
     */
    private ArrayList<ItemTagsDeck> tagKollectionList = new ArrayList<>();

    public TagKollectionEvent(boolean done, String errorMessage, Object data, ArrayList<ItemTagsDeck> tags, String filterName) {
        super(done, errorMessage, data);
        tagKollectionList=tags;
        setFilterName(filterName);
    }

    public ArrayList<ItemTagsDeck> getTagKollectionList() {
        return tagKollectionList;
    }

}
