/*
 * Packages a fetch of one project's detail, keyed by project id, as a suspending no-argument
 * function that yields the raw HTTP response.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CFProjectModel
import retrofit2.Response

internal class ProjectDetailCall(private val projectId: String) : suspend () -> Response<ApiResponse<CFProjectModel>> {

    override suspend fun invoke(): Response<ApiResponse<CFProjectModel>> {
        return ApiClient.c2fService.getProjectDetail(projectId).await()
    }

}
