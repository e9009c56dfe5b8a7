/*
 * Groups RedeemHistoryModel entries under a Long day; neither field has a default.
 */
package com.lantarex.mvvm.repository.model

data class RedeemHistoryByDayModel(
    val day: Long,
    val data: List<RedeemHistoryModel>
)
