package com.lantarex.events;

public class RatingMerchantEvent extends BaseEvent {

    /**
     * Outcome-only event; statusCode becomes the BaseEvent data argument.
     */
    public RatingMerchantEvent(boolean success, String error, Object statusCode, String className) {
        super(success, error, statusCode);
        setFilterName(className);
    }
}
