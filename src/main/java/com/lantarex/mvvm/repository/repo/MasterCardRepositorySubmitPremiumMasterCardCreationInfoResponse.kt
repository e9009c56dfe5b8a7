/*
 * Submits premium master card creation data, which may be null because nothing here checks it, and
 * returns the Retrofit response without inspecting it.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CreatePremiumMasterCardData
import retrofit2.Response

internal suspend fun submitPremiumMasterCardCreationInfoResponse (data: CreatePremiumMasterCardData?): Response<ApiResponse<String>>{

    return ApiClient.masterCardService.submitPremiumMasterCardCreationInfoAsync(data).await()

}
