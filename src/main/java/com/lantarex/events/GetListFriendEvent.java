/*
 * Result event for a friend list. It keeps a VSKard list by reference next to the base fields and
 * returns it unchanged through its getter.
 */
package com.lantarex.events;

import com.lantarex.item.VSKard;

import java.util.ArrayList;

public class GetListFriendEvent extends BaseEvent {

    ArrayList<VSKard> vsKardArrayList;

    public GetListFriendEvent(boolean status, String errorMessage, Object data, ArrayList<VSKard> vsKardArrayList, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.vsKardArrayList=vsKardArrayList;
    }

    public ArrayList<VSKard> getVsKardArrayList() {
        return vsKardArrayList;
    }
}
