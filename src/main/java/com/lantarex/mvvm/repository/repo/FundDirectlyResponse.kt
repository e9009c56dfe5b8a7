/*
 * Funds a project through the service, combining the caller's amounts with a fixed currency, the
 * PIN held statically by EnterPINActivity, and a session ID from Utils.
 */
package com.lantarex.mvvm.repository.repo

import com.lantarex.mvvm.repository.api.ApiClient
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.FundDirectModel
import com.lantarex.tt.EnterPINActivity
import com.lantarex.utility.Utils
import org.apache.commons.lang3.StringUtils
import retrofit2.Response

suspend fun fundDirectlyResponse(
    giftCardIds: ArrayList<Int>,
    projectId: Long,
    sourceAccountToken: String?,
    cardAmount: Double,
    point: Int
): Response<ApiResponse<FundDirectModel>> {

    // Builds a bracketed, comma-separated list of the gift card IDs, so [3, 7] becomes "[3,7]" and
    // an empty list becomes "[]".
    val transactionProductSelected = "[" + StringUtils.join(giftCardIds, ",") + "]"
    val call = ApiClient.getC2FService().fundProjectAsync(
        projectId,
        sourceAccountToken,
        cardAmount,
        point,
        transactionProductSelected,
        "USD",
        EnterPINActivity.PINData,
        Utils.getSessionIDByCase()
    )

    return call.await()
}
