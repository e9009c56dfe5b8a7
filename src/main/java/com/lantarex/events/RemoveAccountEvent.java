/*
 * Plain event, not a BaseEvent, exposing its success flag and message as public mutable fields.
 */
package com.lantarex.events;

public class RemoveAccountEvent {

    public boolean isSuccessful;
    public String message;

    public RemoveAccountEvent(boolean isSuccessful, String message) {
        this.isSuccessful = isSuccessful;
        this.message = message;
    }
}
