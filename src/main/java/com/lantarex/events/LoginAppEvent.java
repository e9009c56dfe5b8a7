package com.lantarex.events;

public class LoginAppEvent extends BaseEvent {

    /**
     * statusCode is forwarded as the BaseEvent data argument, with the filter name set.
     */
    public LoginAppEvent(boolean success, String error, Object statusCode, String classFilter) {
        super(success, error, statusCode);
        setFilterName(classFilter);
    }
}
