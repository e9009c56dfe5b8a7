package com.lantarex.events;

public class UpdateUserProfileEvent extends BaseEvent {
    /**
     * Result-only event with no payload beyond the done flag, error fields and filter name.
     */
    public UpdateUserProfileEvent(boolean done, String errorCode, Object errorMsg, String filterName) {
        super(done, errorCode, errorMsg);
        setFilterName(filterName);
    }
}
