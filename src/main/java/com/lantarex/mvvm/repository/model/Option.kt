/*
 * Holds an attribute value, its price and a selected flag, each nullable with a default.
 */
package com.lantarex.mvvm.repository.model

data class Option (
    val id: Int? = -1,
    val valueAttribute: String? = "",
    val priceByAttribute: Double? = 0.0,
    val selected: Boolean? = false
)
