/*
 * Repository for the project, cause, funder, partner, chart, history and program screens, plus
 * direct funding. Every method sends one request through apiCall, either as a call object or as a
 * lambda, and receives an ApiResponse. If the server gave no message, the method fills it from the
 * status code, so callers can always show data.message. Two methods do extra work: getFunderList
 * adds avatar URLs to each funder, and fundDirectly tries a chain of payment-related error lookups
 * before falling back to the generic status text.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import android.text.TextUtils

import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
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
import com.lantarex.tt.R
import com.lantarex.utility.Utils

import okhttp3.RequestBody

class Cause2FundRepository(application: Application) : BaseRepository(application) {

    suspend fun getProjects(
        pageSize: String,
        page: String,
        projectNameSearch: String
    ): ApiResponse<Cause2FundModel> {
        // The message is filled only when it is null. A non-null empty message from the server is
        // kept as it is here, whereas fundDirectly treats empty the same as null.
        val data = apiCall(ProjectsCall(pageSize, page, projectNameSearch))
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    /**
     * pageSize and page are Ints here but Strings in getProjects, so callers must convert them
     * differently for each of the two listing methods.
     */
    suspend fun getProjectsByStatus(
        pageSize: Int,
        page: Int,
        fundingStatus: String,
        ownerId: Long?,
        nameOrLocationSearch: String
    ): ApiResponse<Cause2FundModel> {
        // The trailing () invokes the call object built inside the lambda, so apiCall receives
        // that call's result. ownerId may be null and is passed on unchanged.
        val data = apiCall {
            // ownerId comes first here, unlike in this method's parameter list. The order follows
            // the ProjectsByStatusCall constructor.
            ProjectsByStatusCall(
                ownerId,
                this,
                pageSize,
                page,
                fundingStatus,
                nameOrLocationSearch
            )()
        }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun getProjectDetail(
        projectId: String
    ): ApiResponse<CFProjectModel> {
        val data = apiCall(ProjectDetailCall(projectId))
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun getFunderList(projectId: String): ApiResponse<ArrayList<FunderModel>> {
        // The avatar fill-in below runs before the message check and only touches the response's
        // own list. A null or empty result skips it entirely.
        val data = apiCall { getFunderListResponse(projectId) }
        val result = data.result
        if (result != null && result.size > 0) {
            for (item in result) {
                // The items are changed in place, so each FunderModel leaves this method with
                // urlAvatar derived from its fkUser.
                item.urlAvatar = Utils.getUrlAvatar(item.fkUser)
            }
        }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun getPartnerList(projectId: String): ApiResponse<PartnerModel> {
        val data = apiCall { getPartnerListResponse(projectId) }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun getCause(projectId: String, userId: String): ApiResponse<CauseModel> {
        val data = apiCall { getCauseResponse(projectId, userId) }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun getMyCauseList(
        userId: String,
        projectNameSearch: String
    ): ApiResponse<ArrayList<CFProjectModel>> {
        val data = apiCall { getMyCauseListResponse(userId, projectNameSearch) }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun addCause(
        userId: String,
        projectId: String,
        type: String,
        amount: String,
        percent: String
    ): ApiResponse<CauseModel> {
        val data = apiCall {
            addCauseResponse(
                userId,
                projectId,
                type,
                amount,
                percent
            )
        }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun updateCause(causeId: String, param: RequestBody): ApiResponse<CauseModel> {
        // The request body is built by the caller and forwarded untouched, so this method does not
        // check which fields are being updated.
        val data = apiCall(UpdateCauseCall(causeId, param))
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun deleteCause(
        causeId: String
    ): ApiResponse<CauseModel> {
        val data = apiCall { deleteCauseResponse(causeId) }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun fundDirectly(
        projectId: Long,
        sourceAccountToken: String?,
        cardAmount: Double,
        point: Int,
        giftCardIds: ArrayList<Int>
    ): ApiResponse<FundDirectModel> {
        val data = apiCall {
            // giftCardIds goes first here, while it comes last in fundDirectly's own parameters.
            // Keep this order in step with fundDirectlyResponse.
            fundDirectlyResponse(
                giftCardIds,
                projectId,
                sourceAccountToken,
                cardAmount,
                point
            )
        }
        // The whole lookup chain below runs only when the server sent no message. A
        // server-supplied message, even an empty one, skips every step.
        if (data.message == null) {
            // The status is compared ignoring case, so "DONATE_OVER" also matches. The formatted
            // text includes remainingFundAmount from the result, which is null when there is no
            // result.
            if ("donate_over".equals(data.statusCode, true)) {
                data.message = String.format(
                    mApplication.getString(R.string.msg_donate_over),
                    data.result?.remainingFundAmount
                )
            }
            // Fall through the known error catalogues until one yields a message
            if (TextUtils.isEmpty(data.message)) {
                // Each later lookup runs only if every earlier one left the message null or empty.
                // The order therefore decides which catalogue wins when a status code appears in
                // more than one.
                data.message = Utils.getErrorMessageKount(data.statusCode)
            }
            if (TextUtils.isEmpty(data.message)) {
                data.message = Utils.getCryptoErrorMessage(data.statusCode, 1)
            }
            if (TextUtils.isEmpty(data.message)) {
                data.message = Utils.getPaymentErrorMessage(data.statusCode)
            }
            if (TextUtils.isEmpty(data.message)) {
                data.message = Utils.getCreditCardSwitchCommerceErrorMessage(data.statusCode)
            }
            if (TextUtils.isEmpty(data.message)) {
                // The KYC lookup also gets the result's limit, which may be null when no result
                // came back.
                data.message = Utils.getKYCError(
                    data.statusCode,
                    data.result?.limit
                )
            }
            if (TextUtils.isEmpty(data.message)) {
                // This is the last fallback, the same generic status text that every other method
                // in this repository uses.
                data.message = getStatusCodeAsMessage(data.statusCode)
            }
        }
        return data
    }

    /**
     * Gets the list of fund charts.
     *
     * @param userId user id
     */
    suspend fun getCharts(userId: String?): ApiResponse<ChartListModel> {
        // A null userId is passed straight to the request; nothing here rejects it.
        val data = apiCall { getChartsResponse(userId) }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun getCauseHistory(
        userId: String?,
        pageIndex: String?,
        pageSize: String?
    ): ApiResponse<CauseHistoryListModel> {
        // All three paging and user arguments are nullable and forwarded unchanged, so any
        // defaults must come from the request side.
        val data = apiCall { getCauseHistoryResponse(userId, pageIndex, pageSize) }
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun getPrograms(
        page: String,
        pageSize: String,
        nameOrLocation: String
    ): ApiResponse<ProgramResponse> {
        // The order here is page then pageSize, the reverse of getProjects, so check the argument
        // order when copying calls between the two methods.
        val data = apiCall(ProgramsCall(page, pageSize, nameOrLocation))
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun getProgramDetail(
        id: String?,
        getEnabledProgramOnly: String?
    ): ApiResponse<ProgramModel> {
        // getEnabledProgramOnly is a nullable String, not a Boolean, and is passed through exactly
        // as given.
        val data = apiCall(ProgramDetailCall(id, getEnabledProgramOnly))
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }

    suspend fun requestProgramInfo(
        id: String?,
        name: String?,
        email: String?,
        messsge: String?
    ): ApiResponse<String> {
        // messsge is passed as the fourth argument of RequestProgramInfoCall. The response carries
        // a plain String result rather than a model.
        val data = apiCall(RequestProgramInfoCall(id, name, email, messsge))
        if (data.message == null) {
            data.message = getStatusCodeAsMessage(data.statusCode)
        }
        return data
    }
}
