/*
 * Outcome-only BaseEvent: status, error and data go to the superclass, and className goes to
 * setFilterName.
 */
package com.lantarex.events;

public class InviteInstallAppEvent extends BaseEvent {
    public InviteInstallAppEvent(boolean status, String error, Object data, String className) {
        super(status, error, data);
        setFilterName(className);
    }
}
