/*
 * Event holding a list of ItemPunchWallet entries with the BaseEvent fields. Unlike the other
 * events here, it never calls setFilterName, so the filter name is whatever BaseEvent leaves.
 */
package com.lantarex.events;

import com.lantarex.item.ItemPunchWallet;

import java.util.ArrayList;

public class WeeklySpecialEvent extends BaseEvent {
    private ArrayList<ItemPunchWallet> weeklySpecialList;

    public WeeklySpecialEvent(boolean done, String errorMessage, Object data, ArrayList<ItemPunchWallet> weklyData) {
        super(done, errorMessage, data);
        weeklySpecialList=weklyData;
    }

    public ArrayList<ItemPunchWallet> getWeeklySpecialList() {
        return weeklySpecialList;
    }
}
