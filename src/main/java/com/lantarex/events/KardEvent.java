/*
 * BaseEvent carrying a list of VSKard items with the outcome fields. The classFilter argument goes
 * to setFilterName.
 */
package com.lantarex.events;

import com.lantarex.item.VSKard;

import java.util.ArrayList;

public class KardEvent extends BaseEvent {
    private ArrayList<VSKard> arrayList;

    public KardEvent(boolean sucess, String error, Object data, ArrayList<VSKard> arrayList, String classFilter) {
        super(sucess, error, data);
        setFilterName(classFilter);
        this.arrayList = arrayList;
    }

    /**
     * Returns the constructor's list reference unchanged.
     */
    public ArrayList<VSKard> getArrayList() {
        return arrayList;
    }
}
