/*
 * Packages a paged program search as a suspending no-argument function, with the page, page size
 * and name-or-location filter fixed when it is constructed.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.ProgramResponse
import retrofit2.Response

internal class ProgramsCall (
    private val page : String,
    private val pageSize : String,
    private val nameOrLocation : String
) : suspend () -> Response<ApiResponse<ProgramResponse>> {
    override suspend fun invoke(): Response<ApiResponse<ProgramResponse>> {
        // All three arguments stay strings and are passed through without parsing.
        return ApiClient.c2fService.getPrograms(page, pageSize, nameOrLocation).await()
    }
}
