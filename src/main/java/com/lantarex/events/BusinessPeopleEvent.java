/*
 * Wraps a VKArrayList of VSKard together with the result flag, error message and data given to
 * BaseEvent. The filter name is recorded before the list is stored.
 */
package com.lantarex.events;

import com.lantarex.item.VSKard;
import com.lantarex.utility.VKArrayList;

public class BusinessPeopleEvent extends BaseEvent {

    //region Fields
    private VKArrayList<VSKard> mBusinessPeopleArr;
    //endregion

    //region Constructor
    public BusinessPeopleEvent(boolean success, String errorMessage, Object data, VKArrayList<VSKard> businessPeopleArr, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
        this.mBusinessPeopleArr = businessPeopleArr;
    }
    //endregion

    //region Getter & Setter
    public VKArrayList<VSKard> getBusinessPeopleArr() {
        return mBusinessPeopleArr;
    }
    //endregion
}
