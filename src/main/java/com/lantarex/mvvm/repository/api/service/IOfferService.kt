/*
 * Declares the Retrofit endpoints for merchant offers: listing offers and categories, checking and
 * redeeming coupons, saving and deleting saved offers, reporting, and marking an offer redeemable.
 * The first five methods deserialize the response body straight into the model type, while the
 * rest expect the shared ApiResponse wrapper, so callers unwrap the two groups differently. Each
 * call yields a Deferred Response whose body must be checked for success and null before use.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.DataMerchantModel
import com.lantarex.mvvm.repository.model.MerChantOffer
import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.mvvm.repository.model.RedeemOfferModel
import com.lantarex.mvvm.repository.model.ReportModel
import com.lantarex.mvvm.repository.model.RequestCategoryOffersApi
import com.lantarex.mvvm.repository.model.RequestCheckRedeemOfferApi
import com.lantarex.mvvm.repository.model.RequestNumberRedeemOffer
import com.lantarex.mvvm.repository.model.RequestOffersApi
import com.lantarex.mvvm.repository.model.RequestRedeemOfferApi
import com.lantarex.mvvm.repository.model.RequestSaveOfferApi
import com.lantarex.mvvm.repository.model.SaveOfferByMerchantModel

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IOfferService {
    @POST("offers/merchantsoffers")
    fun getOffersAsync(@Body request: RequestOffersApi): Deferred<Response<MerChantOffer>>

    @POST("categories/all")
    fun getAllCatergoryAsync(@Body request: RequestCategoryOffersApi): Deferred<Response<ArrayList<OfferCatergory>>>

    @Headers("accept: application/json",
            "content-type: application/json")
    @POST("offers/endecaKeys")
    fun getNumberRedeem(@Body requestOffersApi: RequestNumberRedeemOffer): Deferred<Response<MerChantOffer>>

    @Headers("accept: application/json",
            "content-type: application/json")
    @POST("coupons/mobile")
    fun redeemOffer(@Body request: RequestRedeemOfferApi): Deferred<Response<RedeemOfferModel>>

    /**
     * Returns the raw Boolean body rather than an ApiResponse. A successful response with no body
     * gives a null body(), which is distinct from false.
     */
    @Headers("accept: application/json",
            "content-type: application/json")
    @POST("coupons/mobile/redeemable")
    fun checkRedeemOffer(@Body request: RequestCheckRedeemOfferApi): Deferred<Response<Boolean>>

    @GET("lantarex/api/v1/entertainments/rules-of-use")
    @Headers("charset:utf-8",
            "content-type: application/json")
    fun getRoleOfUseEntertainmentContentAsync(): Deferred<Response<ApiResponse<String>>>

    /**
     * lat and long are passed as preformatted strings and sent unchanged. page and offset are
     * numeric, so page 2 with offset 10 becomes page=2&offset=10. No parameter is nullable, so all
     * four always appear in the query.
     */
    @GET("lantarex/api/v1/entertainments/offers")
    fun getSaveOffersAsync(@Query("latitude") lat: String, @Query("longitude") long: String,
                           @Query("page") page: Int, @Query("offset") offset: Int): Deferred<Response<ApiResponse<ArrayList<MerchantModel>>>>

    /**
     * Retrofit URL-encodes the value of the hyphenated merchant-name parameter, so a name with
     * spaces or ampersands arrives intact.
     */
    @GET("lantarex/api/v1/entertainments/offers/merchants")
    fun getSaveOfferOfMerchantsAsync(@Query("merchant-name") merchantName: String): Deferred<Response<ApiResponse<ArrayList<SaveOfferByMerchantModel>>>>

    @POST("lantarex/api/v1/entertainments/offers")
    fun postSaveOfferAsync(@Body postSaveOffer: RequestSaveOfferApi): Deferred<Response<ApiResponse<DataMerchantModel>>>

    /**
     * offerEndecaKey is percent-encoded into its path segment, so a key containing a slash is sent
     * as %2F and stays one segment.
     */
    @DELETE("lantarex/api/v1/entertainments/offers/{offerEndecaKey}")
    fun deleteSaveOfferAsync(@Path("offerEndecaKey") offerEndecaKey: String): Deferred<Response<ApiResponse<DataMerchantModel>>>

    @POST("lantarex/api/v1/entertainments/report")
    fun reportHelp(@Body reportModel: ReportModel): Deferred<Response<ApiResponse<Boolean>>>

    /**
     * Both path values are required. isRedeemable is written as true or false, so the URL ends
     * with, for example, /redeemable/false.
     */
    @PUT("lantarex/api/v1/entertainments/offers/{offerEndecaKey}/redeemable/{isRedeemable}")
    fun putOfferRedeemableStatusAsync(@Path("offerEndecaKey") offerEndecaKey: String,
                                      @Path("isRedeemable") isRedeemable: Boolean): Deferred<Response<ApiResponse<Any>>>
}
