package com.lantarex.events;

public class SendForgotPINEmailEvent extends BaseEvent {


    /**
     * Outcome-only: success flag, error text and statusCode, with the filter name set.
     */
    public SendForgotPINEmailEvent(boolean success, String error, Object statusCode, String className) {
        super(success, error, statusCode);
        setFilterName(className);
    }
}
