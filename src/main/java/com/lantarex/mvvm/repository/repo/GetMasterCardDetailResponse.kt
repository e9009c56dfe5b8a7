/*
 * Awaits the card detail request keyed by the wallet PIN and returns the Retrofit response; the
 * nullable PIN is passed through as given.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.MasterCardDetailModel
import retrofit2.Response

internal suspend fun getMasterCardDetailResponse(walletPin: String?): Response<ApiResponse<MasterCardDetailModel>> =
    ApiClient.masterCardService.getMasterCardDetail(walletPin).await()
