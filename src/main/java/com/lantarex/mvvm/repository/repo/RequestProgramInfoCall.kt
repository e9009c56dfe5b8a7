/*
 * Packages a request for program information, sent with a contact name, email and message, as a
 * suspending no-argument function whose payload is a string.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import retrofit2.Response

internal class RequestProgramInfoCall (
    private val id: String?,
    private val name: String?,
    private val email: String?,
    private val messsge: String?
) : suspend () -> Response<ApiResponse<String>> {
    override suspend fun invoke(): Response<ApiResponse<String>> {
        return ApiClient.c2fService.requestProgramInfo(id,name,email,messsge).await()
    }
}
