/*
 * Wraps the add-cause service call as a suspend function, forwarding all five string arguments
 * unchanged and returning the raw Retrofit response for the caller to inspect.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CauseModel
import retrofit2.Response

suspend fun addCauseResponse(
    userId: String,
    projectId: String,
    type: String,
    amount: String,
    percent: String
): Response<ApiResponse<CauseModel>> {
    return ApiClient.getC2FService().addCause(
        userId,
        projectId,
        type,
        amount,
        percent
    ).await()
}
