/*
 * Event carrying a nullable creation status in statusCreated and passing its filter name to
 * setFilterName during construction.
 */
package com.lantarex.events

import java.util.Objects

class GetStatusPremiumMasterCardCreationEvent(
    status: Boolean, errorMessage: String, data: Any?,
    statusCreation: Boolean?, filterName: String
) : BaseEvent(status, errorMessage, data) {
    var statusCreated: Boolean? = null

    init {
        statusCreated = statusCreation
        setFilterName(filterName)
    }
}
