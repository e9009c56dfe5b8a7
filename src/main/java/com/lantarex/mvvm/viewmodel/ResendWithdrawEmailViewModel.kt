/*
 * Asks the repository, on ioScope, either to resend the withdrawal email for a transaction or to
 * fetch that transaction's resend wait time, and reports the outcome through LiveData. Each call
 * sets mLoading to true on the calling thread and posts false once the response arrives. On
 * success, the resend time from the TransactionModel is published. On failure, two known server
 * messages become localized text on mHandleErrorMessage, and any other message goes to mMessage.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.repository.repo.ResendWithdrawEmailRepo
import com.lantarex.tt.R
import com.lantarex.utility.Utils

import kotlinx.coroutines.launch

class ResendWithdrawEmailViewModel(application: Application) : BaseViewModel(application) {
    private val resendWithdrawEmailRepo = ResendWithdrawEmailRepo(application)
    /**
     * Kept apart from resendTimeTransactionDetail so that an observer of one call never receives
     * the other call's value.
     */
    val resendTime = MutableLiveData<Int>()
    val resendTimeTransactionDetail = MutableLiveData<Int>()
    val mHandleErrorMessage = MutableLiveData<String>()

    fun resendWithdrawEmail(transId: String) {
        // setValue must run on the main thread, so callers invoke this from the UI; inside the
        // coroutine, postValue is used instead.
        mLoading.value = true
        ioScope.launch {
            val responseObject = resendWithdrawEmailRepo.resendWithdrawEmail(transId)
            mLoading.postValue(false)
            when {
                responseObject.isSuccessful -> {
                    // A result that is not a TransactionModel gives null, so observers receive a
                    // null resend time rather than no update.
                    val response = responseObject.result as? TransactionModel
                    resendTime.postValue(response?.resendTime)
                }
                // This is an exact string match. A null message fails both checks and falls
                // through to else.
                responseObject.message.equals("transaction_already_completed") ->{
                    responseObject.message = mApplication.resources.getString(R.string.error_transaction_already_completed)
                    mHandleErrorMessage.postValue(responseObject.message)
                }
                responseObject.message.equals("transaction_already_rejected") ->{
                    responseObject.message = mApplication.resources.getString(R.string.error_transaction_already_rejected)
                    mHandleErrorMessage.postValue(responseObject.message)
                }
                else -> mMessage.postValue(Utils.getStatusCodeAsMessage(responseObject.message))
            }
        }
    }

    fun getResendWithdrawTime(transId: String) {
        mLoading.value = true
        ioScope.launch {
            val responseObject = resendWithdrawEmailRepo.getResendWithdrawTime(transId)
            mLoading.postValue(false)
            when {
                responseObject.isSuccessful -> {
                    val response = responseObject.result as? TransactionModel
                    resendTimeTransactionDetail.postValue(response?.resendTime)

                }
                else -> mMessage.postValue(responseObject.message)
            }
        }
    }

}
