/*
 * Keeps the exchange rate as an unparsed String next to the success flag, error message and data
 * given to BaseEvent.
 */
package com.lantarex.events;

public class ExchangeRateEvent extends BaseEvent {

    //region Fields
    private String exchangeRate;
    //endregion

    //region Constructor
    public ExchangeRateEvent(boolean success, String errorMessage, Object data, String exchangeRate, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
        this.exchangeRate = exchangeRate;
    }
    //endregion

    //region Getter
    public String getExchangeRate() {
        return exchangeRate;
    }
    //endregion

}
