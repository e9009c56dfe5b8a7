/*
 * Sends settings and account-status requests to the API inside apiCall and returns the resulting
 * ApiResponse to the caller. When a response comes back without a message, a readable one is
 * derived from its status code. Settings calls derive it through handleMessage, while the
 * account-status check calls getStatusCodeAsMessage directly.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.SettingConnection
import com.lantarex.mvvm.repository.model.UserSettingModel
import com.lantarex.utility.Utils

class SettingRepository(application: Application) : BaseRepository(application) {

    suspend fun savePaymentMethod(paymentMobile: String): ApiResponse<UserSettingModel> {
        val response = apiCall {
            ApiClient.settingService.savePaymentMethodAsync(paymentMobile).await()
        }

        // The message is filled in only when it is null, so a message already on the response is
        // kept as it is.
        if (response.message == null) {
            response.message = handleMessage(response.statusCode)
        }
        return response
    }

    /**
     * The nullable setting value is passed to the service unchanged.
     */
    suspend fun saveSettingConnection(settingConnection: Int?): ApiResponse<UserSettingModel> {
        val response = apiCall {
            ApiClient.settingService.saveSettingConnectionAsync(settingConnection).await()
        }

        if (response.message == null) {
            response.message = handleMessage(response.statusCode)
        }
        return response
    }

    suspend fun getStatusQ5idAccountExistedAsync(): ApiResponse<Boolean> {
        val response = apiCall {
            ApiClient.q5idAuthenticationService.getStatusQ5idAccountExistedAsync().await()
        }

        if (response.message == null) {
            // This call skips handleMessage and turns the status code into text itself.
            response.message = getStatusCodeAsMessage(response.statusCode)
        }
        return response
    }

    /**
     * The returned text comes from Utils.getStatusCodeAsMessage, which receives the status code
     * even when it is null.
     */
    private fun handleMessage(statusCode: String?): String {
        if (Constant.USER_NOT_FOUND.equals(statusCode, true)) {
        } else if ("payment_verification_config_not_found".equals(statusCode, true)) {
        }
        return Utils.getStatusCodeAsMessage(statusCode)
    }

    suspend fun getSettingConnection(): ApiResponse<SettingConnection> {
        val response = apiCall {
            ApiClient.settingService.getSettingConnection().await()
        }

        if (response.message == null) {
            response.message = handleMessage(response.statusCode)
        }
        return response
    }

    suspend fun saveUserSetting(settingConnection: SettingConnection): ApiResponse<SettingConnection> {
        val response = apiCall {
            // The four fields are passed by position, so their order must match the service
            // method's parameters or values would go to the wrong setting.
            ApiClient.settingService.saveUserSetting(
                    settingConnection.privateMode,
                    settingConnection.friendRequestNotify,
                    settingConnection.settingConnection,
                    settingConnection.receiveFriendRequest
            ).await()
        }

        if (response.message == null) {
            response.message = handleMessage(response.statusCode)
        }
        return response
    }


}
