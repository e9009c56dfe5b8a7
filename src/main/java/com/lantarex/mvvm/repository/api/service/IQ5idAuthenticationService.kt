/*
 * Declares Retrofit endpoints for identity registration and verification plus two status checks.
 * All four paths start with a slash, so Retrofit resolves them from the host root and ignores any
 * path in the base URL.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface IQ5idAuthenticationService {

    /**
     * params is an OkHttp RequestBody, so Retrofit sends it as-is without a converter, and the
     * caller chooses its media type.
     */
    @POST("/lantarex/api/q5id")
    fun registerQ5idAccountAsync(@Body params: RequestBody): Deferred<Response<ApiResponse<Any>>>

    @GET("/lantarex/api/q5id/check/enabled")
    fun getStatusQ5idFeatureEnableAsync(): Deferred<Response<ApiResponse<Boolean>>>

    @GET("/lantarex/api/q5id/check/account_exist")
    fun getStatusQ5idAccountExistedAsync(): Deferred<Response<ApiResponse<Boolean>>>

    @POST("/lantarex/api/q5id/verify")
    fun verifyQ5idAccountAsync(@Body params: RequestBody): Deferred<Response<ApiResponse<String>>>
}
