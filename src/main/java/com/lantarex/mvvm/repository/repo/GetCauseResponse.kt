/*
 * Looks up a cause for a project and user pair, forwarding both IDs in that order and returning
 * the raw Retrofit response.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CauseModel
import retrofit2.Response

suspend fun getCauseResponse(
    projectId: String,
    userId: String
): Response<ApiResponse<CauseModel>> {
    return ApiClient.getC2FService().getCause(
        projectId,
        userId
    ).await()
}
