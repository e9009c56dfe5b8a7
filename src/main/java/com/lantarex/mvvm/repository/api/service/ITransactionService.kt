/*
 * Declares Retrofit endpoints for the user's transaction list, a single transaction's detail,
 * resending a withdrawal email and cancelling a transaction. The last three are keyed by the
 * transaction id in the path.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.TransactionModel

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ITransactionService {

    /**
     * fkUser is sent as userId. Null dates or status are left out of the query, so passing null
     * for all three sends only userId, page and pageSize, for example userId=7&page=0&pageSize=20.
     */
    @GET("lantarex/api/v1/transactions")
    fun getTransactionsAsync(@Query("userId") fkUser: Long,
                             @Query("fromDate") startDate: String?,
                             @Query("toDate") endDate: String?,
                             @Query("page") page: Int,
                             @Query("pageSize") pageSize: Int,
                             @Query("status") status: String?): Deferred<Response<ApiResponse<ArrayList<TransactionModel>>>>

    /**
     * This POST has no body parameters, so Retrofit sends an empty body. The transaction id is
     * percent-encoded into its path segment.
     */
    @POST("lantarex/api/v1/transactions/{transactionId}/resend-withdrawal-email")
    fun resendWithdrawEmailAsync(@Path("transactionId") transId: String): Deferred<Response<ApiResponse<TransactionModel>>>


    @GET("lantarex/api/v1/transactions/{transactionId}")
    fun getTransactionsDetailAsync(@Path("transactionId") transId: String): Deferred<Response<ApiResponse<TransactionModel>>>

    /**
     * This path sits under reporting/ rather than lantarex/, and it is still relative to the base
     * URL.
     */
    @POST("reporting/transaction/{transactionId}/cancel")
    fun cancelTransactionAsync(@Path("transactionId") fkTransId: String): Deferred<Response<ApiResponse<Any>>>
}
