package com.lantarex.events;

public class ScanIdologyEvent extends BaseEvent {

    /**
     * No payload of its own; statusCode becomes the BaseEvent data.
     */
    public ScanIdologyEvent(boolean success, String error, Object statusCode, String className) {
        super(success, error, statusCode);
        setFilterName(className);
    }
}
