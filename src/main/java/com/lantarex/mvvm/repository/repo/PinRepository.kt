/*
 * Calls the wallet PIN endpoints through apiCall and fills in a user-facing message when the
 * returned ApiResponse has none. Each public method awaits its pinService call, then passes the
 * status code to handleStatusCode. That helper starts from the base class's message and swaps in
 * localized strings for three PIN and OTP codes.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import android.content.res.Resources
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.OtpCode
import com.lantarex.mvvm.repository.model.PINErrorModel
import com.lantarex.tt.R

class PinRepository(application: Application) : BaseRepository(application) {
    /**
     * Application resources, used to build every localized message in this class.
     */
    val resource: Resources = mApplication.resources

    suspend fun checkPin(walletPin: String): ApiResponse<String> {
        val res = apiCall { ApiClient.pinService.checkPin(walletPin).await() }
        // A message already on the response is kept; only a null one is filled in.
        if (res.message == null) {
            res.message = handleStatusCode(res.statusCode)
        }
        return res
    }


    suspend fun updatePin(walletPin: String, otpCode: String): ApiResponse<PINErrorModel> {
        val res = apiCall { ApiClient.pinService.updatePin(walletPin, otpCode).await() }
        if (res.message == null) {
            // Handled here, not in handleStatusCode, because the text needs the attempt counts; if
            // result is null, both format arguments are null.
            if ("otp_code_invalid" == res.statusCode) {
                res.message = resource.getString(
                    R.string.otp_code_is_incorrect,
                    res.result?.times,
                    res.result?.maxValidAttempts
                )
            } else
                res.message = handleStatusCode(res.statusCode)
        }
        return res
    }

    private fun handleStatusCode(statusCode: String?): String? {
        // Base-class default, returned unchanged for null or any unmatched status code.
        var message = getStatusCodeAsMessage(statusCode)
        if (statusCode != null)
            when (statusCode) {
                "invalid_wallet_pin" -> {
                    message = resource.getString(R.string.current_pin_incorrect)
                }
                "account_lockout_by_invalid_reset_wallet_pin" -> {
                    message =
                        resource.getString(R.string.log_out_by_otp)
                }
                "otp_code_expired" -> {
                    message =
                        resource.getString(R.string.otp_code_exprire)
                }
            }
        return message

    }

    suspend fun sendOTP(): ApiResponse<OtpCode> {
        val res = apiCall { ApiClient.pinService.sendOtp().await() }
        if (res.message == null) {
            res.message = handleStatusCode(res.statusCode)
        }
        return res
    }
}
