/*
 * Passes success, error message and data to BaseEvent; sets no filter name.
 */
package com.lantarex.events;

public class DeleteBankAccountEvent extends BaseEvent {

    public DeleteBankAccountEvent(boolean success, String errorMessage, Object data) {
        super(success, errorMessage, data);
    }
}
