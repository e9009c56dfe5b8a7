/*
 * Result event for funding a kard: the base status, message and data, plus a PIN error model
 * stored as passed, under a caller-supplied filter name.
 */
package com.lantarex.events;

import com.lantarex.mvvm.repository.model.PINErrorModel;

public class FundKashKardEvent extends BaseEvent {
    private PINErrorModel pinErrorModel;

    public FundKashKardEvent(boolean status, String errorMessage, Object data, PINErrorModel pinErrorModelData, String staticFilterName) {
        super(status, errorMessage, data);
        setFilterName(staticFilterName);
        this.pinErrorModel = pinErrorModelData;
    }

    public PINErrorModel getPinErrorModel() {
        return pinErrorModel;
    }
}
