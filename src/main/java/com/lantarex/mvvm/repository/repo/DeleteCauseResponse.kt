/*
 * Deletes one cause by its ID through the service and returns the raw Retrofit response, leaving
 * success and body checks to the caller.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CauseModel
import retrofit2.Response

suspend fun deleteCauseResponse(
    causeId: String
): Response<ApiResponse<CauseModel>> {
    return ApiClient.getC2FService().deleteCause(
        causeId
    ).await()
}
