/*
 * Holds four nullable string fields, each defaulting to an empty string.
 */
package com.lantarex.mvvm.repository.model

data class LinkModel (
    var userId: String? = "",
    var connectId: String? = "",
    var screenName: String? = "",
    var fkKardRequest: String? = ""
)
