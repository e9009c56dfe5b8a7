/*
 * Adds an int status id to what BaseEvent holds. The constructor sets no filter name.
 */
package com.lantarex.events;

public class DeleteCreditCardEvent extends BaseEvent {
    private int statusId;

    public DeleteCreditCardEvent(boolean success, String errorMessage, Object data, int statusId) {
        super(success, errorMessage, data);
        this.statusId = statusId;
    }

    public int getStatusId() {
        return statusId;
    }
}
