/*
 * Wraps the point-reward service calls in suspend functions. Each function runs one request
 * through the inherited apiCall and returns its ApiResponse. Every method follows the same path:
 * await the deferred service call, then, if the response has no message, derive one from its
 * status code. The Mastercard load differs in two ways. It reads the PIN from EnterPINActivity's
 * shared PINData at call time, and it maps the not_enough_points status to a localized string
 * rather than the generic status-code text.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.ExchangePointResponse
import com.lantarex.mvvm.repository.model.GetCashBackByCartRequestModel
import com.lantarex.mvvm.repository.model.RedeemHistoryByDayModel
import com.lantarex.mvvm.repository.model.UserPointModel
import com.lantarex.utility.Utils
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.R

class PointRewardRepository(application: Application) : BaseRepository(application){

    suspend fun getPoint(uid:Long): ApiResponse<ArrayList<UserPointModel>> {

        val response = apiCall {
            ApiClient.pointRewardService.getPointAsync(uid).await() }

        // An existing message is kept; only a null one is replaced with text derived from
        // statusCode.
        if (response.message == null) {
            response.message =  Utils.getStatusCodeAsMessage(response.statusCode)
        }


        return response

    }
    suspend fun getExchangeRate(fromCurrency:String?,toCurrency:String?): ApiResponse<Double> {

        val response = apiCall {
            ApiClient.pointRewardService.getExchangeRateAsync(fromCurrency,toCurrency).await() }

        if (response.message == null) {
            response.message =  Utils.getStatusCodeAsMessage(response.statusCode)
        }

        return response
    }

    suspend fun getRedeemHistory(uid: Long, type: Int,page: Int,size: Int): ApiResponse<ArrayList<RedeemHistoryByDayModel>> {

        val response = apiCall {
            ApiClient.pointRewardService.getRedeemHistoryAsync(uid,type,page,size).await() }

        if (response.message == null) {
            response.message =  Utils.getStatusCodeAsMessage(response.statusCode)
        }


        return response
    }

    suspend fun loadMastercardByPoint(cardToken:String?,point:Long): ApiResponse<ExchangePointResponse> {

        val response = apiCall {
            // PINData is read when this block runs, so the PIN has to be stored on
            // EnterPINActivity before this method is called.
            ApiClient.pointRewardService.loadMastercardByPointAsync(cardToken,point, EnterPINActivity.PINData).await() }

        if (response.message == null) {
            // Only this status uses the app's string resource. For example, statusCode
            // "not_enough_points" with no message yields you_do_not_have_enough_points, while any
            // other code goes through Utils.
            if (response.statusCode == "not_enough_points"){
                response.message =mApplication.resources.getString(R.string.you_do_not_have_enough_points)
            }else{
                response.message =  Utils.getStatusCodeAsMessage(response.statusCode)
            }

        }


        return response
    }

    /**
     * The payload type is Any, so callers have to cast it to the shape the service actually
     * returns.
     */
    suspend fun getCashbackPointsByAmount(merchantId:Long?,amount: Double?): ApiResponse<Any> {

        val response = apiCall {
            ApiClient.pointRewardService.getCashbackPointsByAmountAsync(merchantId,amount).await()
        }
        if (response.message == null) {
            response.message =  Utils.getStatusCodeAsMessage(response.statusCode)
        }

        return response


    }

    suspend fun getCashbackPointsByCart(cartId:Int?, getCashBackRequestModel: GetCashBackByCartRequestModel?): ApiResponse<Any> {

        val response = apiCall {
            // Each field is read with a safe call, so a null request model sends null for every
            // argument after cartId.
            ApiClient.pointRewardService.getCashbackPointsByCartAsync(cartId,getCashBackRequestModel?.productInfoArray,getCashBackRequestModel?.couponArray,getCashBackRequestModel?.giftKardArray,getCashBackRequestModel?.userInfo,getCashBackRequestModel?.amountOrigin,getCashBackRequestModel?.fkMerchantId,getCashBackRequestModel?.point,getCashBackRequestModel?.version).await()
        }
        if (response.message == null) {
            response.message =  Utils.getStatusCodeAsMessage(response.statusCode)
        }

        return response


    }
}
