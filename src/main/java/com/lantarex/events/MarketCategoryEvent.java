/*
 * BaseEvent carrying a list of market categories plus status, error and data. The list is stored
 * before className is passed to setFilterName.
 */
package com.lantarex.events;

import com.lantarex.item.ItemMarketCategory;

import java.util.ArrayList;

public class MarketCategoryEvent extends BaseEvent {
    ArrayList<ItemMarketCategory> arrayCategoryList;

    public MarketCategoryEvent(boolean success, String error, Object data, ArrayList<ItemMarketCategory> arrayList, String className) {
        super(success, error, data);
        arrayCategoryList = arrayList;
        setFilterName(className);
    }

    /**
     * Returns the stored list reference, or null if none was passed.
     */
    public ArrayList<ItemMarketCategory> getArrayCategoryList() {
        return arrayCategoryList;
    }
}
