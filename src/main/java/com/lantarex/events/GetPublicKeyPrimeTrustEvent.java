/*
 * Result event for a public key request; the key data stays in the base payload, under the
 * requesting class.
 */
package com.lantarex.events;

public class GetPublicKeyPrimeTrustEvent extends BaseEvent {


    public GetPublicKeyPrimeTrustEvent(boolean status, String errorMessage, Object data,String classRequest) {
        super(status, errorMessage, data);
        setFilterName(classRequest);
    }

}
