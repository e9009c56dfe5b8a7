/*
 * Pairs an estimated fee amount with the currency it is in.
 */
package com.lantarex.mvvm.repository.model

import java.math.BigDecimal

data class FeeCryptoModel(val estimateFee: BigDecimal, var feeCurrency: String)
