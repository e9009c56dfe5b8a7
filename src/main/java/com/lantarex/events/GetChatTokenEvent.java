/*
 * Result event for a chat token request; any token travels in the base data.
 */
package com.lantarex.events;

public class GetChatTokenEvent extends BaseEvent {
    public GetChatTokenEvent(boolean status, String errorMessage, Object data, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
    }

}
