/*
 * Wraps three transaction service calls, each awaited inside apiCall: a filtered, paged list, a
 * single transaction's detail, and a cancel. Each returns the ApiResponse as it came back, except
 * that a null message is filled in. The list and detail calls build that message with
 * Utils.getStatusCodeAsMessage, while cancel copies the status code itself.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.utility.Utils

class TransactionRepository(application: Application) : BaseRepository(application) {
    suspend fun getTransactions(
        fkUser: Long,
        startDate: Long?,
        endDate: Long?,
        pageIndex: Int,
        pageSize: Int,
        status: String?
    ): ApiResponse<ArrayList<TransactionModel>> {
        // A null start or end date stays null and reaches the service as a null value. A given
        // date is converted in UTC and sent as a string.
        val startTime = if (startDate != null)
            CommonUtils.getTimestampNoHour(startDate, "UTC")
        else null
        // The end bound goes through a different helper from the start bound: getTimestampWithMS
        // instead of getTimestampNoHour.
        val endTime = if (endDate != null)
            CommonUtils.getTimestampWithMS(endDate, "UTC")
        else null
        val  response = apiCall {
            ApiClient.transactionService.getTransactionsAsync(
            fkUser,
            startTime?.toString(),
            endTime?.toString(),
            pageIndex,
            pageSize,
            status
        ).await()}
        if (response.message == null) {
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }

    suspend fun getTransactionDetail(
        transactionId: String
    ): ApiResponse<TransactionModel> {
        val  response = apiCall {
            ApiClient.transactionService.getTransactionsDetailAsync(
            transactionId
        ).await()
        }
        if (response.message == null) {
            response.message = Utils.getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }

    suspend fun cancelTransaction(
        transactionId: String
    ): ApiResponse<Any> {
        val  response = apiCall {
            ApiClient.transactionService.cancelTransactionAsync(
            transactionId
        ).await()
        }
        // Unlike the other two methods, no text lookup happens here: the raw status code becomes
        // the message.
        if (response.message == null) {
            response.message = response.statusCode
        }
        return response
    }

}
