/*
 * Wraps master card and premium master card network calls and fills in a user-facing error message
 * on each result. Each public suspend method runs its request through apiCall from the base
 * repository, then sets the response message only when it is still null. Standard card operations
 * get that message from handleStatusCode, which falls back to the base class's
 * getStatusCodeAsMessage. Premium card operations use
 * CommonUtils.handlePremiumMasterCardStatusCode instead. No state is shared between calls except
 * the Application held by the base class, which supplies the string resources.
 */
package com.lantarex.mvvm.repository.repo

import android.app.Application
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.base.BaseRepository
import com.lantarex.mvvm.repository.model.CreatePremiumMasterCardData
import com.lantarex.mvvm.repository.model.DavinciTransactionFeeModel
import com.lantarex.mvvm.repository.model.DavinciTransactionModel
import com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel
import com.lantarex.mvvm.repository.model.MasterCardDetailModel
import com.lantarex.mvvm.repository.model.MasterCardModel
import com.lantarex.mvvm.repository.model.StatusPremiumMasterCardCreationModel
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import org.apache.http.util.TextUtils

class MasterCardRepository(
    application: Application
) : BaseRepository(application) {

    /**
     * Maps a server status code to a localized message, starting from the generic text from
     * getStatusCodeAsMessage and replacing it for four known codes. Matching uses a Kotlin when on
     * strings, so it is case-sensitive. For example, "INVALID_PIN" gets the PIN validation string,
     * but "invalid_pin" keeps the generic message.
     */
    private fun handleStatusCode(statusCode: String?): String? {

        val resources = mApplication.resources
        // The generic message is computed first so that it can serve as the default for both a
        // null code and an unmatched code.
        var message = getStatusCodeAsMessage(statusCode)

        // With a null statusCode this block is skipped, and the method returns whatever
        // getStatusCodeAsMessage gave for null.
        statusCode?.let {
            message = when (it) {
                "INVALID_PIN" -> {
                    resources.getString(R.string.message_validate_pin)
                }
                "mastercard_not_existed" -> {
                    resources.getString(R.string.msg_card_not_exist)
                }
                "master_card_existed" -> {
                    resources.getString(R.string.txt_master_card_existed)
                }
                "invalid_wallet_pin" -> {
                    resources.getString(R.string.error_current_pin_incorrect)
                }
                else -> {
                    // Unknown codes keep the generic message rather than becoming null.
                    message
                }
            }
        }
        return message
    }

    /**
     * Builds the message through a fallback chain in which each step runs only if the previous
     * ones left the message null or empty. The chain tries the insufficient-funds text, then the
     * KYC error from Utils.getKYCError, then handleStatusCode.
     */
    suspend fun createMasterCard(): ApiResponse<MasterCardModel> {
        val response = apiCall { createMasterCardResponse() }
        // The chain runs only for a null message, so a non-null message from the server, even an
        // empty one, is returned unchanged.
        if (response.message == null) {
            // This comparison ignores case, so "NOT_ENOUGH_MONEY" also matches and the later steps
            // are skipped because the message is no longer empty.
            if (response.statusCode.equals("not_enough_money", true)) {
                response.message = mApplication.getString(R.string.error_create_master_card_not_enough_money)
            }

            // TextUtils.isEmpty is true for both null and "", so an empty KYC result still falls
            // through to handleStatusCode.
            if (TextUtils.isEmpty(response.message)) {
                response.message = Utils.getKYCError(response.statusCode, null)
            }

            if (TextUtils.isEmpty(response.message)) {
                response.message = handleStatusCode(response.statusCode)
            }
        }
        return response
    }

    /**
     * The fee type is forwarded as given, including null, and only the error message is
     * post-processed.
     */
    suspend fun loadFee(type: String?): ApiResponse<String> {
        val response = apiCall { loadFeeResponse(type) }
        if (response.message == null) {
            response.message = handleStatusCode(response.statusCode)
        }
        return response

    }

    suspend fun changePin(cardToken: String?, newPIN: String?): ApiResponse<String> {
        val response = apiCall { changePinResponse(cardToken, newPIN) }
        if (response.message == null) {
            response.message = handleStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun getMasterCardDetail(walletPin: String?): ApiResponse<MasterCardDetailModel> {
        val response = apiCall { getMasterCardDetailResponse(walletPin) }
        if (response.message == null) {
            response.message = handleStatusCode(response.statusCode)
        }
        return response
    }

    /**
     * All five filter arguments are passed through untouched as strings; isExportPdf is a String,
     * not a Boolean, so the caller decides its exact text.
     */
    suspend fun fetchDavinciTransactions(cardToken: String?, startTime: String?, endTime: String?, txType: String?, isExportPdf: String?): ApiResponse<List<DavinciTransactionModel>> {
        val response = apiCall { fetchDavinciTransactionsResponse(cardToken, startTime, endTime, txType, isExportPdf) }
        if (response.message == null) {
            response.message = handleStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun getDavinciTransactionsFees(cardToken: String?): ApiResponse<DavinciTransactionFeeModel> {
        val response = apiCall { getDavinciTransactionsFeesResponse(cardToken) }
        if (response.message == null) {
            response.message = handleStatusCode(response.statusCode)
        }
        return response
    }

    /**
     * From here on, errors use the premium-specific mapper, so the four codes handled in
     * handleStatusCode get no special text in these methods.
     */
    suspend fun getStatusPremiumMasterCardCreation(): ApiResponse<StatusPremiumMasterCardCreationModel> {
        val response = apiCall { getStatusPremiumMasterCardCreationResponse() }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun submitPremiumMasterCardCreationInfo(data: CreatePremiumMasterCardData?): ApiResponse<String> {
        val response = apiCall { submitPremiumMasterCardCreationInfoResponse(data) }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun requestEmailPremiumMasterCardCreation(): ApiResponse<String> {
        val response = apiCall { requestEmailPremiumMasterCardCreationResponse() }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun verifyEmailPremiumMasterCardCreation(emailOtp: String?): ApiResponse<Any> {
        val response = apiCall { verifyEmailPremiumMasterCardCreationResponse(emailOtp) }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun requestPhonePremiumMasterCardCreation(): ApiResponse<String> {
        val response = apiCall { requestPhonePremiumMasterCardCreationResponse() }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun verifyPhonePremiumMasterCardCreation(phoneOtp: String?): ApiResponse<Any> {
        val response = apiCall { verifyPhonePremiumMasterCardCreationResponse(phoneOtp) }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    /**
     * The single isLock flag selects locking or unlocking in one request, and the message handling
     * is the same either way.
     */
    suspend fun lockOrUnlockPremiumMasterCard(isLock: Boolean): ApiResponse<Any> {
        val response = apiCall { lockOrUnlockPremiumMasterCardResponse(isLock) }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun getInfoDetailPremiumCard(): ApiResponse<InfoDetailPremiumMasterCardDetailModel> {
        val response = apiCall { getInfoDetailPremiumCardResponse() }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    suspend fun getInfoDetailByUrlViewPremiumMasterCard(): ApiResponse<String> {
        val response = apiCall { getInfoDetailByUrlViewPremiumMasterCardResponse() }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }

    /**
     * pageIndex and pageSize go straight to the request with no range checks, so the caller owns
     * the paging arithmetic.
     */
    suspend fun getPremiumMasterCardTransaction(
        accountToken: String?,
        pageIndex: Int,
        pageSize: Int
    ): ApiResponse<ArrayList<TransactionModel>> {
        val response = apiCall {
            getPremiumMasterCardTransactionResponse(accountToken, pageIndex, pageSize)
        }
        if (response.message == null) {
            response.message = CommonUtils.handlePremiumMasterCardStatusCode(response.statusCode)
        }
        return response
    }
}
