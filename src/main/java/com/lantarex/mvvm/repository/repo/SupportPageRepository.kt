/*
 * Fetches the support page info by awaiting the service call inside the shared apiCall wrapper.
 * When the response comes back without a message, one is filled in from its status code before the
 * response is returned.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.SupportPageModel

class SupportPageRepository(application: Application) : BaseRepository(application) {

    suspend fun getSupportPageInfo(): ApiResponse<SupportPageModel> {
        val response =
            apiCall { ApiClient.supportPageService.getSupportPageInfoAsync().await() }
        if (response.message == null) {
            response.message = getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }

}
