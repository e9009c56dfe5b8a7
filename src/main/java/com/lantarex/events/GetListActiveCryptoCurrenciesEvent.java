/*
 * Result event for the list of active crypto currencies; the list itself stays in the base data.
 */
package com.lantarex.events;

public class GetListActiveCryptoCurrenciesEvent extends BaseEvent {


    public GetListActiveCryptoCurrenciesEvent(boolean status, String errorMessage, Object data, String classRequest) {
        super(status, errorMessage, data);
        setFilterName(classRequest);
    }

}
