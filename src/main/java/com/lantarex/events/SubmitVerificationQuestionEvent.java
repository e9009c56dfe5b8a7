/*
 * Event with no fields of its own: it forwards done, error message and data to BaseEvent and sets
 * the filter name.
 */
package com.lantarex.events;

public class SubmitVerificationQuestionEvent extends BaseEvent {
    public SubmitVerificationQuestionEvent(boolean done, String errorMessage, Object data, String filterName) {
        super(done, errorMessage, data);
        setFilterName(filterName);
    }
}
