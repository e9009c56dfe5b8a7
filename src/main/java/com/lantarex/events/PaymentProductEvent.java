/*
 * BaseEvent reporting a product payment result with status, error and data. It adds an image
 * string, a boxed donate-failure flag and a PINErrorModel, tagged through setFilterName.
 */
package com.lantarex.events;

import com.lantarex.mvvm.repository.model.PINErrorModel;

public class PaymentProductEvent extends BaseEvent {

    private String imageSuccess;
    /**
     * Boxed Boolean, so it may be null; unboxing the getter's result into a boolean would then
     * throw a NullPointerException.
     */
    private Boolean isDonateFail;
    private PINErrorModel pinErrorModel;

    /**
     * The imgSuccess, isFail and pinErrorModel arguments are stored as given after setFilterName.
     */
    public PaymentProductEvent(boolean success, String error, Object data, String imgSuccess, Boolean isFail, PINErrorModel pinErrorModel, String className) {
        super(success, error, data);
        setFilterName(className);
        imageSuccess = imgSuccess;
        isDonateFail = isFail;
        this.pinErrorModel = pinErrorModel;
    }

    public String getImageSuccess() {
        return imageSuccess;
    }

    public Boolean getDonateFail() {
        return isDonateFail;
    }

    public PINErrorModel getPinErrorModel() {
        return pinErrorModel;
    }
}
