/*
 * Result event for one bank transaction history item. The item is stored before the filter name is
 * set and returned as passed.
 */
package com.lantarex.events;

import com.lantarex.item.TransactionHistoryBankItem;

public class GetTransactionBankEvent extends BaseEvent {
    private TransactionHistoryBankItem item;


    public GetTransactionBankEvent(boolean status, String errorMessage, Object data, TransactionHistoryBankItem item, String className) {
        super(status, errorMessage, data);
        this.item = item;
        setFilterName(className);
    }

    public TransactionHistoryBankItem getItem() {
        return item;
    }
}
