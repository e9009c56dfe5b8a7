package com.lantarex.events;

/**
 * Reply to a prepaid card order; the card type ordered travels as the data.
 */
public class OrderPrepaidMasterCardEvent extends BaseEvent {

    public OrderPrepaidMasterCardEvent(boolean success, String error, Object cardType, Object result, String filterName) {
        super(success, error, cardType);
        setFilterName(filterName);
    }
}
