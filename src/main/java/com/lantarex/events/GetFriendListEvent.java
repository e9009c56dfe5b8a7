/*
 * Result event for a friend list. The VSKard list is stored by reference before the filter name is
 * set, and the getter returns it unchanged.
 */
package com.lantarex.events;

import com.lantarex.item.VSKard;

import java.util.ArrayList;

public class GetFriendListEvent extends BaseEvent {
    private ArrayList<VSKard> mDataKards;

    public GetFriendListEvent(boolean status, String errorMessage, Object data, ArrayList<VSKard> mDataKards, String className) {
        super(status, errorMessage, data);
        this.mDataKards = mDataKards;
        setFilterName(className);
    }

    public ArrayList<VSKard> getmDataKards() {
        return mDataKards;
    }
}
