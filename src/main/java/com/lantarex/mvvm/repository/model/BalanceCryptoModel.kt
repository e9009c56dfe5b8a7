/*
 * Pairs an exact BigDecimal balance with an optional Double converted balance.
 */
package com.lantarex.mvvm.repository.model

import java.math.BigDecimal

data class BalanceCryptoModel(val convertedBalance: Double?=0.0, val balance:BigDecimal)
