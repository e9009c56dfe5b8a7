/*
 * One chart slice: a name, total, percent and colour string, all nullable.
 */
package com.lantarex.mvvm.repository.model

data class ChartModel(
    val name: String?,
    val total: Double?,
    val percent: Double?,
    val color: String?
)
