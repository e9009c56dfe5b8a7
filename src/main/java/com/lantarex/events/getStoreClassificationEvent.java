/*
 * Event that holds one ItemStoreClassification beside the done flag, error message and data kept
 * by BaseEvent. The filter name is set before the classification is stored. The class name starts
 * in lowercase, so references must match it exactly.
 */
package com.lantarex.events;

import com.lantarex.item.ItemStoreClassification;

public class getStoreClassificationEvent extends BaseEvent {
    private ItemStoreClassification itemStoreClassification;

    public getStoreClassificationEvent(boolean done, String errorMessage, Object data, ItemStoreClassification itemStoreClassification, String filterName) {
        super(done, errorMessage, data);
        setFilterName(filterName);
        this.itemStoreClassification=itemStoreClassification;
    }

    public ItemStoreClassification getItemStoreClassification() {
        return itemStoreClassification;
    }
}
