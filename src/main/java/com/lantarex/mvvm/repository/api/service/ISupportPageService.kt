/*
 * Declares one Retrofit GET that returns the support contact information as a Deferred Response
 * around ApiResponse.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.SupportPageModel

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET

interface ISupportPageService {

    @GET("lantarex/admin/support/getContact")
    fun getSupportPageInfoAsync(): Deferred<Response<ApiResponse<SupportPageModel>>>
}
