/*
 * Suspends until the card service answers a PIN change for the card token, and returns the raw
 * Retrofit response.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import retrofit2.Response

internal suspend fun changePinResponse(cardToken: String?, newPIN: String?): Response<ApiResponse<String>> =
    ApiClient.masterCardService.changePinAsync(cardToken, newPIN).await()
