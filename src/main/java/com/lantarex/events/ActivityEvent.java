/*
 * Holds a list of ItemFeed and a result count beside the success flag, error message and data
 * handed to BaseEvent. The filter name is set last.
 */
package com.lantarex.events;

import com.lantarex.item.ItemFeed;

import java.util.ArrayList;

public class ActivityEvent extends BaseEvent {

    private ArrayList<ItemFeed> mActivityListItems;
    /**
     * Kept exactly as passed and never derived from the list, so it need not equal the list's
     * size.
     */
    private int mSizeResult;

    //region Constructor
    public ActivityEvent(boolean success, String errorMessage, Object data, ArrayList<ItemFeed> activityArr, int sizeResult, String filterName) {
        super(success, errorMessage, data);
        mActivityListItems = activityArr;
        mSizeResult = sizeResult;
        setFilterName(filterName);
    }
    //endregion

    //region Getter & Setter
    public ArrayList<ItemFeed> getActivityListItems() {
        return mActivityListItems;
    }

    public int getSizeResult() {
        return mSizeResult;
    }
    //endregion
}
