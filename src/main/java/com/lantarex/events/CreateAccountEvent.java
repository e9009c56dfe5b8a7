package com.lantarex.events;

/**
 * This is pojo class which is dedicated to create signup.
 * View can subscribe to this event and get the result.
 */
public class CreateAccountEvent {
    public boolean isSuccess;
    public String errorMessage;

    //region Constructor
    public CreateAccountEvent(boolean success, String errorMessage) {
        this.isSuccess = success;
        this.errorMessage = errorMessage;
    }
    //endregion
}
