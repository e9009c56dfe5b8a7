/*
 * Wire transfer result: a transaction id plus optional WireItem instructions.
 */
package com.lantarex.mvvm.repository.model

import com.lantarex.item.WireItem

data class WireTransferResponseModel(
    val transactionId: String? = "",
    val wireInstructions: WireItem? = null,
)
