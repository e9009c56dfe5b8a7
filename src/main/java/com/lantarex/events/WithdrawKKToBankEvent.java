/*
 * Event carrying a PINErrorModel alongside the BaseEvent done flag, error message and data, so a
 * listener can read that model next to the result. It is tagged with a filter name.
 */
package com.lantarex.events;

import com.lantarex.mvvm.repository.model.PINErrorModel;

public class WithdrawKKToBankEvent extends BaseEvent {
    private PINErrorModel pinErrorModel;

    public WithdrawKKToBankEvent(boolean done, String errorMessage, Object data, PINErrorModel pinErrorModel, String filterName) {
        super(done, errorMessage, data);
        this.pinErrorModel = pinErrorModel;
        setFilterName(filterName);
    }

    public PINErrorModel getPinErrorModel() {
        return pinErrorModel;
    }
}
