/*
 * Awaits the card service's creation-status request, which takes no arguments, and returns the
 * Retrofit response, leaving success and null-body checks to callers.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.StatusPremiumMasterCardCreationModel
import retrofit2.Response

internal suspend fun getStatusPremiumMasterCardCreationResponse(): Response<ApiResponse<StatusPremiumMasterCardCreationModel>> =
    ApiClient.masterCardService.getStatusPremiumMasterCardCreationAsync().await()
