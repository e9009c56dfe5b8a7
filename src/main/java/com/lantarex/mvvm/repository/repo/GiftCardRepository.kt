/*
 * Wraps the gift card endpoints of ApiClient.giftCardService in suspend functions that return an
 * ApiResponse to the caller. Each function runs its request inside apiCall, inherited from
 * BaseRepository, and awaits the service call. It then makes sure the response carries a message:
 * when message is null, one is derived from statusCode through Utils. The send-to-friend and
 * send-history calls first try a payment-specific text and use the generic status text only when
 * that text is empty. The class keeps no fields of its own, so its functions can be called in any
 * order from a coroutine.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import android.text.TextUtils
import com.lantarex.item.ItemGift
import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.repository.model.GiftCardDetailModel
import com.lantarex.mvvm.repository.model.GiftCardHistoryResult
import com.lantarex.mvvm.repository.model.GiftCardListModel
import com.lantarex.mvvm.repository.model.GiftCardPaymentInfo
import com.lantarex.utility.Utils
import java.util.ArrayList

/**
 * The application is only handed on to BaseRepository and is not used directly here.
 */
class GiftCardRepository(application: Application) : BaseRepository(application) {

    //region get list gift card
    suspend fun getListGiftCard(pageIndex: Int, pageSize: Int, keyword: String?, categoryId: Int, merchantId: Long? = null): ApiResponse<GiftCardListModel> {
        // merchantId defaults to null, so callers that omit it send null through to the service.
        val apiRes = apiCall { ApiClient.giftCardService.getListGiftCard(pageIndex, pageSize, keyword, categoryId, merchantId).await() }
        // Only a null message triggers the fallback, so a message the response already carries,
        // even an empty one, is kept as it is.
        if (apiRes.message == null) {
            apiRes.message = Utils.getStatusCodeAsMessage(apiRes.statusCode)
        }
        return apiRes
    }
    //endregion

    suspend fun getListGiftCardFromCategory(fkUser: Long, activeKard: Long, groupID: Long,
                                            konnectType: Int, latitude: String?, longitude: String?
                                            , pageIndex: Int, pageSize: Int, konnectgroup: Int): ApiResponse<ArrayList<ItemGift>> {
        val apiRes = apiCall {
            ApiClient.giftCardService.getListGiftCardFromCategoryAsync(fkUser, activeKard, groupID, konnectType, latitude, longitude, pageIndex, pageSize, konnectgroup).await()
        }
        if (apiRes.message == null) {
            apiRes.message = Utils.getStatusCodeAsMessage(apiRes.statusCode)
        }
        return apiRes
    }

    //region Get gift card detail by id
    suspend fun getGiftCardDetailById(idGiftKard: Long): ApiResponse<GiftCard> {
        // The message fallback below runs after every call that apiCall returns from, whether or
        // not the request succeeded.
        val apiRes = apiCall {
            ApiClient.giftCardService.getGiftCardDetailByIdAsync(idGiftKard).await()
        }
        if (apiRes.message == null) {
            apiRes.message = Utils.getStatusCodeAsMessage(apiRes.statusCode)
        }
        return apiRes
    }


    //endregion

    suspend fun getGiftCardTransactionDetailById(idTransaction: Long): ApiResponse<GiftCardDetailModel> {
        val apiRes = apiCall {
            ApiClient.giftCardService.getGiftCardTransactionDetailByIdAsync(idTransaction).await()
        }
        if (apiRes.message == null) {
            apiRes.message = Utils.getStatusCodeAsMessage(apiRes.statusCode)
        }
        return apiRes
    }


    /**
     * Unlike the lookups above, this call passes a pin, and its errors are mapped to messages in
     * two steps.
     */
    suspend fun sendGiftCardToFriend(idGiftKard: Long, receiverKardId: Long, pin: String?, idTransaction:Long
                                     , senderkardId:Long): ApiResponse<GiftCardDetailModel> {
        val apiRes = apiCall { ApiClient.giftCardService.sendGiftCardToFriendAsync(idGiftKard, receiverKardId, pin,
                idTransaction, senderkardId).await() }
        if (apiRes.message == null) {
            // The payment-specific text is tried first. TextUtils.isEmpty is true for both null
            // and "", so either result moves on to the generic status text.
            apiRes.message = Utils.getPaymentErrorMessage(apiRes.statusCode)
            if (TextUtils.isEmpty(apiRes.message)) {
                apiRes.message = Utils.getStatusCodeAsMessage(apiRes.statusCode)
            }
        }
        return apiRes
    }


    suspend fun getGiftCardSendFriendHistory(keySearch: String?, pageIndex: Int, pageSize: Int): ApiResponse<GiftCardHistoryResult> {
        val apiRes = apiCall { ApiClient.giftCardService.getGiftCardSendFriendHistoryAsync(keySearch, pageIndex, pageSize).await() }
        // This uses the same two-step fallback as sendGiftCardToFriend, even though it only reads
        // history.
        if (apiRes.message == null) {
            apiRes.message = Utils.getPaymentErrorMessage(apiRes.statusCode)
            if (TextUtils.isEmpty(apiRes.message)) {
                apiRes.message = Utils.getStatusCodeAsMessage(apiRes.statusCode)
            }
        }
        return apiRes
    }

    /**
     * isConfirmPurchase defaults to false, so callers must pass true explicitly to send any other
     * value.
     */
    suspend fun getGiftCardPaymentInfo(giftKardId: Long, amount:Double, isConfirmPurchase:Boolean = false): ApiResponse<GiftCardPaymentInfo> {
        val apiRes = apiCall { ApiClient.giftCardService.getGiftCardPaymentInfoAsync(giftKardId, amount, isConfirmPurchase).await() }
        // Only the generic status text is used here, so payment status codes get no
        // payment-specific message from this function.
        if (apiRes.message == null) {
            apiRes.message = Utils.getStatusCodeAsMessage(apiRes.statusCode)

        }
        return apiRes
    }
}
