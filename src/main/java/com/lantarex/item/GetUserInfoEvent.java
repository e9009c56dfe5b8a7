/*
 * Passes status, message and response to BaseEvent, then tags the event with a filter name.
 */
package com.lantarex.item;

import com.lantarex.events.BaseEvent;

public class GetUserInfoEvent extends BaseEvent {
    public GetUserInfoEvent(boolean status, String message, Object response, String filterName) {
        super(status, message, response);
        setFilterName(filterName);
    }
}
