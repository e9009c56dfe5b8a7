/*
 * Groups overall and monthly chart entries with their optional sums.
 */
package com.lantarex.mvvm.repository.model

data class ChartListModel(
    val all: ArrayList<ChartModel>,
    val month: ArrayList<ChartModel>,
    val sum: Double?,
    val sumMonth: Double?
)
