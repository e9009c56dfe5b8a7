/*
 * A start and end as Long values, each null by default.
 */
package com.lantarex.mvvm.repository.model

data class DateRangeModel(
    val startDate: Long? = null,
    val endDate: Long? = null
)
