/*
 * Bundles a response code, an empty-data flag and error details in one immutable record.
 */
package com.lantarex.mvvm.repository.model

data class MasterCardModel(
    val type: String,
    val response: Int,
    val emptyData: Boolean,
    val errorNumber: Long,
    val errorDisplay: Int,
    val errorDescription: String
)
