/*
 * Bundles an amount and a transaction id, both strings, and a PINErrorModel with the result flag,
 * error message and data passed to BaseEvent.
 */
package com.lantarex.events;

import com.lantarex.mvvm.repository.model.PINErrorModel;

public class FundCashCardViaPlaidEvent extends BaseEvent {

    private String mAmount;
    private String mTransactionId;
    private PINErrorModel pinErrorModel;

    /**
     * filterName is the fourth argument here, ahead of amount, transaction id and PINErrorModel.
     * All three are stored as given, with no null check.
     */
    public FundCashCardViaPlaidEvent(boolean status, String errorMessage, Object data, String filterName, String amount, String transactionId, PINErrorModel pinErrorModel) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.mAmount = amount;
        this.mTransactionId = transactionId;
        this.pinErrorModel = pinErrorModel;
    }

    //region Getter
    public String getmAmount() {
        return mAmount;
    }

    public String getmTransactionId() {
        return mTransactionId;
    }

    public PINErrorModel getPinErrorModel() {
        return pinErrorModel;
    }
    //endregion
}
