package com.lantarex.events;

public class RequestUserInfoKycPT extends BaseEvent {

    /**
     * Outcome-only event with no payload beyond status, error and data.
     */
    public RequestUserInfoKycPT(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
