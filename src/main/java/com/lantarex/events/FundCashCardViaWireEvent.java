/*
 * Carries the result of funding a cash card by wire: the base status, error message and payload,
 * plus a transaction id and a PIN error model. Both extras are stored as passed, null included,
 * and the requesting class name is handed to setFilterName.
 */
package com.lantarex.events;

import com.lantarex.mvvm.repository.model.PINErrorModel;

public class FundCashCardViaWireEvent extends BaseEvent {
    private String mTransactionId;
    private PINErrorModel pinErrorModel;



    public FundCashCardViaWireEvent(boolean status, String errorMessage, Object data, String classRequest, String mTransactionId, PINErrorModel pinErrorModel) {
        super(status, errorMessage, data);
        setFilterName(classRequest);
        this.mTransactionId=mTransactionId;
        this.pinErrorModel = pinErrorModel;
    }

    public String getmTransactionId() {
        return mTransactionId;
    }

    public PINErrorModel getPinErrorModel() {
        return pinErrorModel;
    }
}
