/*
 * Mutable report fields about a merchant, offer and location, each a nullable String defaulting to
 * empty.
 */
package com.lantarex.mvvm.repository.model

data class ReportModel(
        var reportType: String? = "",
        var merchantName: String? = "",
        var merchantAddress: String? = "",
        var merchantPhone: String? = "",
        var offerID: String? = "",
        var locationID: String? = "",
        var uuid: String? = ""
)
