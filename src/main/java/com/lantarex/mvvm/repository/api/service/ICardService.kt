/*
 * Declares the Retrofit calls for a user's card accounts, coupons, fees, wire-transfer
 * instructions, gift cards and crypto wallet balance, rates, fees and withdrawals. Retrofit
 * generates the implementation. Each method builds one HTTP request and returns a Deferred;
 * awaiting it gives the Response, whose body is an ApiResponse wrapping the typed model. The
 * methods share no state and need no call order. Every method that sends @Field values is marked
 * @FormUrlEncoded, which Retrofit requires before it will encode them as a form body.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.BalanceCryptoModel
import com.lantarex.mvvm.repository.model.CardModel
import com.lantarex.mvvm.repository.model.CouponModel
import com.lantarex.mvvm.repository.model.CryptoExchangeRateModel
import com.lantarex.mvvm.repository.model.FeeCryptoModel
import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.mvvm.repository.model.WireTransferResponseModel
import com.lantarex.mvvm.repository.model.WithdrawCryptoCardResponse

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ICardService {
    @FormUrlEncoded
    @POST("visipay/api/getAccounts")
    fun loadCardAsync(@Field("accountSpecification") type: String?): Deferred<Response<ApiResponse<ArrayList<CardModel>>>>

    @FormUrlEncoded
    @POST("lantarex/special/campaign/coupon/user/product")
    fun getCouponListAsync(
        @Field("fkUser") fkUser: Long,
        @Field("idProducts") idProducts: String?,
        @Field("fkMerchant") fkMerchant: Long
    ): Deferred<Response<ApiResponse<ArrayList<CouponModel>>>>

    /**
     * The BigDecimal amount reaches the query string through its toString form, so its scale shows
     * in the URL: 10.50 is sent as 10.50, not 10.5.
     */
    @GET("visipay/api/getFeeByType")
    fun getFeeByTypeAsync(
        @Query("type") type: String?,
        @Query("amount") amount: BigDecimal?
    ): Deferred<Response<ApiResponse<String>>>

    @GET("visipay/api/v2/fund-kashkard-primetrust")
    fun getInstructionWireTransferAsync(
        @Query("type") type: String?,
        @Query("userId") userId: String?,
        @Query("location") location: String?
    ): Deferred<Response<ApiResponse<WireTransferResponseModel>>>

    @GET("lantarex/deal/get/giftKardsByUserAndMerchant/{fkUserLogin}/{fkMerchant}")
    fun getGiftCardListAsync(
        @Path("fkUserLogin") fkUserLogin: Long,
        @Path("fkMerchant") fkMerchant: Long
    ): Deferred<Response<ApiResponse<ArrayList<GiftCardModel>>>>

    /**
     * The address and amount travel in the URL query, and only pin goes in the form body. The
     * leading slash makes Retrofit resolve the path from the host root, ignoring any path segment
     * in the base URL.
     */
    @POST("/visipay/api/v2/crypto-accounts/{account-token}/withdraw")
    @FormUrlEncoded
    fun withdrawCryptoCardAsync(
        @Path("account-token") accountToken: String?,
        @Query("external-wallet-address") externalWalletAddress: String?, @Query("amount") amount: Double,
        @Field("pin") pin:String
    ): Deferred<Response<ApiResponse<WithdrawCryptoCardResponse>>>

    @FormUrlEncoded
    @POST("visipay/api/getBalanceCrypto")
    fun getBalanceCryptoAsync(@Field("tokenValue") tokenValue : String?): Deferred<Response<ApiResponse<BalanceCryptoModel>>>

    @FormUrlEncoded
    @POST("visipay/api/getRates")
    fun getExchangeRateAsync(
        @Field ("token") token:String,
        @Field ("deviceID") deviceID:String,
        @Field ("currency") currency:String?) : Deferred<Response<ApiResponse<CryptoExchangeRateModel>>>
    /**
     * amount is written with Double.toString, so small values switch to exponent form: 0.0001 is
     * sent as 1.0E-4.
     */
    @FormUrlEncoded
    @POST("visipay/api/fee/crypto")
    fun getFeeCryptoAsync(
        @Field("cryptoCurrency") cryptoCurrency : String?,
        @Field("walletAddress") walletAddress : String?,
        @Field("type") type: String?,
        @Field("amount") amount: Double): Deferred<Response<ApiResponse<FeeCryptoModel>>>

}
