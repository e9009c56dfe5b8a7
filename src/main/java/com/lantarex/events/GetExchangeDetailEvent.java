/*
 * Result event for exchange details; the payload stays in the base data, under the requesting
 * class name.
 */
package com.lantarex.events;

public class GetExchangeDetailEvent extends BaseEvent {


    public GetExchangeDetailEvent(boolean status, String errorMessage, Object data,String classRequest) {
        super(status, errorMessage, data);
        setFilterName(classRequest);
    }

}
