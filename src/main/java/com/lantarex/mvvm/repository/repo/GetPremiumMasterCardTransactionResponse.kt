/*
 * Fetches one page of transactions for an account token by awaiting the card service, and returns
 * the raw Retrofit response.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.TransactionModel
import retrofit2.Response

/**
 * Page index and size are forwarded exactly as the caller gives them.
 */
internal suspend fun getPremiumMasterCardTransactionResponse(accountToken: String?, pageIndex: Int, pageSize: Int): Response<ApiResponse<ArrayList<TransactionModel>>> =
    ApiClient.masterCardService.getPremiumMasterCardTransactionAsync(accountToken, pageIndex, pageSize).await()
