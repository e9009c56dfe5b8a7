/*
 * Sends the phone request for premium master card creation and returns the Retrofit response
 * without checking its status.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import retrofit2.Response

internal suspend fun requestPhonePremiumMasterCardCreationResponse (): Response<ApiResponse<String>>{

    return ApiClient.masterCardService.requestPhonePremiumMasterCardCreationAsync().await()

}
