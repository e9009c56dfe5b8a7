/*
 * Requests chart data for a user ID that may be null and returns the raw Retrofit response once
 * the call's await completes.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.ChartListModel
import retrofit2.Response

suspend fun getChartsResponse(
    userId: String?
): Response<ApiResponse<ChartListModel>> {

    val call = ApiClient.getC2FService().getCharts(userId)

    return call.await()
}
