/*
 * BaseEvent carrying a list of market detail items with the outcome fields. The className argument
 * goes to setFilterName after the list is stored.
 */
package com.lantarex.events;

import com.lantarex.item.ItemMarketDetail;

import java.util.ArrayList;

public class MarketDetailEvent extends BaseEvent {
    private ArrayList<ItemMarketDetail> arrayMarketDetailList;

    public MarketDetailEvent(boolean status, String error, Object data, ArrayList<ItemMarketDetail> arrayList, String className) {
        super(status, error, data);
        arrayMarketDetailList = arrayList;
        setFilterName(className);
    }

    /**
     * Returns the list reference given to the constructor, or null if null was passed.
     */
    public ArrayList<ItemMarketDetail> getArrayMarketDetailList() {
        return arrayMarketDetailList;
    }
}
