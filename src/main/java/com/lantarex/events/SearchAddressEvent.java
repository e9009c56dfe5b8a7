package com.lantarex.events;

public class SearchAddressEvent  extends BaseEvent {

    /**
     * No address payload is held here; only status, error and data.
     */
    public SearchAddressEvent(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
