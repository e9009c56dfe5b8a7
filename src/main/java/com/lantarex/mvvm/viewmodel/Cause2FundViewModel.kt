/*
 * Exposes a cause-funding backend's projects, causes, programs, charts and history to screens
 * through LiveData, plus the gift-card, point-balance and exchange-rate lookups a checkout needs.
 * Each request method sets mLoading on the calling thread and runs its repository call in ioScope.
 * It then posts mLoading false and either the result to that method's own LiveData or the server
 * message to mMessage. mLoading.value is assigned directly, so these methods must be called from
 * the main thread. For gift cards, fetchGiftCardList fills mGiftCardList, and calGiftCardPrice
 * copies the chosen cards into mGiftCardListSelected and posts their total to mGKPrice.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.CFProjectModel
import com.lantarex.mvvm.repository.model.CauseHistoryListModel
import com.lantarex.mvvm.repository.model.CauseModel
import com.lantarex.mvvm.repository.model.ChartListModel
import com.lantarex.mvvm.repository.model.FundDirectModel
import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.mvvm.repository.model.ProgramModel
import com.lantarex.mvvm.repository.model.UserPointModel
import com.lantarex.mvvm.repository.repo.CardRepository
import com.lantarex.mvvm.repository.repo.Cause2FundRepository
import com.lantarex.mvvm.repository.repo.PointRewardRepository
import com.lantarex.utility.Utils

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

class Cause2FundViewModel(application: Application) : BaseViewModel(application) {

    private val cause2FundRepository: Cause2FundRepository = Cause2FundRepository(application)
    /**
     * Setting the value to null at creation means an observer is called once with null before any
     * response arrives, so screens must treat null as not loaded yet.
     */
    val cause2FundModel = MutableLiveData<ArrayList<CFProjectModel>?>().apply { value = null }
    val projectModel = MutableLiveData<CFProjectModel?>().apply { value = null }
    val getCauseModel = MutableLiveData<CauseModel?>().apply { value = null }
    val myListCauseModel = MutableLiveData<ArrayList<CFProjectModel>?>().apply { value = null }
    val addCauseModel = MutableLiveData<CauseModel?>().apply { value = null }
    /**
     * updateCauseModel and deleteCauseModel start false and are only ever posted true, on success.
     * Nothing here resets them, so a repeat success posts true again.
     */
    val updateCauseModel = MutableLiveData(false)
    val deleteCauseModel = MutableLiveData(false)
    val fundCauseModel = MutableLiveData<FundDirectModel?>().apply { value = null }
    val chartListModel = MutableLiveData<ChartListModel?>().apply { value = null }
    val causeHistoryListModel =
        MutableLiveData<CauseHistoryListModel?>().apply { value = null }
    val programModel = MutableLiveData<ArrayList<ProgramModel>?>().apply { value = null }
    val programDetail = MutableLiveData<ProgramModel?>().apply { value = null }
    val requestProgramInfo = MutableLiveData(false)

    private val mCardRepository : CardRepository = CardRepository(application)
    private val mPointRepository : PointRewardRepository = PointRewardRepository(application)
    /**
     * These are plain lists with no change notification. Screens read them directly instead of
     * observing them, and coroutines in this class rewrite them off the main thread.
     */
    val mGiftCardList = ArrayList<GiftCardModel>()
    val mGiftCardListSelected = ArrayList<GiftCardModel>()
    val mGKPrice = MutableLiveData(0.0)
    /**
     * This LiveData has no initial value, so observers are not called until fetchPointReward posts
     * a balance.
     */
    var mPointModel = MutableLiveData<UserPointModel?>()
        private set
    /**
     * This starts at 0.0 and changes only in fetchExchangeRatePoint. It takes the response's
     * result as is, so it can become null after a successful call.
     */
    var mExchangeRatePoint: Double? = 0.0
        private set
    val mUsedPoint = MutableLiveData(0L)

    /**
     * This posts only the data list inside the paged result, or null when the result is missing.
     */
    fun getProjects(pageSize: String, page: String, projectName: String) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.getProjects(pageSize, page, projectName)
            // Loading is cleared before the success check, so it is hidden on both paths.
            mLoading.postValue(false)
            if (response.isSuccessful) {
                cause2FundModel.postValue(response.result?.data)
            } else {
                // If the server sends no message, Constant.EMPTY is posted, so the observer still
                // fires.
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun getProjectDetail(projectId: String) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.getProjectDetail(projectId)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                projectModel.postValue(response.result)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun getCause(projectId: String, userId: String) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.getCause(projectId, userId)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                getCauseModel.postValue(response.result)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun getMyCauseList(userId: String, projectNameSearch: String) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.getMyCauseList(userId, projectNameSearch)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                myListCauseModel.postValue(response.result)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun addCause(
        userId: String,
        projectId: String,
        type: String,
        amount: String,
        percent: String
    ) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.addCause(
                userId,
                projectId,
                type,
                amount,
                percent
            )
            mLoading.postValue(false)
            if (response.isSuccessful) {
                addCauseModel.postValue(response.result)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun updateCause(causeId: String, param: RequestBody) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.updateCause(causeId, param)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                updateCauseModel.postValue(true)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun deleteCause(causeId: String) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.deleteCause(causeId)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                deleteCauseModel.postValue(true)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    /**
     * The card amount, points and gift card ids are passed through unchanged. Any split between
     * payment sources is decided by the caller.
     */
    fun fundDirectly(projectId: Long, sourceAccountToken: String?, cardAmount: Double, point: Int, giftCardIds: ArrayList<Int>) {
        mLoading.value = true

        ioScope.launch {
            val response =
                cause2FundRepository.fundDirectly(projectId, sourceAccountToken, cardAmount, point, giftCardIds)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // This runs only after a successful funding and before fundCauseModel is posted.
                // On failure it is skipped.
                Utils.savePrefTransactionPIN()
                fundCauseModel.postValue(response.result)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun getCharts(userId: String?) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.getCharts(userId)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                chartListModel.postValue(response.result)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun getCauseHistory(userId: String?, pageIndex: String, pageSize: String) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.getCauseHistory(userId, pageIndex, pageSize)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                causeHistoryListModel.postValue(response.result)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun getPrograms(page: String, pageSize: String, nameOrLocation: String) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.getPrograms(page, pageSize, nameOrLocation)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                programModel.postValue(response.result?.data)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    fun getProgramDetail(id: String?, getEnabledProgramOnly: String?) {
        mLoading.value = true

        ioScope.launch {
            val response = cause2FundRepository.getProgramDetail(id, getEnabledProgramOnly)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                programDetail.postValue(response.result)
            } else {
                mMessage.postValue(response.message ?: Constant.EMPTY)
            }
        }
    }

    /**
     * Unlike updateCause and deleteCause, this method posts a result on both outcomes: true on
     * success, false on failure.
     */
    fun requestProgramInfo(id: String?, name: String?, email: String?, message: String?) {
        mLoading.value = true

        ioScope.launch {
            val response =
                cause2FundRepository.requestProgramInfo(id, name, email, message)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                requestProgramInfo.postValue(true)
            } else {
                requestProgramInfo.postValue(false)
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    // 'Gift Card' check out code
    fun fetchGiftCardList(fkMerchant: Long) {
        mLoading.value = true

        ioScope.launch {
            val response =
                mCardRepository.getGiftCardList(Constant.uid, fkMerchant)
            mLoading.postValue(false)
            // The list is cleared before the success check. A failed or empty response leaves
            // mGiftCardList empty rather than keeping the old cards.
            mGiftCardList.clear()
            if (response.isSuccessful) {
                response.result?.let {
                    mGiftCardList.addAll(it)
                }
            }
        }
    }

    /**
     * This is launched on uiScope, but the whole body runs on ioContext, so results reach the UI
     * only through mGKPrice.postValue.
     */
    fun calGiftCardPrice(giftCardList: ArrayList<GiftCardModel>?) {
        uiScope.launch {
            withContext(ioContext) {
                // The previous selection is dropped first. A null or empty input leaves no cards
                // selected.
                mGiftCardListSelected.clear()
                // Each card adds its cert_value as a Double, and a card with a null cert_value
                // adds 0.0. For example, two cards of 12.5 and 7.25 sum to 19.75. The sum is then
                // rounded by Utils.getDouble2DecimalRoundingHALFUP. A null or empty list falls
                // through to the run block instead.
                val giftCardPrice =
                    giftCardList?.takeIf { it.size != 0 }
                        ?.sumOf { it.cert_value?.toDouble() ?: return@sumOf 0.0 }
                        ?.let { Utils.getDouble2DecimalRoundingHALFUP(it) } ?: kotlin.run {
                        // For no cards the price is reset to 0.0, and return@withContext skips the
                        // copy and the second post below.
                        mGKPrice.postValue(0.0)
                        return@withContext
                    }
                // The chosen cards are copied into a separate list. A later change to the caller's
                // list does not change mGiftCardListSelected, though both lists hold the same card
                // objects.
                mGiftCardListSelected.addAll(giftCardList)
                mGKPrice.postValue(giftCardPrice)
            }
        }
    }

    fun fetchPointReward() {
        mLoading.value = true

        ioScope.launch {
            val response = mPointRepository.getPoint(Constant.uid)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // Only the first entry of the result is kept. An empty list, a null result or a
                // failed call posts nothing, so the previous balance stays.
                response.result?.firstOrNull()?.let {
                    mPointModel.postValue(it)
                }
            }
        }
    }

    fun fetchExchangeRatePoint() {
        mLoading.value = true

        ioScope.launch {
            // The currency pair is fixed, so the rate returned converts USD into points.
            val response = mPointRepository.getExchangeRate("USD", "POINT")
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // This is written from the IO coroutine to a plain field with no notification.
                // Callers see the new rate only if they read the field after this assignment has
                // happened.
                mExchangeRatePoint =
                    response.result
            }
        }
    }
}
