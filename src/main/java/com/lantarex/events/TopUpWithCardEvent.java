/*
 * Event carrying a transaction id string alongside the done flag, error message and data given to
 * BaseEvent, plus a filter name.
 */
package com.lantarex.events;

public class TopUpWithCardEvent extends BaseEvent {
    private String transactionId;

    public TopUpWithCardEvent(boolean done, String errorMessage, Object data, String transactionId, String filterName) {
        super(done, errorMessage, data);
        this.transactionId=transactionId;
        setFilterName(filterName);
    }

    public String getTransactionId() {
        return transactionId;
    }
}
