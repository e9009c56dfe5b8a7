package com.lantarex.events;

public class RecoverPasswordEvent extends BaseEvent {

    /**
     * Carries only status, error and data, tagged with the filter name.
     */
    public RecoverPasswordEvent(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
