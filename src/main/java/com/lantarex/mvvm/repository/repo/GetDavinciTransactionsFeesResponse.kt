/*
 * Awaits the card service's fee lookup for one card token and returns the raw Retrofit response; a
 * null token is forwarded unchanged.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.DavinciTransactionFeeModel
import retrofit2.Response

internal suspend fun getDavinciTransactionsFeesResponse(cardToken: String?): Response<ApiResponse<DavinciTransactionFeeModel>> =
    ApiClient.masterCardService.getDavinciTransactionsFees(cardToken).await()
