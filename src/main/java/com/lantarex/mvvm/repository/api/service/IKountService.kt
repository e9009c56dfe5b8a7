/*
 * Declares one parameterless GET call that fetches data-collector information wrapped in an
 * ApiResponse.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.KountModel

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET

interface IKountService {
    @GET("visipay/api/kount/data-collector")
    fun getKountInfoAsync(): Deferred<Response<ApiResponse<KountModel>>>
}
