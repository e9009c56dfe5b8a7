package com.lantarex.events;

public class SendForgotPINEmailEvent extends BaseEvent {


    /**
     * Outcome-only: success flag, error text and data, with the filter name set.
     */
    public SendForgotPINEmailEvent(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
