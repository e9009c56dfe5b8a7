/*
 * Result event for state and city lookups. It carries a StateItem list by reference and an int
 * typeData, passed through unchanged, next to the base status, message and data.
 */
package com.lantarex.events;

import com.lantarex.item.StateItem;

import java.util.ArrayList;

public class GetStateAndCityEvent extends BaseEvent {
    private ArrayList<StateItem> stateItems;
    private int typeData;

    public GetStateAndCityEvent(boolean status, String errorMessage, Object data, ArrayList<StateItem> stateItemArrayList,int typeData, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.stateItems = stateItemArrayList;
        this.typeData = typeData;
    }

    public ArrayList<StateItem> getStateItems() {
        return stateItems;
    }

    public int getTypeData() {
        return typeData;
    }
}
