/*
 * Calls the service's getKountInfoAsync through the base class's apiCall and awaits the result; if
 * the response has no message, one is derived from its status code before the response is
 * returned.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.KountModel

class KountRepository(application: Application) : BaseRepository(application) {

    suspend fun getKountInfo(): ApiResponse<KountModel> {
        val response = apiCall { ApiClient.kountService.getKountInfoAsync().await() }
        if (response.message == null) {
            response.message = getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }
}
