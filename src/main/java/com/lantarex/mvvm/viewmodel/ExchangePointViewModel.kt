/*
 * Backs a screen that converts reward points into money on a card. init links two visibility flags
 * to mMastercardModel. checkHaveMastercard fills that card and getExchangePointConfig fills the
 * rate. updateMoney and exchangePoint read those values synchronously, so they do nothing until
 * the background loads have posted. Network calls run on ioScope and report back with postValue,
 * while input handlers set values directly; call failures go to mMessage and input errors go to
 * mError.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.CardModel
import com.lantarex.mvvm.repository.model.RedeemHistoryModel
import com.lantarex.mvvm.repository.repo.CardRepository
import com.lantarex.mvvm.repository.repo.PointRewardRepository
import com.lantarex.utility.Utils
import kotlinx.coroutines.launch
import com.lantarex.tt.R

/**
 * Both bounds are inclusive in isPointValid: 500 and 50000 pass, while 499.5 and 50000.5 are
 * rejected.
 */
const val MAX_POINT_EXCHANGE = 50000.0
const val MIN_POINT_EXCHANGE = 500.0

class ExchangePointViewModel(application: Application) : BaseViewModel(application) {
    private val mCardRepository = CardRepository(application)
    private val mPointRewardRepository = PointRewardRepository(application)

    /**
     * UI Model
     */
    val showEmptyMastercard = MediatorLiveData<Boolean>().apply { value = false }
    val showExchangePoint = MediatorLiveData<Boolean>().apply { value = false }
    val mMastercardModel = MutableLiveData<CardModel>()
    val mExchangeRate = MutableLiveData<Int?>()
    val mMoneyExchangePoint = MutableLiveData(Utils.exchangeCurrency(0.0))
    val mClearExchangeData = MutableLiveData<Boolean>()
    // Exchange point completed
    val mExchangeCompleted = MediatorLiveData<Boolean>()
    val mError = MutableLiveData<String>()
    val mRedeemList = MutableLiveData<ArrayList<RedeemHistoryModel>>()
    var mFetchingRedeemList = MutableLiveData<Boolean>()

    /**
     * Must run before the card arrives, or the sources are not attached and both flags keep their
     * initial false.
     */
    fun init() {
        showEmptyMastercard.addSource(mMastercardModel) {
            // A posted null, meaning no matching card, shows the empty state, so the two flags are
            // always opposite once a card result is posted.
            showEmptyMastercard.value = it == null
        }
        showExchangePoint.addSource(mMastercardModel) {
            showExchangePoint.value = it != null
        }
    }

    fun checkHaveMastercard() {
        mLoading.value = true
        ioScope.launch {
            val response = mCardRepository.loadCard("All")
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // Takes the first account whose type equals "CC" in any letter case and whose
                // isDavinciCard is true, or null if none matches.
                val cardModel = response.accounts?.firstOrNull {
                    "CC".equals(it.tokens.accountType, ignoreCase = true)
                            && it.tokens.isDavinciCard
                }
                mMastercardModel.postValue(cardModel)

            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    fun fetchRedeemHistory(page: Int, size: Int, isNew: Boolean) {
        // Set synchronously, so callers see that a page request is in flight before the coroutine
        // starts; it is cleared whether the call succeeds or fails.
        mFetchingRedeemList.value = true
        if (isNew) {
            mLoading.value = true
        }
        ioScope.launch {
            val response = mPointRewardRepository.getRedeemHistory(Constant.uid, 3, page, size)
            mLoading.postValue(false)
            mFetchingRedeemList.postValue(false)
            if (response.isSuccessful) {
                val resultList = arrayListOf<RedeemHistoryModel>()
                // An empty first page raises mEmpty, while an empty later page posts an empty list
                // so observers still get a result for that page.
                if (response.result.isNullOrEmpty()) {
                    if (isNew) {
                        mEmpty.postValue(true)
                    } else {
                        mRedeemList.postValue(resultList)

                    }
                }else{
                    // Flatten the per-day groups into one list
                    response.result?.forEach {
                        resultList.addAll(it.data)
                    }
                    mEmpty.postValue(false)
                    mRedeemList.postValue(resultList)
                }
            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    fun getExchangePointConfig() {
        ioScope.launch {
            val response = mPointRewardRepository.getExchangeRate("USD", "POINT")
            if (response.isSuccessful) {
                response.result?.let {
                    // The result is truncated to Int, so a rate of 12.9 points per USD becomes 12.
                    mExchangeRate.postValue(it.toInt())
                }
            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    fun updateMoney(pointString: String) {
        // Until getExchangePointConfig has posted a rate, input is ignored and the shown amount
        // stays at the converted 0.0.
        val exchangeRate = mExchangeRate.value
        if (exchangeRate != null) {
            try {
                val point = Utils.getCleanPoint(pointString).toDouble()
                // For example, a cleaned value of 1500 with a rate of 100 gives 15.0.
                val moneyExchange = point / exchangeRate
                mMoneyExchangePoint.value = Utils.exchangeCurrency(moneyExchange)
            } catch (exception: NumberFormatException) {
                mError.value = mApplication.getString(R.string.error_message)
            }
        }
    }

    fun exchangePoint(pointString: String) {
        if (isPointValid(pointString)) {
            val cardModel = mMastercardModel.value
            if (cardModel != null) {
                mLoading.value = true
                ioScope.launch {
                    // The points are sent as a whole number, and the card's tokenValue serves as
                    // the account id.
                    val point = Utils.getCleanPoint(pointString).toLong()

                    val accountId = cardModel.tokens.tokenValue
                    val response = mPointRewardRepository.loadMastercardByPoint(accountId, point)
                    mLoading.postValue(false)
                    if (response.isSuccessful) {
                        Utils.savePrefTransactionPIN()
                        mExchangeCompleted.postValue(true)
                    } else {
                        mMessage.postValue(response.message)
                    }
                }
            }
        }
    }

    /**
     * Returns true only for non-empty input whose cleaned number lies in the range 500 to 50000.
     * Every false path sets mError first, so exchangePoint simply stops.
     */
    private fun isPointValid(pointString: String) : Boolean {
        try {
            if (pointString.isEmpty()) {
                mError.value = mApplication.getString(R.string.this_field_is_required)
            } else {
                val point = Utils.getCleanPoint(pointString).toDouble()
                if (point > MAX_POINT_EXCHANGE || point < MIN_POINT_EXCHANGE) {
                    mError.value = String.format(mApplication.getString(R.string.the_point_amount_must_be_in_range),
                        Utils.formatPoints(MIN_POINT_EXCHANGE), Utils.formatPoints(MAX_POINT_EXCHANGE))
                } else {
                    return true
                }
            }
        } catch (exception: NumberFormatException) {
            mError.value = mApplication.getString(R.string.error_message)
        }
        return false
    }

    fun updateError(message: String) {
        mError.value = message
    }

    fun refreshDataExchangePoint() {
        // Posts true on every call and never resets the value, so observers react to each emission
        // rather than to a change of value.
        mClearExchangeData.postValue(true)
    }
}
