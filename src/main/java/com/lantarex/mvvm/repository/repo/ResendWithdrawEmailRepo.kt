/*
 * Handles withdrawal transactions by transaction id. One call asks the server to resend the
 * withdrawal email, and the other loads the transaction detail. Both run through apiCall from
 * BaseRepository and fill in a message when none comes back.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.utility.Utils

class ResendWithdrawEmailRepo(application: Application) : BaseRepository(application) {
    suspend fun resendWithdrawEmail(transId: String): ApiResponse<TransactionModel> {
        return apiCall(call = {
            ApiClient.transactionService.resendWithdrawEmailAsync(transId).await()
        }).apply {
            if (message == null) {
                // Here the raw status code itself is stored as the message, without being
                // converted to text.
                this.message = this.statusCode
            }
        }
    }

    /**
     * Calls the transaction-detail endpoint for transId and returns the whole TransactionModel.
     */
    suspend fun getResendWithdrawTime(transId: String): ApiResponse<TransactionModel> {
        return apiCall(call = {
            ApiClient.transactionService.getTransactionsDetailAsync(transId).await()
        }).apply {
            if (message == null) {
                // A missing message is converted through Utils.getStatusCodeAsMessage.
                this.message = Utils.getStatusCodeAsMessage(this.statusCode)
            }
        }
    }
}
