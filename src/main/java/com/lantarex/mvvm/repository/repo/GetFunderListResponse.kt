/*
 * Loads the funders of one project as a list, returning the raw Retrofit response so the caller
 * checks the status and body itself.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.FunderModel
import retrofit2.Response

suspend fun getFunderListResponse(
    projectId: String
): Response<ApiResponse<ArrayList<FunderModel>>> {

    val call = ApiClient.getC2FService().getFunderListAsync(projectId)

    return call.await()
}
