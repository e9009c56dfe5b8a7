/*
 * Wraps a list of cause history entries that may itself be null.
 */
package com.lantarex.mvvm.repository.model

data class CauseHistoryListModel(
    val data: ArrayList<CauseHistoryModel>?
)
