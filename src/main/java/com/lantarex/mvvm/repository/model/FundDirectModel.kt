/*
 * Carries nullable fund result strings plus the attempt counts CheckPINResponse requires.
 */
package com.lantarex.mvvm.repository.model

data class FundDirectModel (val transactionId: String?, val remainingFundAmount: String?, val limit: String?,
                            override val times: Int,
                            override val maxValidAttempts: Int)
    : CheckPINResponse
