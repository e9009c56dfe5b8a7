/*
 * BaseEvent reporting a load result, holding a transaction id and a status string beside the
 * outcome fields. The nameFilter argument goes to setFilterName.
 */
package com.lantarex.events;

public class LoadMoneyMasterCardEvent extends BaseEvent {
    /**
     * Free text stored unchecked by the constructor, separate from the boolean base status.
     */
    String statusLoad;
    String transactionId;

    public LoadMoneyMasterCardEvent(boolean success, String error, Object data, String transactionId, String statusLoad, String nameFilter) {
        super(success, error, data);
        setFilterName(nameFilter);
        this.transactionId = transactionId;
        this.statusLoad = statusLoad;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatusLoad() {
        return statusLoad;
    }
}
