/*
 * Declares the Retrofit calls for gift cards: browsing and searching cards, reading a card or a
 * transaction, pricing a purchase, sending a card to a friend, and listing the send history. Two
 * category listings post to the same category path, one with only URL query values and one with a
 * form body. IKonnectZoneService posts to that path as well. The methods share no state, and each
 * returns a Deferred to await.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.item.ItemGift
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.repository.model.GiftCardDetailModel
import com.lantarex.mvvm.repository.model.GiftCardHistoryResult
import com.lantarex.mvvm.repository.model.GiftCardListModel
import com.lantarex.mvvm.repository.model.GiftCardPaymentInfo
import com.lantarex.mvvm.repository.model.MediaCategoryItem

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IGiftCardService{
    @GET("lantarex/v2/giftkard/history")
    fun getGiftCardSendFriendHistoryAsync(@Query("keySearch")keySearch: String?,@Query("pageIndex")pageIndex: Int,@Query("pageSize")pageSize: Int): Deferred<Response<ApiResponse<GiftCardHistoryResult>>>

    /**
     * amount is rendered with Double.toString, so 20 arrives as 20.0, and the Boolean is sent as
     * true or false.
     */
    @GET("lantarex/v2/giftkard/payment-info")
    fun getGiftCardPaymentInfoAsync(
        @Query("giftKardId") giftKardId: Long, @Query("amount") amount: Double,@Query("isConfirmPurchase") isConfirmPurchase: Boolean
    ): Deferred<Response<ApiResponse<GiftCardPaymentInfo>>>

    /**
     * The sender id goes out under the key senderkardId, spelled with a lower-case k.
     */
    @FormUrlEncoded
    @POST("visikard/v2/giftkard/sendToFriend")
    fun sendGiftCardToFriendAsync(
        @Field("idGiftKard") idGiftKard: Long,
        @Field("receiverKardId") receiverKardId: Long,
        @Field("pin") pin: String?,
        @Field("idTransaction") idTransaction: Long,
        @Field("senderkardId") senderkardId: Long
    ): Deferred<Response<ApiResponse<GiftCardDetailModel>>>

    @GET("lantarex/v1/giftCards/transactions/{idTransaction}")
    fun getGiftCardTransactionDetailByIdAsync(@Path("idTransaction") idTransaction: Long): Deferred<Response<ApiResponse<GiftCardDetailModel>>>

    @GET("lantarex/v1/giftCards/{idGiftKard}")
    fun getGiftCardDetailByIdAsync(@Path("idGiftKard") idGiftKard: Long): Deferred<Response<ApiResponse<GiftCard>>>

    /**
     * merchantId defaults to null, and Retrofit leaves a null query value out of the URL, so
     * callers that skip it send no merchantId at all.
     */
    @GET("visikard/v1/giftCards")
    fun getListGiftCard(
        @Query("pageIndex")  pageIndex: Int,
        @Query("pageSize")  pageSize: Int,
        @Query("keyword") keyword: String?,
        @Query("categoryId") categoryId: Int,
        @Query("merchantId") merchantId: Long? = null
    ): Deferred<Response<ApiResponse<GiftCardListModel>>>

    /**
     * This POST carries no body; every value, paging included, goes in the query string. groupID
     * is a Long here but an Int in the form-encoded variant below.
     */
    @POST("lantarex/kardview/konnect/category/view/list/info")
    fun getListGiftCardFromCategoryAsync(
        @Query("fkUser") fkUser: Long,
        @Query("activeKard") activeKard: Long,
        @Query("groupID") groupID: Long,
        @Query("konnectType") konnectType: Int,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("konnectgroup") konnectgroup: Int
    ): Deferred <Response<ApiResponse<ArrayList<ItemGift>>>>

    @FormUrlEncoded
    @POST("lantarex/kardview/konnect/category/view/list/info")
    fun getListDataFromCategoryAsync(
        @Field("fkUser") fkUser: Long,
        @Field("activeKard") activeKard: Long,
        @Field("groupID") groupID: Int,
        @Field("konnectType") konnectType: Int,
        @Field("latitude") latitude: String?,
        @Field("longitude") longitude: String?,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int,
        @Field("konnectgroup") konnectgroup: Int
    ): Deferred<Response<ApiResponse<ArrayList<MediaCategoryItem>>>>
}
