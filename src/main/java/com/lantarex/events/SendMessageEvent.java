/*
 * Outcome-only BaseEvent with status, error and data, tagged with className through setFilterName.
 */
package com.lantarex.events;

public class SendMessageEvent extends BaseEvent {

    public SendMessageEvent(boolean status, String error, Object data, String className) {
        super(status, error, data);
        setFilterName(className);
    }
}
