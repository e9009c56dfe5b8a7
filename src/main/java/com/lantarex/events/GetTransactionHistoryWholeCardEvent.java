/*
 * Result event for whole-card transaction history. It carries the transaction list by reference
 * and a status string next to the base status, message and data.
 */
package com.lantarex.events;

import com.lantarex.item.TransactionHistoryWholeCard;

import java.util.ArrayList;

public class GetTransactionHistoryWholeCardEvent extends BaseEvent {
    private ArrayList<TransactionHistoryWholeCard> mTransactionArray;
    private String statusTransaction;

    public ArrayList<TransactionHistoryWholeCard> getTransactionArray() {
        return mTransactionArray;
    }

    /**
     * As in the other transaction history event, the list comes before data here, and the status
     * string follows the class name.
     */
    public GetTransactionHistoryWholeCardEvent(boolean status, String errorMessage, ArrayList<TransactionHistoryWholeCard> transArray, Object data, String namedClass, String statusTrans) {
        super(status, errorMessage, data);
        mTransactionArray = transArray;
        statusTransaction=statusTrans;
        setFilterName(namedClass);
    }

    public String getStatusTransaction() {
        return statusTransaction;
    }
}
