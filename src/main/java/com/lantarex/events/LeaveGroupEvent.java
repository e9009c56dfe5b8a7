/*
 * Outcome-only BaseEvent with status, error and data, tagged with className through setFilterName.
 */
package com.lantarex.events;

public class LeaveGroupEvent extends BaseEvent {
    public LeaveGroupEvent(boolean status, String error, Object data, String className) {
        super(status, error, data);
        setFilterName(className);
    }
}
