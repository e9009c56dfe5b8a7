/*
 * BaseEvent carrying a list of point-history items with status, error and data. No filter name is
 * set.
 */
package com.lantarex.events;

import com.lantarex.item.ItemMyPointHistory;

import java.util.ArrayList;

public class MyPointHistoryEvent extends BaseEvent {
    ArrayList<ItemMyPointHistory> arrayList;

    public MyPointHistoryEvent(boolean status, String error, Object data, ArrayList<ItemMyPointHistory> arrayList) {
        super(status, error, data);
        this.arrayList = arrayList;
    }

    /**
     * Returns the stored list as passed in, null included.
     */
    public ArrayList<ItemMyPointHistory> getArrayPointHistoryList() {
        return arrayList;
    }
}
