/*
 * Declares the Retrofit calls for a user's connections. They list audience friends and shared-card
 * friends, send a connection request, list incoming requests, and move a request to accepted,
 * cancelled or rejected. Each method builds one independent request and returns a Deferred to
 * await.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.ConnectionPutResponse
import com.lantarex.mvvm.repository.model.ConnectionRequestsModel
import com.lantarex.mvvm.repository.model.FriendConnectionsModel
import com.lantarex.mvvm.repository.model.KardFriendModel

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IFriendsService {
    @POST("lantarex/konnect/list/audience")
    @FormUrlEncoded
    fun getKonnectFriendConnectionAsync(
        @Field("fkUser") fkUser: Long,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): Deferred<Response<ApiResponse<FriendConnectionsModel>>>


    /**
     * The message parameter is sent under the field name messages, and a null message is left out
     * of the form.
     */
    @FormUrlEncoded
    @POST("lantarex/v1/connection-request/connect")
    fun sendRequestConnectionAsync(
        @Field("fromFkUser") fromFkUser: Long, @Field("toFkUser") toFkUser: Long,@Field("messages") message: String?
    ): Deferred<Response<ApiResponse<ConnectionPutResponse>>>

    /**
     * onlyCount is sent as the text true or false. Null status, orderBy or orderDirection values
     * are left out of the query.
     */
    @GET("lantarex/v1/connection-request/connect")
    fun getConnectionRequestsAsync(
        @Query("receiver") receiver: Long,
        @Query("status") status: String?,
        @Query("onlyCount") onlyCount: Boolean,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("orderBy") orderBy: String?,
        @Query("orderDirection") orderDirection: String?
    ): Deferred<Response<ApiResponse<ConnectionRequestsModel>>>

    /**
     * Accept, cancel and reject send no body; only the last path segment carries the target state.
     */
    @PUT("lantarex/v1/connection-request/connect/{connectionId}/accept")
    fun acceptConnectionRequestAsync(
        @Path("connectionId") connectionId: Long
    ): Deferred<Response<ApiResponse<ConnectionPutResponse>>>

    @PUT("lantarex/v1/connection-request/connect/{connectionId}/cancel")
    fun cancelConnectionRequestAsync(
        @Path("connectionId") connectionId: Long
    ): Deferred<Response<ApiResponse<ConnectionPutResponse>>>

    @PUT("lantarex/v1/connection-request/connect/{connectionId}/reject")
    fun rejectConnectionRequestAsync(
        @Path("connectionId") connectionId: Long
    ): Deferred<Response<ApiResponse<ConnectionPutResponse>>>

    /**
     * Identifiers and paging go into path segments, so all five must be set. kycStatus and keyword
     * go in the form body and may be null.
     */
    @POST("lantarex/konnect/NotAccepted/Accepted/share/kard/{userId}/{userIdFriend}/{fkKardFriend}/{pageIndex}/{pageSize}")
    @FormUrlEncoded
    fun loadFriendsAsync(
        @Path("userId") userId: Long,
        @Path("userIdFriend") userIdFriend: Long,
        @Path("fkKardFriend") fkKardFriend: Long,
        @Path("pageIndex") pageIndex: Int,
        @Path("pageSize") pageSize: Int,
        @Field("kycStatus") kycStatus: String?,
        @Field("keyword") keyword: String?
    ): Deferred<Response<ApiResponse<ArrayList<KardFriendModel>>>>

}
