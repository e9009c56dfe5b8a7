package com.lantarex.events;

public class ScanIdologyEvent extends BaseEvent {

    /**
     * No payload of its own; data becomes the BaseEvent data.
     */
    public ScanIdologyEvent(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
