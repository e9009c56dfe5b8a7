/*
 * Pairs a currency string with a flag that says whether it is active.
 */
package com.lantarex.mvvm.repository.model

data class ActiveCryptoCurrencyModel(val currency: String, val active: Boolean)
