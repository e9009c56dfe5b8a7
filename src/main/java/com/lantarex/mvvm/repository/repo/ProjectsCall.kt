/*
 * Packages a paged project search by name as a suspending no-argument function. Unlike the other
 * calls, its three values are public properties.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.Cause2FundModel
import retrofit2.Response

internal class ProjectsCall(
        val pageSize: String,
        val page: String,
        val projectNameSearch: String
) : suspend () -> Response<ApiResponse<Cause2FundModel>> {

    override suspend fun invoke(): Response<ApiResponse<Cause2FundModel>> {
        // Page size comes before page in this argument order.
        return ApiClient.c2fService.getProjects(pageSize, page, projectNameSearch).await()
    }

}
