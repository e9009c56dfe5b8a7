/*
 * Declares two Retrofit calls: one reads an invitation bonus and the other sends install
 * invitations by email.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.InvitationBonusModel
import com.lantarex.mvvm.repository.model.InviteMailModel

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IInviteMailService {
    /**
     * The parameter named listMail is sent as the bonusType query value.
     */
    @GET("visipay/api/bonus")
    fun getInvitationBonusAsync(@Query("bonusType") listMail: String): Deferred<Response<ApiResponse<InvitationBonusModel>>>

    /**
     * All addresses travel in the single emails field, so the caller joins them into one string
     * first. isInviteBusiness is sent as true or false.
     */
    @FormUrlEncoded
    @POST("visikard/v1/sendEmail/invite/installApp")
    fun sendMailAsync(
        @Field("emails") listMail: String,
        @Field("fkUser") fkUser: String,
        @Field("isInviteBusiness") isInviteBusiness: Boolean,
        @Field("language") language: String
    ): Deferred<Response<ApiResponse<InviteMailModel>>>


}
