/*
 * Declares the wallet PIN endpoints: checking a PIN, requesting a reset code, and setting a new
 * PIN together with a code, each returning a Deferred Response that callers must check.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.OtpCode
import com.lantarex.mvvm.repository.model.PINErrorModel

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface IPinService {
    @FormUrlEncoded
    @POST("lantarex/accounts/validate/walletPin")
    fun checkPin(@Field("walletPin") pin: String): Deferred<Response<ApiResponse<String>>>

    @POST("lantarex/wallet/send-otp-reset-wallet-pin")
    fun sendOtp(): Deferred<Response<ApiResponse<OtpCode>>>

    /**
     * Both the new PIN and otpCode travel as URL query parameters of this PUT, which is sent with
     * an empty body.
     */
    @PUT("lantarex/wallet/wallet-pin")
    fun updatePin(@Query("walletPin") pin: String, @Query("otpCode") code: String): Deferred<Response<ApiResponse<PINErrorModel>>>
}
