/*
 * Outcome-only BaseEvent with status, error and data, tagged with className through setFilterName.
 */
package com.lantarex.events;

public class ShowErrorMessagePaymentEvent extends BaseEvent {

    public ShowErrorMessagePaymentEvent(boolean success, String error, Object data, String className) {
        super(success, error, data);
        setFilterName(className);
    }
}
