package com.lantarex.events;

public class RequestUserInfoKycPT extends BaseEvent {

    /**
     * Outcome-only event with no payload beyond status, error and statusCode.
     */
    public RequestUserInfoKycPT(boolean success, String error, Object statusCode, String className) {
        super(success, error, statusCode);
        setFilterName(className);
    }
}
