/*
 * BaseEvent with an extra flag, set from isCreate, that isCreateUser reports. The result argument
 * becomes the base status.
 */
package com.lantarex.events;

public class SignUpEvent extends BaseEvent {

    boolean isCreateUser;

    public SignUpEvent(boolean result, String error, Object data, boolean isCreate, String className) {
        super(result, error, data);
        isCreateUser = isCreate;
        setFilterName(className);
    }

    public boolean isCreateUser() {
        return isCreateUser;
    }
}
