/*
 * Event carrying an exchange rate that only its constructor can set, plus a filter name handed to
 * setFilterName.
 */
package com.lantarex.events

import java.util.Objects

class ExchangeRatePointEvent(
    status: Boolean, errorMessage: String, data: Any?,
    exchangeRate: Double, filterName: String
) : BaseEvent(status, errorMessage, data) {
    var exchangeRate = 1.0
        private set

    init {
        setFilterName(filterName)
        this.exchangeRate = exchangeRate
    }
}
