/*
 * Fetches one page of a user's cause history, passing all three nullable strings through unchanged
 * and returning the raw Retrofit response unchecked.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CauseHistoryListModel
import retrofit2.Response

suspend fun getCauseHistoryResponse(
    userId: String?,
    pageIndex: String?,
    pageSize: String?
): Response<ApiResponse<CauseHistoryListModel>> {
    return ApiClient.getC2FService().getCauseHistory(
        userId,
        pageIndex,
        pageSize
    ).await()
}
