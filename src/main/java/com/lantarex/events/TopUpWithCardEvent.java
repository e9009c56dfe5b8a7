package com.lantarex.events;

public class TopUpWithCardEvent extends BaseEvent {
    private String transactionId;

    /**
     * Stores the transaction id as passed; nothing here checks it against the done flag.
     */
    public TopUpWithCardEvent(boolean done, String errorCode, Object errorMsg, String transactionId, String filterName) {
        super(done, errorCode, errorMsg);
        this.transactionId=transactionId;
        setFilterName(filterName);
    }

    public String getTransactionId() {
        return transactionId;
    }
}
