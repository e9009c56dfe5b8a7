/*
 * Withdrawal result that adds an optional transaction ID to the attempt counts required by
 * CheckPINResponse.
 */
package com.lantarex.mvvm.repository.model

data class WithdrawCryptoCardResponse(
    val transactionId: String? = "",
    override val times: Int,
    override val maxValidAttempts: Int,
) : CheckPINResponse
