/*
 * Awaits the card service's create call and returns its Retrofit response as is, so callers check
 * isSuccessful and a possibly null body.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.MasterCardModel
import retrofit2.Response

internal suspend fun createMasterCardResponse(): Response<ApiResponse<MasterCardModel>> =
    ApiClient.masterCardService.createMasterCardAsync().await()
