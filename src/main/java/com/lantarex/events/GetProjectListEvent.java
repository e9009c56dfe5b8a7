/*
 * Result event for a project list. It carries a list of cause items by reference next to the base
 * status, message and data, under the given filter name.
 */
package com.lantarex.events;

import com.lantarex.mvvm.repository.model.CauseItemModel;

import java.util.ArrayList;

public class GetProjectListEvent extends BaseEvent {
    private ArrayList<CauseItemModel> causeModelArrayList;

    public GetProjectListEvent(boolean status, String errorMessage, Object data, ArrayList<CauseItemModel> causeModelArrayList, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.causeModelArrayList = causeModelArrayList;
    }

    public ArrayList<CauseItemModel> getCauseModelArrayList() {
        return causeModelArrayList;
    }
}
