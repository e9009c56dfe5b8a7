package com.lantarex.events;

public class RecoverPasswordEvent extends BaseEvent {

    /**
     * Carries only status, error and statusCode, tagged with the filter name.
     */
    public RecoverPasswordEvent(boolean success, String error, Object statusCode, String className) {
        super(success, error, statusCode);
        setFilterName(className);
    }
}
