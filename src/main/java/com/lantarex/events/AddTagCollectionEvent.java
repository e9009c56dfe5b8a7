/*
 * Pairs a long tag id and a tag name with the result flag, error message and data held by
 * BaseEvent. Both are fixed at construction and exposed only through getters.
 */
package com.lantarex.events;

public class AddTagCollectionEvent extends BaseEvent {
    private long tagId;
    private String tagName;


    //region Constructor
    public AddTagCollectionEvent(boolean success, String errorMessage, Object data, long tagId, String tagName, String filterName) {
        super(success, errorMessage, data);
        this.tagId = tagId;
        this.tagName = tagName;
        setFilterName(filterName);
    }
    //endregion

    //region Getter & Setter
    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
    //endregion
}
