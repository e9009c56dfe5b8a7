/*
 * Describes a funder, where fkUser defaults to -1 and the text fields default to empty.
 */
package com.lantarex.mvvm.repository.model

data class FunderModel(
        val name: String? = "",
        val fkUser: Long = -1,
        var urlAvatar: String? = ""
)
