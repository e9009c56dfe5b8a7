package com.lantarex.events;

public class SaveTagKollectionsEvent extends BaseEvent {

    /**
     * Result carries only status, error and data plus the filter name.
     */
    public SaveTagKollectionsEvent(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
