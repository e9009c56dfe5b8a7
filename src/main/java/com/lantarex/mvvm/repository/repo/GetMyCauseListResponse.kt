/*
 * Searches a user's causes by project name, passing both strings unchanged, and returns the raw
 * Retrofit response holding a list of project models.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CFProjectModel
import retrofit2.Response

suspend fun getMyCauseListResponse(
    userId: String,
    projectNameSearch: String
): Response<ApiResponse<ArrayList<CFProjectModel>>> {
    return ApiClient.getC2FService().getMyCauseList(
        userId,
        projectNameSearch
    ).await()
}
