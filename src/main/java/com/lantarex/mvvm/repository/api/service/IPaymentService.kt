/*
 * Declares the Retrofit payment endpoints: scan-to-pay, buying gift cards with money, buying
 * products with points and delivery details, looking up an order, validating a scanned QR code,
 * and a product checkout. Most request data travels as form fields. Carts, coupons, card and user
 * info arrive already serialized into strings by the caller, so this interface never sees their
 * structure. Each result comes back in a Deferred Response that must be checked before its
 * ApiResponse body is read.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.item.OrderDetailItem
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.PaymentGKModel
import com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IPaymentService {

    /**
     * airPayTypeEnum goes in the URL query while everything else is form-encoded. Null string
     * fields and a null airPayConfigurationId are omitted from the form, and numbers are sent as
     * text, so amountOrigin 12.5 becomes amountOrigin=12.5. The isNfc default is filled in before
     * Retrofit sees the call, so omitting it still sends isNfc=false.
     */
    @FormUrlEncoded
    @POST("lantarex/v2/payment/air-pay")
    fun paymentAirPayAsync(@Query("airPayTypeEnum") airPayTypeEnum: String?,
                           @Field("productInfoArray") productInfoArray: String?,
                           @Field("couponArray") couponArray: String?,
                           @Field("giftKardArray") giftKardArray: String?,
                           @Field("kardInfo") kardInfo: String?,
                           @Field("userInfo") userInfo: String?,
                           @Field("amountOrigin") amountOrigin: Double,
                           @Field("fkMerchantId") fkMerchantId: Long,
                           @Field("isNfc") isNfc: Boolean = false,
                           @Field("point") point: Long,
                           @Field("airPayConfigurationId") airPayConfigurationId: Long?,
                           @Field("orderId") orderId: String?,
                           @Field("pin") pin: String,
                           @Field("sessionId") sessionId: String): Deferred<Response<ApiResponse<Any>>>


    /**
     * isGiftKard is an Int, not a Boolean, so it is sent as a number. amount and amountOrigin are
     * separate fields. The Kotlin parameter sourceKardToken is sent under the name
     * sourceKashKardToken.
     */
    @FormUrlEncoded
    @POST("lantarex/v2/payment/giftkard/bymoney")
    fun paymentGiftCardAsync(@Field("amount") amount: Double,
                             @Field("amountOrigin") amountOrigin: Double,
                             @Field("deviceID") deviceID: String?,
                             @Field("giftId") giftId: Long,
                             @Field("isGiftKard") isGiftKard: Int,
                             @Field("merchantId") merchantId: Long,
                             @Field("senderKardId") senderKardId: Long,
                             @Field("receiverKardId") receiverKardId: Long,
                             @Field("userId") userId: Long,
                             @Field("sourceKashKardToken") sourceKardToken: String?,
                             @Field("token") token: String?,
                             @Field("amountPoint") amountPoint: Long,
                             @Field("pin") pin: String,
                             @Field("sessionId") sessionId: String): Deferred<Response<ApiResponse<PaymentGKModel>>>


    /**
     * pin is the only non-nullable field. A null productInfoArray, deliverOption or deliveryInfo
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("lantarex/v2/payment/process/point-with-delivery-info")
    fun paymentProductWithPointAsync(@Field("productInfoArray") productInfoArray: String?,
                                     @Field("deliverOption") deliverOption: String?,
                                     @Field("deliveryInfo") deliveryInfo: String?,
                                     @Field("pin") pin: String): Deferred<Response<ApiResponse<Any>>>

    /**
     * Annotation order does not matter to Retrofit. This POST sends orderNumber as a form field
     * and parses the order as OrderDetailItem.
     */
    @POST("lantarex/v1/order/detail")
    @FormUrlEncoded
    fun getOrderDetailAsync(@Field("orderNumber") orderNumber: String): Deferred<Response<ApiResponse<OrderDetailItem>>>

    /**
     * qrCode fills a path segment, so it must not be null, because Retrofit rejects a null path
     * value when building the request. Other characters are percent-encoded into that one segment.
     */
    @GET("lantarex/api/v1/qr-codes/{qrCode}")
    fun validateAirPayCodeAsync(@Path("qrCode") qrCode: String?): Deferred<Response<ApiResponse<ValidateCodeAirPayResponse>>>

    /**
     * Unlike the scan-to-pay call, every field here is non-nullable and always sent. deliverOption
     * is an Int rather than a string, and there is no pin or sessionId field.
     */
    @FormUrlEncoded
    @POST("lantarex/v1/payment/process")
    fun paymentProductAsync(@Field("productInfoArray") productInfoArray: String,
                            @Field("couponArray") couponArray: String,
                            @Field("giftKardArray") giftKardArray: String,
                            @Field("kardInfo") kardInfo: String,
                            @Field("userInfo") userInfo: String,
                            @Field("amountOrigin") amountOrigin: Double,
                            @Field("fkMerchantId") fkMerchantId: Long,
                            @Field("deliverOption") deliverOption: Int,
                            @Field("isNfc") isNfc: Boolean,
                            @Field("deliveryInfo") deliveryInfo: String,
                            @Field("point") point: Long): Deferred<Response<ApiResponse<PaymentGKModel>>>
}
