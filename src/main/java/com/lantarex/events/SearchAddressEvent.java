package com.lantarex.events;

public class SearchAddressEvent  extends BaseEvent {

    /**
     * No address payload is held here; only status, error and statusCode.
     */
    public SearchAddressEvent(boolean success, String error, Object statusCode, String className) {
        super(success, error, statusCode);
        setFilterName(className);
    }
}
