/*
 * Result event for a pending amount; the amount data stays in the base payload, under the
 * requesting class.
 */
package com.lantarex.events;

public class GetPendingAmountEvent extends BaseEvent {


    public GetPendingAmountEvent(boolean status, String errorMessage, Object data, String classRequest) {
        super(status, errorMessage, data);
        setFilterName(classRequest);
    }

}
