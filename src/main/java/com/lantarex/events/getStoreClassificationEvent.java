package com.lantarex.events;

import com.lantarex.item.ItemStoreClassification;

public class getStoreClassificationEvent extends BaseEvent {
    private ItemStoreClassification itemStoreClassification;

    /**
     * The classification is stored as passed, so a null argument makes the getter return null.
     */
    public getStoreClassificationEvent(boolean done, String errorCode, Object errorMsg, ItemStoreClassification itemStoreClassification, String filterName) {
        super(done, errorCode, errorMsg);
        setFilterName(filterName);
        this.itemStoreClassification=itemStoreClassification;
    }

    public ItemStoreClassification getItemStoreClassification() {
        return itemStoreClassification;
    }
}
