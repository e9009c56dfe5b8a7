/*
 * Result event for a QR code request; any code travels in the base data.
 */
package com.lantarex.events;

public class GetQRCodeEvent extends BaseEvent {

    public GetQRCodeEvent(boolean status, String errorMessage, Object data, String staticFilterName) {
        super(status, errorMessage, data);
        setFilterName(staticFilterName);
    }
}
