package com.lantarex.events;

public class SaveTagKollectionsEvent extends BaseEvent {

    /**
     * Result carries only status, error and statusCode plus the filter name.
     */
    public SaveTagKollectionsEvent(boolean success, String error, Object statusCode, String className) {
        super(success, error, statusCode);
        setFilterName(className);
    }
}
