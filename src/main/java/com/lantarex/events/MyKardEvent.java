/*
 * BaseEvent carrying a list of VSKard items with the outcome fields. The className argument goes
 * to setFilterName.
 */
package com.lantarex.events;

import com.lantarex.item.VSKard;

import java.util.ArrayList;

public class MyKardEvent extends BaseEvent {
    private ArrayList<VSKard> arrayList;

    public MyKardEvent(boolean success, String error, Object data, ArrayList<VSKard> arrayList, String className) {
        super(success, error, data);
        setFilterName(className);
        this.arrayList = arrayList;
    }

    /**
     * Returns the constructor's list reference unchanged, possibly null.
     */
    public ArrayList<VSKard> getArrayList() {
        return arrayList;
    }
}
