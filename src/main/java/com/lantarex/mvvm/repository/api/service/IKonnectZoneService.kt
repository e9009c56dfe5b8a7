/*
 * Declares Retrofit calls that list zone entries near a location and the redeemable locations for
 * a merchant.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.KonnectZoneModel
import com.lantarex.mvvm.repository.model.RedeemableLocation

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IKonnectZoneService {
    /**
     * Posts to the same category path as the gift-card listings, but sends latitude and longitude
     * as non-null Doubles. So 10.5 arrives as the text 10.5, and the coordinates are never
     * omitted.
     */
    @FormUrlEncoded
    @POST("lantarex/kardview/konnect/category/view/list/info")
    fun getKonnectZoneListAsync(
        @Field("activeKard") activeKard: Long,
        @Field("fkUser") fkUser: Long,
        @Field("groupID") groupID: Int,
        @Field("konnectgroup") konnectgroup: Int,
        @Field("konnectType") konnectType: Int,
        @Field("latitude") latitude: Double,
        @Field("longitude") longitude: Double,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Deferred<Response<ApiResponse<ArrayList<KonnectZoneModel>>>>

    @GET("lantarex/v1/businessLocation/redeemableLocationMerchant/{mearchndId}")
    fun getRedeemableLocationAsync(@Path("mearchndId") mearchndId: Long): Deferred<Response<ApiResponse<ArrayList<RedeemableLocation>>>>
}
