/*
 * Packages an update of one cause as a suspending no-argument function. The request body is built
 * by the caller and sent as given.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CauseModel
import okhttp3.RequestBody
import retrofit2.Response

internal class UpdateCauseCall(

        private val causeId: String,
        private val param: RequestBody) : suspend () -> Response<ApiResponse<CauseModel>> {

    override suspend fun invoke(): Response<ApiResponse<CauseModel>> {
        return ApiClient.c2fService.updateCause(causeId, param).await()
    }

}
