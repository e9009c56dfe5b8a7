package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import retrofit2.Response

/**
 * Loads the fee for a given master card type.
 */
internal suspend fun loadFeeResponse (type: String?): Response<ApiResponse<String>>{

    // Non-2xx statuses return inside the Response, so callers must check isSuccessful.
    return ApiClient.masterCardService.getFeeMasterCardByTypeAsync(type).await()

}
