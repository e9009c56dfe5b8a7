/*
 * Wraps the payment service calls, each run through apiCall and awaited, so every method must be
 * called from a coroutine. Three calls send the current EnterPINActivity.PINData, and two also
 * send a session ID. When a response has no message, each method tries a chain of status-code
 * lookups in a fixed order and keeps the first non-empty text. The two list-returning methods turn
 * an untyped ArrayList result into typed models with a JSON round trip, then return a freshly
 * built ApiResponse carrying that list.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.PaymentAirPayResponse
import com.lantarex.mvvm.repository.model.PaymentGKModel
import com.lantarex.mvvm.repository.model.ValidateCodeAirPayResponse
import com.lantarex.mvvm.view.utils.getAirPayErrorMsg
import com.lantarex.tt.EnterPINActivity
import com.lantarex.utility.Utils
import org.json.JSONArray

class PaymentRepository(application: Application) : BaseRepository(application){

    /**
     * Sends a gift card payment with the PIN and session ID read at call time, and returns the
     * response with its message filled in if the server gave none.
     */
    suspend fun paymentGiftCard(
        amount: Double,
        amountOrigin: Double,
        deviceID: String?,
        giftId: Long,
        isGiftKard: Int,
        merchantId: Long,
        senderKardId: Long,
        receiverKardId: Long,
        userId: Long,
        sourceKashKardToken: String?,
        token: String?,
        amountPoint: Long
    ): ApiResponse<PaymentGKModel> {
        return apiCall {
            ApiClient.paymentService.paymentGiftCardAsync(amount,
                amountOrigin,
                deviceID,
                giftId,
                isGiftKard,
                merchantId,
                senderKardId,
                receiverKardId,
                userId,
                sourceKashKardToken,
                token,
                amountPoint,
                EnterPINActivity.PINData, Utils.getSessionIDByCase()).await()
        }.apply {
            // Only a null message triggers the lookups. Each step runs only while the message is
            // still empty, so earlier lookups take priority: crypto, Kount, payment, card switch,
            // KYC, then the plain status code.
            if (message == null) {
                message = Utils.getCryptoErrorMessage(statusCode, 1)
                if (TextUtils.isEmpty(message))
                    message = Utils.getErrorMessageKount(statusCode)
                if (TextUtils.isEmpty(message))
                    message = Utils.getPaymentErrorMessage(statusCode)
                if (TextUtils.isEmpty(message))
                    message = Utils.getCreditCardSwitchCommerceErrorMessage(statusCode)
                if (TextUtils.isEmpty(message)) {
                    // The KYC lookup needs the result's limit, so it is skipped when the result or
                    // its limit is null.
                    result?.limit?.let {
                        message = Utils.getKYCError(statusCode, it)
                    }
                }
                if (TextUtils.isEmpty(message))
                    // This is the last resort for any status code that no earlier lookup matched.
                    message = Utils.getStatusCodeAsMessage(statusCode)
            }
        }
    }

    /**
     * Pays for products with points using the PIN but no session ID. The list parsed from the
     * result becomes the returned result.
     */
    suspend fun paymentProductWithPoint(productInfoArray: String?, deliverOption: String?, deliveryInfo: String?): ApiResponse<ArrayList<PaymentGKModel>> {
        var list: ArrayList<PaymentGKModel>? = null
        val response = apiCall {
            ApiClient.paymentService.paymentProductWithPointAsync(productInfoArray, deliverOption, deliveryInfo, EnterPINActivity.PINData).await()
        }.apply {
            // An untyped ArrayList result is written out as a JSONArray and parsed back by Gson as
            // PaymentGKModel items. If the result is any other type, list stays null and the
            // returned result is null.
            if (result is ArrayList<*>) {
                val array = JSONArray(result as ArrayList<*>)
                val listType = object : TypeToken<List<PaymentGKModel?>?>() {}.type
                list = Gson().fromJson(array.toString(), listType) as ArrayList<PaymentGKModel>
                // Swapping in the typed list here makes the later limit lookup and the rebuilt
                // response see the same objects.
                result = list
            }

            if (message == null) {
                message = Utils.getCryptoErrorMessage(statusCode, 1)
                if (TextUtils.isEmpty(message))
                    message = Utils.getPaymentErrorMessage(statusCode)
                if (TextUtils.isEmpty(message))
                    message = Utils.getCreditCardSwitchCommerceErrorMessage(statusCode)
                if (TextUtils.isEmpty(message)) {
                    // Only the first item's limit feeds the KYC lookup. An empty or missing list
                    // skips it.
                    list?.firstOrNull()?.limit?.let {
                        message = Utils.getKYCError(statusCode, it)
                    }
                }
                if (TextUtils.isEmpty(message))
                    message = Utils.getStatusCodeAsMessage(statusCode)
            }
        }
        // Rebuild the response with the parsed list as its result
        return ApiResponse(response.isSuccessful, response.status, response.statusCode, list, null,
            response.error, response.message, response.trace, response.isReload)
    }

    /**
     * Checks a scanned AirPay code without sending a PIN or session ID. A missing message falls
     * back from the AirPay-specific text to the generic status-code text.
     */
    suspend fun validateAirPayCode(qrCode: String?): ApiResponse<ValidateCodeAirPayResponse> {
        return apiCall {
            ApiClient.paymentService.validateAirPayCodeAsync(qrCode).await()
        }.apply {
            if (message == null) {
                message = statusCode.getAirPayErrorMsg()
                if (TextUtils.isEmpty(message))
                    message = Utils.getStatusCodeAsMessage(statusCode)
            }
        }
    }

    suspend fun paymentAirPay(
        airPayTypeEnum: String?,
        productInfoArray: String?,
        couponArray: String?,
        giftKardArray: String?,
        kardInfo: String?,
        userInfo: String?,
        amountOrigin: Double,
        fkMerchantId: Long,
        point: Long,
        airPayConfigurationId: Long?,
        orderId: String?
    ): ApiResponse<ArrayList<PaymentAirPayResponse>> {
        // The AirPay payment call passes its trailing arguments by name, including the PIN and
        // session ID.
        val response = apiCall {
            ApiClient.paymentService.paymentAirPayAsync(airPayTypeEnum,
                productInfoArray,
                couponArray,
                giftKardArray,
                kardInfo,
                userInfo,
                amountOrigin,
                fkMerchantId,
                point = point,
                airPayConfigurationId = airPayConfigurationId,
                orderId = orderId,
                pin = EnterPINActivity.PINData, sessionId = Utils.getSessionIDByCase()).await()
        }
        var list: ArrayList<PaymentAirPayResponse>? = null
        // The parsed list is not written back into result. It reaches the caller only through the
        // rebuilt response below.
        response.apply {
            if (result is ArrayList<*>) {
                val array = JSONArray(result as ArrayList<*>)
                val listType = object : TypeToken<List<PaymentAirPayResponse?>?>() {}.type
                list = Gson().fromJson(array.toString(), listType) as ArrayList<PaymentAirPayResponse>
            }

            // This chain runs in a different order from the gift card one. Kount comes before
            // payment, the AirPay text is tried after KYC, and card-switch text is tried only
            // after AirPay.
            if (message == null) {
                message = Utils.getCryptoErrorMessage(statusCode, 1)

                if (TextUtils.isEmpty(message))
                    message = Utils.getErrorMessageKount(statusCode)

                if (TextUtils.isEmpty(message))
                    message = Utils.getPaymentErrorMessage(statusCode)
                
                if (TextUtils.isEmpty(message)) {
                    // The limit comes from the first parsed item, so the KYC lookup is skipped
                    // when the result was not an ArrayList.
                    list?.firstOrNull()?.limit?.let {
                        message = Utils.getKYCError(statusCode, it)
                    }
                }
                if (TextUtils.isEmpty(message))
                    message = statusCode.getAirPayErrorMsg()

                if (TextUtils.isEmpty(message))
                    message = Utils.getCreditCardSwitchCommerceErrorMessage(statusCode)

                if (TextUtils.isEmpty(message))
                    message = Utils.getStatusCodeAsMessage(statusCode)
            }
        }
        // Rebuild the response with the parsed list as its result
        return ApiResponse(response.isSuccessful, response.status, response.statusCode, list, null,
            response.error, response.message, response.trace, response.isReload)
    }

}
