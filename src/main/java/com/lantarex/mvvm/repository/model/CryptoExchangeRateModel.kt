/*
 * Pairs a required rate string with an optional currency, defaulting empty.
 */
package com.lantarex.mvvm.repository.model

data class CryptoExchangeRateModel(
    val rate: String, val currency: String? = ""
)
