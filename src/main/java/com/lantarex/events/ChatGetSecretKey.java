/*
 * The constructor passes success, error message and data to BaseEvent and sets the filter name.
 */
package com.lantarex.events;

public class ChatGetSecretKey extends BaseEvent {


    //region Constructor
    public ChatGetSecretKey(boolean success, String errorMessage, Object data, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
    }
    //endregion
}
