/*
 * Immutable result of a bank withdrawal: three identifiers plus a start time, all non-null
 * strings.
 */
package com.lantarex.mvvm.repository.model

data class WithdrawBankResponse(
    val transactionId: String,
    val fundsTransferId: String,
    val disbursementAuthorizationsId: String,
    val startTime: String
)
