/*
 * Result event for a points exchange rate; the rate data stays in the base payload, under the
 * requesting class.
 */
package com.lantarex.events;

public class GetExchangeRateOfPointsEvent extends BaseEvent {


    public GetExchangeRateOfPointsEvent(boolean status, String errorMessage, Object data, String classRequest) {
        super(status, errorMessage, data);
        setFilterName(classRequest);
    }

}
