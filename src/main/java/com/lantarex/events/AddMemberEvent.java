/*
 * Forwards success, error message and data to BaseEvent, then records the filter name through
 * setFilterName.
 */
package com.lantarex.events;

public class AddMemberEvent extends BaseEvent {

    //region Constructor
    public AddMemberEvent(boolean success, String errorMessage, Object data, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
    }
    //endregion
}
