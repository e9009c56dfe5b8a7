/*
 * Sends phoneOtp to verify premium master card creation, passing a null value on unchecked, and
 * returns the Retrofit response as is.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import retrofit2.Response

internal suspend fun verifyPhonePremiumMasterCardCreationResponse (phoneOtp: String?): Response<ApiResponse<Any>>{

    return ApiClient.masterCardService.verifyPhonePremiumMasterCardCreationAsync(phoneOtp).await()

}
