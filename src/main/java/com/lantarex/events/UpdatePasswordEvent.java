package com.lantarex.events;

public class UpdatePasswordEvent extends BaseEvent {
    String statusCode;

    /**
     * statusCode is kept separately from errorMessage; both are stored as passed.
     */
    public UpdatePasswordEvent(boolean done, String errorMessage, Object data,String statusCode, String filterName) {
        super(done, errorMessage, data);
        setFilterName(filterName);
        this.statusCode=statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
