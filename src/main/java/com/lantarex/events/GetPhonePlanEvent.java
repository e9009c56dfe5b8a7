/*
 * Result event for phone plans. The plan list is stored by reference before the filter name is
 * set, and the getter returns that same list.
 */
package com.lantarex.events;

import com.lantarex.item.ItemPhonePlan;

import java.util.ArrayList;

public class GetPhonePlanEvent extends BaseEvent {
    private ArrayList<ItemPhonePlan> itemPhonePlans;

    public GetPhonePlanEvent(boolean status, String errorMessage, Object data, ArrayList<ItemPhonePlan> itemPhonePlans, String filterName) {
        super(status, errorMessage, data);
        this.itemPhonePlans = itemPhonePlans;
        setFilterName(filterName);
    }

    public ArrayList<ItemPhonePlan> getItemPhonePlans() {
        return itemPhonePlans;
    }
}
