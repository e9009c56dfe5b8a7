/*
 * One partner entry with a name and a logo string, both empty by default.
 */
package com.lantarex.mvvm.repository.model

data class PartnerData(
    val name: String? = "",
    val logo: String? = ""
)
