/*
 * Forwards success, error message and data to BaseEvent, then records the filter name.
 */
package com.lantarex.events;

public class ChatDeleteUserEvent extends BaseEvent {

    //region Constructor
    public ChatDeleteUserEvent(boolean success, String errorMessage, Object data, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
    }
    //endregion
}
