/*
 * Passes success, error message and data to BaseEvent and sets the filter name, with no extra
 * fields.
 */
package com.lantarex.events;

public class ChatUpdateUserEvent extends BaseEvent {

    //region Constructor
    public ChatUpdateUserEvent(boolean success, String errorMessage, Object data, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
    }
    //endregion
}
