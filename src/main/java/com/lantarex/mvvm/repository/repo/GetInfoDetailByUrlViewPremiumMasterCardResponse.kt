/*
 * Takes no arguments, suspends on the card service call and hands back its Retrofit response
 * wrapping a String payload.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import retrofit2.Response

internal suspend fun getInfoDetailByUrlViewPremiumMasterCardResponse(): Response<ApiResponse<String>> =
    ApiClient.masterCardService.getInfoDetailByUrlViewPremiumMasterCardAsync().await()
