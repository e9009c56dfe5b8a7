/*
 * BaseEvent reporting a send-money result with status, error and data. It carries a transaction id
 * string and a PINErrorModel, tagged through setFilterName with className.
 */
package com.lantarex.events;

import com.lantarex.mvvm.repository.model.PINErrorModel;

public class SendMoneyToPeopleEvent extends BaseEvent {

    private String transactionId;
    /**
     * Stored as given; it is null if the caller passes null.
     */
    private PINErrorModel pinErrorModel;

    public SendMoneyToPeopleEvent(boolean status, String error,
                                  Object data, String transId,
                                  PINErrorModel pinErrorModel, String className) {
        super(status, error, data);
        setFilterName(className);
        transactionId = transId;
        this.pinErrorModel = pinErrorModel;
    }

    /**
     * Returns the transId constructor argument unchanged.
     */
    public String getTransactionId() {
        return transactionId;
    }

    public PINErrorModel getPinErrorModel() {
        return pinErrorModel;
    }
}
