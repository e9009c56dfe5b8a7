package com.lantarex.events;

public class UpdateBankAccountEvent extends BaseEvent {
    /**
     * Result-only event with no payload beyond the done flag, error fields and filter name.
     */
    public UpdateBankAccountEvent(boolean done, String errorCode, Object errorMsg, String filterName) {
        super(done, errorCode, errorMsg);
        setFilterName(filterName);
    }
}
