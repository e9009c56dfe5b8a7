package com.lantarex.events;

public class UpdatePasswordEvent extends BaseEvent {
    String statusCode;

    /**
     * statusCode is kept separately from errorCode; both are stored as passed.
     */
    public UpdatePasswordEvent(boolean done, String errorCode, Object errorMsg,String statusCode, String filterName) {
        super(done, errorCode, errorMsg);
        setFilterName(filterName);
        this.statusCode=statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
