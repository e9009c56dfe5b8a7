/*
 * The constructor hands success, error message and data to BaseEvent and records the filter name.
 */
package com.lantarex.events;

public class AddCreditCardEvent extends BaseEvent {

    //region Constructor

    public AddCreditCardEvent(boolean success, String errorMessage, Object data, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
    }

    //endregion
}
