/*
 * Holds a name and URL pair, both defaulting to empty strings.
 */
package com.lantarex.mvvm.repository.model

data class ProtocolModel (
    val name: String? = "",
    val url: String? = ""
)
