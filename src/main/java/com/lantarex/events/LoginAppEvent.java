package com.lantarex.events;

public class LoginAppEvent extends BaseEvent {

    /**
     * data is forwarded as the BaseEvent data argument, with the filter name set.
     */
    public LoginAppEvent(boolean success, String error, Object data, String classFilter) {
        super(success, error, data);
        setFilterName(classFilter);
    }
}
