package com.lantarex.events;

import com.lantarex.item.ItemMarketDetail;

public class StoreInfoEvent extends BaseEvent {
    private ItemMarketDetail itemMarketDetail;

    /**
     * Stores one ItemMarketDetail alongside the BaseEvent done flag, error message and data, then
     * tags the event with the given filter name.
     */
    public StoreInfoEvent(boolean done, String errorMessage, Object data, ItemMarketDetail item, String filterName) {
        super(done, errorMessage, data);
        itemMarketDetail = item;
        setFilterName(filterName);
    }

    public ItemMarketDetail getItemMarketDetail() {
        return itemMarketDetail;
    }
}
