/*
 * Packages one program-detail request as a suspending no-argument function that a caller can store
 * and run later by invoking it.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.ProgramModel
import retrofit2.Response

internal class ProgramDetailCall (
        private val id: String?,
        private val getEnabledProgramOnly: String?
) : suspend () -> Response<ApiResponse<ProgramModel>> {
    override suspend fun invoke(): Response<ApiResponse<ProgramModel>> {
        // Both nullable values go to the service unchanged.
        return ApiClient.c2fService.getProgramDetail(id,getEnabledProgramOnly).await()
    }
}
