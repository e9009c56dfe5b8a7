/*
 * Plain event, not a BaseEvent, exposing a success flag and error message as public mutable
 * fields.
 */
package com.lantarex.events;

public class RequestVirtualCardEvent {

    public boolean isSuccess;
    public String errorMessage;

    public RequestVirtualCardEvent(boolean isSuccess, String errorMessage) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
    }
}
