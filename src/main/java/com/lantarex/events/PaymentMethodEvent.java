package com.lantarex.events;

public class PaymentMethodEvent extends BaseEvent {

    /**
     * Outcome-only event; statusCode is forwarded as the BaseEvent data.
     */
    public PaymentMethodEvent(boolean success, String error, Object statusCode, String className) {
        super(success, error, statusCode);
        setFilterName(className);
    }
}
