/*
 * Suspends on a parameterless card service request for the premium card detail model and returns
 * the Retrofit response without checking status or body.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel
import retrofit2.Response

internal suspend fun getInfoDetailPremiumCardResponse(): Response<ApiResponse<InfoDetailPremiumMasterCardDetailModel>> =
    ApiClient.masterCardService.getInfoDetailPremiumCardAsync().await()
