/*
 * Holds one history entry; every field is nullable, so readers must handle absent values.
 */
package com.lantarex.mvvm.repository.model

data class CauseHistoryModel(
    val image: String?,
    val name: String?,
    val idTransaction: String?,
    val amount: Double?,
    val amountPayment: Double?,
    val time: Long?,
    val type: String?
)
