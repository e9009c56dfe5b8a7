/*
 * A view model that loads one card account's transactions and fee details through the repository
 * and turns each list entry into display text and colours. Callers set mastercardAccount first,
 * since its token goes into every request and its last4 into entry names. fetchDavinciTransactions
 * sets mLoading, then posts the list, an empty flag, or an error message. The position-based
 * getters read transactionList.value, so they depend on a finished fetch and on a position inside
 * that list.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.DavinciTransactionFeeModel
import com.lantarex.mvvm.repository.model.DavinciTransactionModel
import com.lantarex.mvvm.repository.model.DavinciTransactionType
import com.lantarex.mvvm.repository.repo.MasterCardRepository
import com.lantarex.mvvm.view.utils.formatToDate
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import kotlinx.coroutines.launch
import kotlin.math.abs

class LatestTransactionViewModel(application: Application) :
    BaseViewModel(application) {

    // param
    var mastercardAccount: LantaRexAccount? = null

    // repo
    private val masterCardRepository: MasterCardRepository =
        MasterCardRepository(application)

    // data
    var transactionList = MutableLiveData<List<DavinciTransactionModel>>()

    /**
     * Posted only when the fee request succeeds; on failure the message goes to mMessage instead.
     */
    var mastercardTransactionFeeModel = MutableLiveData<DavinciTransactionFeeModel>()

    fun getDavinciTransactionFee() {

        ioScope.launch {
            val accountToken = mastercardAccount?.tokenValue
            val response = masterCardRepository.getDavinciTransactionsFees(accountToken)
            if (response.isSuccessful) {
                mastercardTransactionFeeModel.postValue(response.result)
            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    fun fetchDavinciTransactions(startTime: String, endTime: String) {

        // This uses value rather than postValue, so the method must be called on the main thread;
        // the background block later clears it with postValue.
        mLoading.value = true

        ioScope.launch {

            val accountToken = mastercardAccount?.tokenValue
            val txnType = DavinciTransactionType.ALLWITHOUTNONMON.value.toString()

            val response =
                masterCardRepository.fetchDavinciTransactions(
                    accountToken,
                    startTime,
                    endTime,
                    txnType,
                    0.toString()
                )

            // Cleared before the result is checked, so success and failure both end loading.
            mLoading.postValue(false)

            if (response.isSuccessful) {

                // Null and empty results are treated alike, and transactionList keeps its previous
                // contents in that case.
                if (response.result == null || response.result!!.isEmpty()) {
                    mEmpty.postValue(true)
                } else {
                    mEmpty.postValue(false)
                    transactionList.postValue(response.result)
                }

            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    fun getDisplayNameTransaction(position: Int): String {

        val list = transactionList.value
        // An out-of-range position throws. With no list yet, the name still gets last4, e.g. last4
        // "1234", a load type and reference "R9" give "1234 - <load text> : R9".
        val transaction = list?.let { it[position] }
        var transactionName = ""

        mastercardAccount?.last4?.let {
            transactionName += it
        }

        val type = getTypeTransaction(transaction)
        type?.let {
            transactionName += " - " + it
        }

        transaction?.let {
            it.reference?.let {
                transactionName += " : " + it
            }
        }

        return transactionName
    }

    fun getDisplayStatusTransaction(position: Int): String {

        val list = transactionList.value
        val transaction = list?.let { it[position] }
            ?: return ""

        // Only the exact text "Completed OK" is replaced by the localized string; every other
        // reason is returned unchanged.
        return when (transaction.responseReason) {
            "Completed OK" -> {
                mApplication.getString(R.string.complete)
            }
            else -> {
                transaction.responseReason
            }
        }
    }

    fun getDisplayAmountTransaction(position: Int): String {

        val list = transactionList.value
        val transaction = list?.let { it[position] }
            ?: return ""

        // The currency is fixed to USD for every transaction.
        val currencyCode = "USD"
        val amount = transaction.postAmount.toDouble()
        var result = ""

        // A zero amount matches neither branch and yields an empty string; e.g. -12.5 becomes "-"
        // plus the formatted 12.5.
        if (amount > 0) {
            result = "+" + Utils.exchangeCurrency(amount, currencyCode)
        } else if (amount < 0) {
            result = "-" + Utils.exchangeCurrency(abs(amount), currencyCode)
        }

        return result
    }

    fun getColorAmount(position: Int): Int {

        val list = transactionList.value
        val transaction = list?.let { it[position] }
            ?: return mApplication.getColor(R.color.green_gray)

        val amount = transaction.postAmount.toDouble()

        // Zero amounts and a missing list both get green_gray; only negative amounts get
        // negative_cash.
        return if (amount > 0)
            mApplication.getColor(R.color.green_gray)
        else
            mApplication.getColor(R.color.negative_cash)

    }

    fun getDisplayPostedDate(position: Int): String {

        val list = transactionList.value
        val transaction = list?.let { it[position] }
            ?: return ""

        // The stored text is parsed with the event-source pattern, then re-rendered as a date
        // only.
        val date = transaction.postDate.formatToDate(Constant.TIME_FORMAT_STR_EVENT_SOURCE)

        return Utils.commonConvertDateToFormat(date, Constant.TIME_FORMAT_STR_JUST_DATE)
    }

    fun getDisplayAuthorizedDate(position: Int): String {

        val list = transactionList.value
        val transaction = list?.let { it[position] }
            ?: return ""

        val date = transaction.authDate.formatToDate(Constant.TIME_FORMAT_STR_EVENT_SOURCE)

        return Utils.commonConvertDateToFormat(date, Constant.TIME_FORMAT_STR_JUST_DATE)

    }

    private fun getTypeTransaction(
        transaction: DavinciTransactionModel?
    ): String? {

        // A null transaction gives null, so the caller omits the " - " part; "Non-Mon Update"
        // shows the description instead of the type.
        return when (transaction?.txnType) {
            "TxhValueLoad" -> {
                mApplication.getString(R.string.txt_load)
            }
            "Non-Mon Update" -> {
                transaction?.description
            }
            else -> {
                transaction?.txnType
            }
        }
    }

}
