/*
 * Keeps a transaction id string, taken from the constructor's transaction argument, beside the
 * success flag, error message and data held by BaseEvent.
 */
package com.lantarex.events;

public class BuyPhonePlanEvent extends BaseEvent {

    private String transactionId;

    //region Constructor
    public BuyPhonePlanEvent(boolean success, String errorMessage, Object data, String transaction, String filterName) {
        super(success, errorMessage, data);
        this.transactionId = transaction;
        setFilterName(filterName);
    }
    //endregion


    //region Getter & Setter

    public String getTransactionId() {
        return transactionId;
    }
    //endregion
}
