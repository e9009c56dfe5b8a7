/*
 * Declares the Retrofit call that fetches business categories.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.BusinessCategoryResponse

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Kept as a const val because annotation arguments must be compile-time constants.
 */
const val URL_CATEGORIES = "lantarex/categories"

interface IMarketService {

    @GET(URL_CATEGORIES)
    fun getCategoriesAsync(
       @Query("enabledCategory") enabledCategory: Boolean
    ): Deferred<Response<ApiResponse<BusinessCategoryResponse>>>

}
