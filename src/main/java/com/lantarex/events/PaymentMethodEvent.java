package com.lantarex.events;

public class PaymentMethodEvent extends BaseEvent {

    /**
     * Outcome-only event; data is forwarded as the BaseEvent data.
     */
    public PaymentMethodEvent(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
