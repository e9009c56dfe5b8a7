/*
 * Declares Retrofit endpoints for user settings and the payment verification preference, all
 * returning a Deferred Response around ApiResponse.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.SettingConnection
import com.lantarex.mvvm.repository.model.UserSettingModel

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ISettingService {

    /**
     * Shares its path with saveUserSetting below but sends only settingConnection, and a null
     * connection leaves the form empty. It expects a UserSettingModel, while saveUserSetting
     * expects a SettingConnection.
     */
    @FormUrlEncoded
    @POST("lantarex/v1/user-setting/save")
    fun saveSettingConnectionAsync(@Field("settingConnection") connection: Int?): Deferred<Response<ApiResponse<UserSettingModel>>>

    @GET("lantarex/v1/user-setting")
    fun getSettingConnection(): Deferred<Response<ApiResponse<SettingConnection>>>

    @FormUrlEncoded
    @POST("visikard/v1/paymentVerification/save")
    fun savePaymentMethodAsync(@Field("paymentMobile") paymentMobile: String): Deferred<Response<ApiResponse<UserSettingModel>>>

    /**
     * Each setting is an Int field and all four are always sent, for example
     * privateMode=1&friendRequestNotify=0&settingConnection=2&receiveFriendRequest=1.
     */
    @FormUrlEncoded
    @POST("lantarex/v1/user-setting/save")
    fun saveUserSetting(@Field("privateMode") privateMode: Int,
                              @Field("friendRequestNotify") friendRequestNotify: Int,
                              @Field("settingConnection") settingConnection: Int,
                              @Field("receiveFriendRequest") receiveFriendRequest: Int,
    ): Deferred<Response<ApiResponse<SettingConnection>>>
}
