/*
 * Declares the Retrofit calls for listing and reading projects and programs, for creating,
 * changing and deleting a user's causes, for funding a project, and for reading funders, partners,
 * charts and cause history. Three list calls target the same projects path and differ only in
 * which query filters they send. The methods hold no state and can be called in any order, each
 * returning a Deferred to await.
 */
package com.lantarex.mvvm.repository.api.service

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.CFProjectModel
import com.lantarex.mvvm.repository.model.Cause2FundModel
import com.lantarex.mvvm.repository.model.CauseHistoryListModel
import com.lantarex.mvvm.repository.model.CauseModel
import com.lantarex.mvvm.repository.model.ChartListModel
import com.lantarex.mvvm.repository.model.FundDirectModel
import com.lantarex.mvvm.repository.model.FunderModel
import com.lantarex.mvvm.repository.model.PartnerModel
import com.lantarex.mvvm.repository.model.ProgramModel
import com.lantarex.mvvm.repository.model.ProgramResponse

import java.util.ArrayList

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ICause2FundService {
    /**
     * Paging values are Strings here, while the status-filtered variants below take Ints. Both
     * reach the server as the same text, so page 2 is sent as 2 either way.
     */
    @GET("lantarex/v1/projects")
    fun getProjects(
        @Query("pageSize") pageSize: String,
        @Query("page") page: String,
        @Query("projectNameSearch") projectNameSearch: String
    ): Deferred<Response<ApiResponse<Cause2FundModel>>>

    @GET("lantarex/v1/projects")
    fun getProjectsByStatusAsync(
        @Query("pageSize") pageSize: Int,
        @Query("page") page: Int,
        @Query("fundingStatus") fundingStatus: String,
        @Query("nameOrLocationSearch") nameOrLocationSearch: String
    ): Deferred<Response<ApiResponse<Cause2FundModel>>>

    /**
     * Same request as the call above, plus an ownerId query value.
     */
    @GET("lantarex/v1/projects")
    fun getProjectsByStatusAndOwnerIdAsync(
        @Query("pageSize") pageSize: Int,
        @Query("page") page: Int,
        @Query("fundingStatus") fundingStatus: String,
        @Query("ownerId") ownerId: Long,
        @Query("nameOrLocationSearch") nameOrLocationSearch: String
    ): Deferred<Response<ApiResponse<Cause2FundModel>>>

    @GET("lantarex/v1/projects/{idProject}")
    fun getProjectDetail(@Path("idProject") idProject: String): Deferred<Response<ApiResponse<CFProjectModel>>>

    @GET("lantarex/v1/causes")
    fun getCause(
        @Query("projectId") projectId: String, @Query("userId") userId: String
    ): Deferred<Response<ApiResponse<CauseModel>>>

    @GET("lantarex/v1/users/{userID}/causes")
    fun getMyCauseList(
        @Path("userID") userID: String,  @Query("projectNameSearch") projectNameSearch: String
    ): Deferred<Response<ApiResponse<ArrayList<CFProjectModel>>>>

    /**
     * All five values, amount and percent included, are sent as form text exactly as the caller
     * formats them. No number conversion happens here.
     */
    @FormUrlEncoded
    @POST("lantarex/v1/causes")
    fun addCause(
        @Field("userId") userId: String,
        @Field("projectId") projectId: String,
        @Field("type") type: String,
        @Field("amount") amount: String,
        @Field("percent") percent: String
    ): Deferred<Response<ApiResponse<CauseModel>>>


    /**
     * The body is a raw OkHttp RequestBody, so Retrofit sends it unconverted, and the caller picks
     * its media type and content.
     */
    @PUT("lantarex/v1/causes/{causeId}")
    fun updateCause(
        @Path("causeId") causeId: String,
        @Body params: RequestBody
    ): Deferred<Response<ApiResponse<CauseModel>>>

    @GET("lantarex/v1/projects/{idProject}/funders")
    fun getFunderListAsync(
        @Path("idProject") idProject: String
    ): Deferred<Response<ApiResponse<ArrayList<FunderModel>>>>

    @GET("lantarex/v1/projects/{idProject}/partners")
    fun getPartnerListAsync(
        @Path("idProject") idProject: String
    ): Deferred<Response<ApiResponse<PartnerModel>>>

    /**
     * Wire names differ from parameter names: projectId goes out as idProject, cardAmount as
     * amount, point as points, and giftCardIds as gkTransactionIds. giftCardIds is one string
     * field, so several ids must be packed into it before the call. cardAmount is written with
     * Double.toString, so 25 is sent as 25.0.
     */
    @FormUrlEncoded
    @POST("visikard/v2/fundProject")
    fun fundProjectAsync(
        @Field("idProject") projectId: Long,
        @Field("sourceAccountToken") sourceAccountToken: String?,
        @Field("amount") cardAmount: Double,
        @Field("points") point: Int,
        @Field("gkTransactionIds") giftCardIds: String,
        @Field("currency") currency: String,
        @Field("pin") pin: String,
        @Field("sessionId") sessionId: String
    ): Deferred<Response<ApiResponse<FundDirectModel>>>

    @DELETE("lantarex/v1/causes/{causeId}")
    fun deleteCause(
        @Path("causeId") causeId: String
    ): Deferred<Response<ApiResponse<CauseModel>>>

    @GET("lantarex/v1/users/{userID}/causes/chart")
    fun getCharts(
        @Path("userID") userID: String?
    ): Deferred<Response<ApiResponse<ChartListModel>>>

    /**
     * pageIndex and pageSize are nullable, and Retrofit leaves a null query value out of the URL
     * entirely.
     */
    @GET("lantarex/v1/users/{userID}/causes/transactions")
    fun getCauseHistory(
        @Path("userID") userID: String?, @Query("pageIndex") pageIndex: String?, @Query("pageSize") pageSize: String?
    ): Deferred<Response<ApiResponse<CauseHistoryListModel>>>

    /**
     * Retrofit skips a null field, so an absent name or message is simply missing from the form
     * body.
     */
    @FormUrlEncoded
    @POST("lantarex/v1/program-info-requests")
    fun requestProgramInfo(
        @Field("programId") programId: String?,
        @Field("name") name: String?,
        @Field("email") email: String?,
        @Field("message") message: String?,
    ): Deferred<Response<ApiResponse<String>>>

    @GET("lantarex/v1/programs/{id}")
    fun getProgramDetail(
        @Path("id") programId: String?,
        @Query("getEnabledProgramOnly") getEnabledProgramOnly: String?
    ): Deferred<Response<ApiResponse<ProgramModel>>>

    /**
     * page comes before pageSize here, the reverse of getProjects, so callers passing arguments by
     * position must watch the order.
     */
    @GET("lantarex/v1/programs")
    fun getPrograms(
        @Query("page") page: String,
        @Query("pageSize") pageSize: String,
        @Query("nameOrLocation") nameOrLocation: String
    ): Deferred<Response<ApiResponse<ProgramResponse>>>

}
