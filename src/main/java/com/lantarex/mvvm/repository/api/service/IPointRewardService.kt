/*
 * Declares Retrofit endpoints for reward points: a user's point levels and redemption history,
 * loading a card with points, estimating cashback for a cart or an amount, and reading a currency
 * exchange rate. The user id goes in the URL path and paging in query parameters. The cart-based
 * cashback call form-encodes cart data that the caller has already serialized. Every call yields a
 * Deferred Response to be checked before its ApiResponse body is read.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.ExchangePointResponse
import com.lantarex.mvvm.repository.model.RedeemHistoryByDayModel
import com.lantarex.mvvm.repository.model.UserPointModel

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IPointRewardService {

    @GET("lantarex/point/get/point/level/{uid}")
    fun getPointAsync(@Path("uid") fkUser: Long): Deferred<Response<ApiResponse<ArrayList<UserPointModel>>>>

    /**
     * The Kotlin names map onto other wire names: pointType is sent as type and pageSize as size,
     * giving for example type=1&page=0&size=20.
     */
    @GET("lantarex/v1/api/pointType/{uid}/history")
    fun getRedeemHistoryAsync(@Path("uid") fkUser: Long,
                              @Query("type") pointType: Int,
                              @Query("page") page: Int,
                              @Query("size") pageSize: Int): Deferred<Response<ApiResponse<ArrayList<RedeemHistoryByDayModel>>>>

    /**
     * cardToken and point ride in the query while pin goes in the form body. A null cardToken is
     * dropped from the query.
     */
    @FormUrlEncoded
    @POST("visikard/v2/payment/loading/card/byPoint")
    fun loadMastercardByPointAsync(@Query("cardToken") cardToken: String?,
                                   @Query("point") point: Long,
                                   @Field("pin") pin: String): Deferred<Response<ApiResponse<ExchangePointResponse>>>

    /**
     * cartId fills the path and must not be null, because Retrofit rejects a null path value.
     * Every other field is optional, and a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("lantarex/v1/cashback/{cartId}")
    fun getCashbackPointsByCartAsync(@Path("cartId") cartId: Int?,
                                     @Field("productInfoArray") productInfoArray: String?,
                                     @Field("couponArray") couponArray: String?,
                                     @Field("giftKardArray") giftKardArray: String?,
                                     @Field("userInfo") userInfo: String?,
                                     @Field("amountOrigin") amountOrigin: Double?,
                                     @Field("fkMerchantId") fkMerchantId: Long?,
                                     @Field("point") point: Long?,
                                     @Field("version") version: Int?): Deferred<Response<ApiResponse<Any>>>

    @GET("visikard/v1/cashback/cashbackAmount")
    fun getCashbackPointsByAmountAsync(@Query("merchantId") merchantId: Long?,
                                       @Query("amount") amount: Double?): Deferred<Response<ApiResponse<Any>>>

    /**
     * The rate arrives as a Double inside ApiResponse. A null currency code drops that query
     * parameter.
     */
    @GET("visikard/v1/payment/getExchangeRate")
    fun getExchangeRateAsync(@Query("fromCurrency") fromCurrency: String?, @Query("toCurrency") toCurrency: String?): Deferred<Response<ApiResponse<Double>>>
}
