/*
 * Result event for a transaction history page. It carries the transaction list, the request time
 * and a status string next to the base status, message and data.
 */
package com.lantarex.events;

import com.lantarex.item.TransactionHistoryItem;

import java.util.ArrayList;

public class GetTransactionHistoryEvent extends BaseEvent {
    private ArrayList<TransactionHistoryItem> TransactionArray;
    private long mRequestTime;
    private String statusTransaction;

    public ArrayList<TransactionHistoryItem> getTransactionArray() {
        return TransactionArray;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    /**
     * The parameter order differs from the sibling events: the list and request time come before
     * data, and the status string comes last.
     */
    public GetTransactionHistoryEvent(boolean status, String errorMessage, ArrayList<TransactionHistoryItem> TransactionArray, long requestTime, Object data, String namedClass,String statusTrans) {
        super(status, errorMessage, data);
        this.TransactionArray = TransactionArray;
        this.mRequestTime = requestTime;
        statusTransaction=statusTrans;
        setFilterName(namedClass);
    }

    public String getStatusTransaction() {
        return statusTransaction;
    }
}
