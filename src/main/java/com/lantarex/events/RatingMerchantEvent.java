package com.lantarex.events;

public class RatingMerchantEvent extends BaseEvent {

    /**
     * Outcome-only event; data becomes the BaseEvent data argument.
     */
    public RatingMerchantEvent(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
