/*
 * A view model that runs a premium card creation flow (status check, submit, email and phone OTP),
 * locks or unlocks the card, loads card details and pages through transactions, all through
 * MasterCardRepository. Each action sets the inherited mLoading on the calling thread, launches on
 * ioScope, calls the repository and posts mLoading false. It then posts either a result LiveData
 * or the response message to mMessage. getStatusPremiumMasterCardCreation sets mStepCreationValue
 * and mIsUpdate, which submit and setPremiumMasterCardData later read, so the status fetch should
 * come first. mStatusLockPremiumCard is filled by getInfoDetailPremiumCard and read by
 * lockOrUnlockPremiumMasterCard.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lantarex.mvvm.repository.model.CreatePremiumMasterCardData
import com.lantarex.mvvm.repository.model.InfoDetailPremiumMasterCardDetailModel
import com.lantarex.mvvm.repository.model.PremiumMasterCardInfoModel
import com.lantarex.mvvm.repository.model.StatusPremiumMasterCardCreationModel
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.repository.repo.MasterCardRepository
import com.lantarex.mvvm.view.utils.isTimestampSameMonthYear
import com.lantarex.mvvm.view.utils.statusActivatedBoolean
import kotlinx.coroutines.launch

class PremiumMasterCardViewModel(application: Application) : BaseViewModel(application) {

    private val masterCardRepository: MasterCardRepository = MasterCardRepository(application)

    /**
     * Lock flag: getInfoDetailPremiumCard sets it from statusActivatedBoolean and
     * setStatusPremiumCard flips it; lockOrUnlockPremiumMasterCard sends its negation.
     */
    var mStatusLockPremiumCard = false

    /**
     * Creation step from 1 to 4, computed by getStepForPremiumMasterCardCreation; it stays 0 until
     * a status fetch succeeds with a result.
     */
    var mStepCreationValue: Int = 0

    /**
     * Starts with an empty model so that the safe-call writes in setPremiumMasterCardData have an
     * object to store into.
     */
    var mPremiumMasterCardModel = MutableLiveData<PremiumMasterCardInfoModel>().apply {
        this.value = PremiumMasterCardInfoModel()
    }

    /**
     * False when the status step is 1 or less and true otherwise; setPremiumMasterCardData copies
     * it into the submitted data.
     */
    var mIsUpdate = false

    var mStatusPremiumMasterCardCreationModel = MutableLiveData<StatusPremiumMasterCardCreationModel>()

    var mConfirmEmailOTPSuccess = MutableLiveData<Boolean>()

    var mConfirmPhoneOTPSuccess = MutableLiveData<Boolean>()

    var mSendEmailOTPSuccess = MutableLiveData<Boolean>()

    var mSendPhoneOTPSuccess = MutableLiveData<Boolean>()

    var mInfoDetailByUrlViewPremiumMasterCardString = MutableLiveData<String>()

    var mInfoDetailPremiumMasterCardDetailModel = MutableLiveData<InfoDetailPremiumMasterCardDetailModel>()

    var mSubmitCreatePremiumMasterCardSuccess = MutableLiveData<Int>()

    var mLockOrUnLockThisCardSuccess = MutableLiveData<Boolean>()

    var transactions = MutableLiveData<ArrayList<TransactionModel>>()

    /**
     * Holds the last grouped page; its last element seeds month grouping for the next page.
     */
    private var _transactions: ArrayList<TransactionModel> = ArrayList()

    var mProgressing = MutableLiveData<Boolean>()

    /**
     * Sent with every transaction page request; it stays an empty string until setTokenCard is
     * called.
     */
    var mTokenCard: String = ""

    fun setTokenCard(token: String) {
        this.mTokenCard = token
    }

    fun setStatusPremiumCard() {
        mStatusLockPremiumCard = !mStatusLockPremiumCard
    }

    /**
     * Reads mIsUpdate at call time, so a later status fetch does not change data already stored;
     * if the model value is null, nothing is stored.
     */
    fun setPremiumMasterCardData(email : String, phone : String) {
        mPremiumMasterCardModel.value?.createPremiumMasterCardData = CreatePremiumMasterCardData(
            this.mIsUpdate,
            email,
            phone
        )
    }

    fun submitPremiumMasterCardCreation() {
        // Uses setValue, which LiveData allows only on the main thread; inside the coroutine the
        // code switches to postValue.
        mLoading.value = true
        ioScope.launch {
            // Null when setPremiumMasterCardData was never called, and it is passed to the
            // repository as is.
            val mCreatePremiumMasterCardData = mPremiumMasterCardModel.value?.createPremiumMasterCardData
            val response = masterCardRepository.submitPremiumMasterCardCreationInfo(
                mCreatePremiumMasterCardData
            )
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // Posts the step from the last status fetch, not anything from the response.
                mSubmitCreatePremiumMasterCardSuccess.postValue(mStepCreationValue)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun getStatusPremiumMasterCardCreation() {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.getStatusPremiumMasterCardCreation()
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // A successful response with a null result posts nothing and leaves the step and
                // mIsUpdate unchanged.
                response.result?.let { statusData ->
                    this@PremiumMasterCardViewModel.mStepCreationValue =
                        getStepForPremiumMasterCardCreation(statusData)
                    handleFlowUpdateNewInfo(statusData)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    /**
     * The checks are nested, so each flag counts only if the earlier ones are true; submitted
     * true, email false and phone true gives 2, all true gives 4 and none gives 1.
     */
    private fun getStepForPremiumMasterCardCreation(statusModel: StatusPremiumMasterCardCreationModel): Int {
        var stepForPremiumCardCreation = 1
        statusModel.let {
            if (it.isSubmitted == true) {
                stepForPremiumCardCreation += 1
                if (it.isVerifiedEmail == true) {
                    stepForPremiumCardCreation += 1
                    if (it.isVerifiedPhoneNumber == true) {
                        stepForPremiumCardCreation += 1
                    }
                }
            }
        }
        return stepForPremiumCardCreation
    }

    private fun handleFlowUpdateNewInfo(statusData: StatusPremiumMasterCardCreationModel) {
        // Not yet submitted: the code posts a fresh model carrying the email and phone held
        // locally instead of the server data.
        if (mStepCreationValue <= 1) {
            this.mIsUpdate = false
            this.mStatusPremiumMasterCardCreationModel.postValue(
                StatusPremiumMasterCardCreationModel(
                    previousSubmittedPhone = this@PremiumMasterCardViewModel.mPremiumMasterCardModel.value?.phone,
                    previousSubmittedEmail = this@PremiumMasterCardViewModel.mPremiumMasterCardModel.value?.email
                )
            )
        } else {
            this.mIsUpdate = true
            this.mStatusPremiumMasterCardCreationModel.postValue(statusData)
        }
    }


    fun requestEmailPremiumMasterCardCreation() {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.requestEmailPremiumMasterCardCreation()
            mLoading.postValue(false)
            if (response.isSuccessful) {
                mSendEmailOTPSuccess.postValue(true)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun verifyEmailPremiumMasterCardCreation(emailOtp: String) {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.verifyEmailPremiumMasterCardCreation(emailOtp)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                mConfirmEmailOTPSuccess.postValue(true)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun requestPhonePremiumMasterCardCreation() {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.requestPhonePremiumMasterCardCreation()
            mLoading.postValue(false)
            if (response.isSuccessful) {
                mSendPhoneOTPSuccess.postValue(true)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun verifyPhonePremiumMasterCardCreation(phoneOtp: String) {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.verifyPhonePremiumMasterCardCreation(phoneOtp)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                mConfirmPhoneOTPSuccess.postValue(true)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun lockOrUnlockPremiumMasterCard() {
        mLoading.value = true
        ioScope.launch {
            // Requests the opposite of the current flag; the flag itself is not changed here, and
            // success only posts true.
            val response = masterCardRepository.lockOrUnlockPremiumMasterCard(!mStatusLockPremiumCard)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                mLockOrUnLockThisCardSuccess.postValue(true)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun getInfoDetailPremiumCard() {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.getInfoDetailPremiumCard()
            mLoading.postValue(false)
            if (response.isSuccessful) {
                response.result?.let {
                    // Stored so the next lock request sends the opposite state.
                    this@PremiumMasterCardViewModel.mStatusLockPremiumCard = it.statusActivatedBoolean()
                    mInfoDetailPremiumMasterCardDetailModel.postValue(it)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun getInfoDetailByUrlViewPremiumMasterCard() {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.getInfoDetailByUrlViewPremiumMasterCard()
            mLoading.postValue(false)
            if (response.isSuccessful) {
                response.result?.let {
                    mInfoDetailByUrlViewPremiumMasterCardString.postValue(it)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    fun getPremiumMasterCardTransaction(pageIndex: Int, pageSize: Int, isNew: Boolean) {
        mProgressing.value = true
        // Progress is shown for every page, but the full loading indicator only for a new load.
        if (isNew) mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.getPremiumMasterCardTransaction(
                mTokenCard, pageIndex, pageSize
            )
            mLoading.postValue(false)
            mProgressing.postValue(false)
            if (response.isSuccessful) {
                // An empty first load sets mEmpty; an empty later page posts an empty list, not
                // the accumulated one.
                if (response.result.isNullOrEmpty()) {
                    if (isNew) mEmpty.postValue(true)
                    else transactions.postValue(arrayListOf())
                } else {
                    // Clearing before grouping means a new load does not compare its first item
                    // with dates left from an earlier load.
                    if (isNew) _transactions.clear()
                    mEmpty.postValue(false)
                    response.result?.let {
                        // _transactions is replaced by the grouped new page alone, so the posted
                        // list holds only this page; the earlier page adds nothing except its last
                        // createdDate as the grouping seed.
                        _transactions = filterToCombineTransactionIntoGroupMonth(it)
                    }
                    transactions.postValue(this@PremiumMasterCardViewModel._transactions)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    // Sets monthOfGroup on each transaction that starts a new month, compared with the previous one.
    private fun filterToCombineTransactionIntoGroupMonth(result: ArrayList<TransactionModel>): ArrayList<TransactionModel> {
        // Seeds from the previous page's last createdDate. If that page ended in March and the new
        // page starts with a March item, that item gets no group mark, and the first April item
        // gets one.
        var monthOfGroup: Long? =
            if (_transactions.size > 0) _transactions[_transactions.size - 1].createdDate else null
        var transactions: ArrayList<TransactionModel> = arrayListOf()
        result.forEach {
            // With no earlier data, the first item always opens a group.
            if (monthOfGroup == null) {
                it.monthOfGroup = it.createdDate
                monthOfGroup = it.monthOfGroup
            } else {
                // Items judged the same month and year as the current group keep whatever
                // monthOfGroup they already had.
                if (!it.createdDate.isTimestampSameMonthYear(monthOfGroup!!)) {
                    it.monthOfGroup = it.createdDate
                    monthOfGroup = it.monthOfGroup
                }
            }
            transactions.add(it)
        }
        return transactions
    }

}
