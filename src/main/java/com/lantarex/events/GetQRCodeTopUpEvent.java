/*
 * Result event for a top-up QR code. It carries the code string and a PIN error model as passed,
 * next to the base status, message and data, with the filter name set last.
 */
package com.lantarex.events;

import com.lantarex.mvvm.repository.model.PINErrorModel;

public class GetQRCodeTopUpEvent extends BaseEvent {
    private String qrCode;
    private PINErrorModel pinErrorModel;

    public GetQRCodeTopUpEvent(boolean status, String errorMessage, Object data, String qrCode, PINErrorModel pinErrorModel, String staticFilterName) {
        super(status, errorMessage, data);
        this.qrCode=qrCode;
        this.pinErrorModel = pinErrorModel;
        setFilterName(staticFilterName);
    }

    public String getQRCode() {
        return qrCode;
    }

    public PINErrorModel getPinErrorModel() {
        return pinErrorModel;
    }
}
