/*
 * Carries a list of ItemHomeTimeLine with the success flag, error message and data passed to
 * BaseEvent.
 */
package com.lantarex.events;

import com.lantarex.item.ItemHomeTimeLine;

import java.util.ArrayList;

public class BackkardTimelineEvent extends BaseEvent {

    //region Fields
    private ArrayList<ItemHomeTimeLine> timeLineArrayList;
    //endregion

    //region Constructor
    public BackkardTimelineEvent(boolean success, String errorMessage, Object data, ArrayList<ItemHomeTimeLine> dataTimeLine, String filterName) {
        super(success, errorMessage, data);
        this.timeLineArrayList = dataTimeLine;
        setFilterName(filterName);
    }
    //endregion

    //region Getter & Setter
    public ArrayList<ItemHomeTimeLine> getTimeLineList() {
        // Returns the same list object the constructor received, so changes made through either
        // reference show up in both.
        return timeLineArrayList;
    }
    //endregion
}
