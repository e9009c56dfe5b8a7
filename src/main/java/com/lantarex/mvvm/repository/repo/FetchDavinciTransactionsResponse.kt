/*
 * Awaits the card service's transaction query for one card token and returns the Retrofit response
 * untouched.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.DavinciTransactionModel
import retrofit2.Response

/**
 * All five filters are forwarded unchanged and in the same order, nulls included.
 */
internal suspend fun fetchDavinciTransactionsResponse(cardToken: String?, startTime: String?, endTime: String?, txType: String?, isExportPdf: String?): Response<ApiResponse<List<DavinciTransactionModel>>> =
    ApiClient.masterCardService.fetchDavinciTransactions(cardToken, startTime, endTime, txType, isExportPdf).await()
