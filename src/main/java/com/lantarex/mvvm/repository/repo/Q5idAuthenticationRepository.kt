/*
 * Wraps three remote Q5id calls (feature-status check, account registration, account verification)
 * in apiCall from BaseRepository, so each suspend function returns an ApiResponse. Each one awaits
 * a deferred result from an ApiClient service and then fills in a missing message from the status
 * code. The status check uses q5idAuthenticationService, while the two calls that send a
 * RequestBody use q5idAuthenticationService_2.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository

import okhttp3.RequestBody

class Q5idAuthenticationRepository(application: Application) : BaseRepository(application) {

    /**
     * Status Q5id Feature Enable Async
     * */
    suspend fun getStatusQ5idFeatureEnableAsync(): ApiResponse<Boolean> {
        return apiCall(call = {
            ApiClient.q5idAuthenticationService.getStatusQ5idFeatureEnableAsync().await()
        }).apply {
            // When the response has no message, text derived from its status code is put in its
            // place, so callers get a readable message for that status.
            if (message == null) {
                this.message = getStatusCodeAsMessage(this.statusCode)
            }
        }
    }

    /**
     * Register Q5id Account Async
     * */

    suspend fun registerQ5idAccountAsync(params: RequestBody): ApiResponse<Any> {
        // Registration goes through the second Q5id service client with the caller's request body,
        // unlike the feature-status check.
        return apiCall(call = {
            ApiClient.q5idAuthenticationService_2.registerQ5idAccountAsync(params).await()
        }).apply {
            if (message == null) {
                this.message = getStatusCodeAsMessage(this.statusCode)
            }
        }
    }

    /**
     * Verify Q5id Account Async
     * */
    suspend fun verifyQ5idAccountAsync(params: RequestBody): ApiResponse<String> {
        return apiCall(call = {
            ApiClient.q5idAuthenticationService_2.verifyQ5idAccountAsync(params).await()
        }).apply {
            if (message == null) {
                this.message = getStatusCodeAsMessage(this.statusCode)
            }
        }
    }

}
