/*
 * Event with no fields of its own; it hands result values to BaseEvent and sets the filter name.
 */
package com.lantarex.events;

public class UploadInfoKYCEvent extends BaseEvent {
    public UploadInfoKYCEvent(boolean done, String errorMessage, Object data, String filterName) {
        super(done, errorMessage, data);
        setFilterName(filterName);
    }
}
