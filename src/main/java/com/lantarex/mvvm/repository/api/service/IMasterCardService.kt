/*
 * Declares the Retrofit endpoints for card features: card details, changing the card PIN, creating
 * a standard card, the premium card sign-up with phone and email one-time codes, locking, fees and
 * transaction history. Every method returns a Deferred wrapping Retrofit's Response, so a non-2xx
 * status does not throw. The caller awaits the Deferred, checks isSuccessful and then reads the
 * ApiResponse body, which may be null. Returning Deferred needs a call adapter factory registered
 * on the Retrofit instance that can produce it.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CreatePremiumMasterCardData
import com.lantarex.mvvm.repository.model.DavinciTransactionFeeModel
import com.lantarex.mvvm.repository.model.DavinciTransactionModel
import com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel
import com.lantarex.mvvm.repository.model.MasterCardDetailModel
import com.lantarex.mvvm.repository.model.MasterCardModel
import com.lantarex.mvvm.repository.model.StatusPremiumMasterCardCreationModel
import com.lantarex.mvvm.repository.model.TransactionModel

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface IMasterCardService {
    /**
     * Sends walletPin as a URL query parameter on a GET. A null walletPin drops the parameter
     * entirely rather than sending an empty value.
     */
    @GET("lantarex/api/mastercard/detail")
    fun getMasterCardDetail(@Query("walletPin") walletPin: String?): Deferred<Response<ApiResponse<MasterCardDetailModel>>>

    /**
     * Both fields go in an application/x-www-form-urlencoded body. A null cardToken or newPIN is
     * left out of the form instead of being sent as the text null.
     */
    @FormUrlEncoded
    @POST("visipay/api/mastercard/pin/update")
    fun changePinAsync(@Field("cardToken") cardToken: String?, @Field("newPIN") newPIN: String?): Deferred<Response<ApiResponse<String>>>

    @GET("visipay/api/premium/mastercard/card-info")
    fun getInfoDetailPremiumCardAsync(): Deferred<Response<ApiResponse<InfoDetailPremiumMasterCardDetailModel>>>

    @GET("visipay/api/premium/mastercard/card-view-url")
    fun getInfoDetailByUrlViewPremiumMasterCardAsync(): Deferred<Response<ApiResponse<String>>>

    /**
     * Takes no parameters, so Retrofit sends this POST with an empty request body.
     */
    @POST("visipay/api/mastercard/create")
    fun createMasterCardAsync(): Deferred<Response<ApiResponse<MasterCardModel>>>

    @GET("visipay/api/premium/mastercard/verify")
    fun getStatusPremiumMasterCardCreationAsync(): Deferred<Response<ApiResponse<StatusPremiumMasterCardCreationModel>>>

    @Headers("Content-Type: application/json")
    @POST("visipay/api/premium/mastercard/create")
    fun submitPremiumMasterCardCreationInfoAsync(@Body data: CreatePremiumMasterCardData?): Deferred<Response<ApiResponse<String>>>

    @POST("visipay/api/premium/mastercard/request-phone-number-verification")
    fun requestPhonePremiumMasterCardCreationAsync(): Deferred<Response<ApiResponse<String>>>

    /**
     * The verify endpoints come in pairs with the request endpoints around them. Each verify call
     * carries only the one-time code as a form field, and its result is typed Any, so callers get
     * whatever the converter produced.
     */
    @FormUrlEncoded
    @POST("visipay/api/premium/mastercard/verify-phone-number")
    fun verifyPhonePremiumMasterCardCreationAsync(@Field("phoneNumberOtp") phoneNumberOtp: String?): Deferred<Response<ApiResponse<Any>>>

    @POST("visipay/api/premium/mastercard/request-email-verification")
    fun requestEmailPremiumMasterCardCreationAsync(): Deferred<Response<ApiResponse<String>>>

    @FormUrlEncoded
    @POST("visipay/api/premium/mastercard/verify-email")
    fun verifyEmailPremiumMasterCardCreationAsync(@Field("emailOtp") emailOtp: String?): Deferred<Response<ApiResponse<Any>>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and discard any path
     * segment in the base URL, unlike the relative paths around it. pageIndex and pageSize are
     * sent as decimal text, so 0 and 20 become pageIndex=0&pageSize=20.
     */
    @FormUrlEncoded
    @POST("/reporting/transaction/getExternalPrimetrustTransactions")
    fun getPremiumMasterCardTransactionAsync(@Field("accountToken") accountToken: String?,
                                             @Field("pageIndex") pageIndex: Int, @Field("pageSize") pageSize: Int): Deferred<Response<ApiResponse<ArrayList<TransactionModel>>>>
    /**
     * isLock is form-encoded as the text true or false, so the same call locks with true and
     * unlocks with false.
     */
    @FormUrlEncoded
    @POST("visipay/api/premium/mastercard/lock")
    fun lockOrUnlockPremiumMasterCardAsync(@Field("isLock") isLock: Boolean): Deferred<Response<ApiResponse<Any>>>

    @FormUrlEncoded
    @POST("visipay/api/getFeeByType")
    fun getFeeMasterCardByTypeAsync(@Field("type") type: String?): Deferred<Response<ApiResponse<String>>>

    @GET("visipay/api/davinci/transactions/fees")
    fun getDavinciTransactionsFees(@Query("cardToken") cardToken: String?): Deferred<Response<ApiResponse<DavinciTransactionFeeModel>>>

    /**
     * Several Kotlin names differ from the wire names: startDate is sent as startTime and endDate
     * as endTime. Every filter is nullable and a null one is omitted from the query. isExportPdf
     * is passed as a string rather than a boolean.
     */
    @GET("visipay/api/davinci/transactions")
    fun fetchDavinciTransactions(@Query("cardToken") cardToken: String?,
                                             @Query("startTime") startDate: String?, @Query("endTime") endDate: String?,
                                             @Query("txType") type: String?, @Query("isExportPdf") isExportPdf: String?): Deferred<Response<ApiResponse<List<DavinciTransactionModel>>>>
}
