/*
 * Loads paged transaction history, single transaction details and cancellations through
 * TransactionRepository in ioScope coroutines, reporting results, flags and errors as LiveData.
 * Each loaded page is grouped by calendar month, which marks the first transaction of each month
 * through monthOfGroup. _transactions holds the last posted list, and its final item seeds the
 * grouping of the next page.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.FilterTransactionModel
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.repository.repo.TransactionRepository
import com.lantarex.mvvm.view.utils.isTimestampSameMonthYear
import com.lantarex.utility.Utils

import com.lantarex.tt.R

import kotlinx.coroutines.launch

class TransactionHistoryViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Read by filterToCombineTransactionIntoGroupMonth before being replaced, so its last item
     * decides whether a page's first transaction opens a new month.
     */
    private var _transactions: ArrayList<TransactionModel> = ArrayList()
    private val mTransactionRepository = TransactionRepository(application)

    var transactions = MutableLiveData<ArrayList<TransactionModel>>()
    var mProgressing = MutableLiveData<Boolean>()

    /**
     * A null filter sends null start date, end date and status to the repository.
     */
    var mDateFilter: FilterTransactionModel? = FilterTransactionModel()

    var transactionDetail = MutableLiveData<TransactionModel>()
    var refreshTransactionDetail = MutableLiveData<Boolean>()

    fun loadTransactions(page: Int, limit: Int, isNew: Boolean) {
        mProgressing.value = true
        // Only a fresh load (isNew) raises mLoading, while every call raises mProgressing.
        if (isNew) mLoading.value = true
        ioScope.launch {
            val startDate = mDateFilter?.startDate
            val endDate = mDateFilter?.endDate
            val status = mDateFilter?.status
            val transactionsResponse =
                    mTransactionRepository.getTransactions(Constant.uid, startDate, endDate, page, limit, status);
            mLoading.postValue(false)
            mProgressing.postValue(false)
            if (transactionsResponse.isSuccessful) {
                val list = transactionsResponse.result
                // An empty fresh load sets mEmpty and leaves transactions and _transactions as
                // they were. An empty later page posts an empty list instead.
                if (list.isNullOrEmpty()) {
                    if (isNew) {
                        mEmpty.postValue(true)
                    } else transactions.postValue(ArrayList())
                } else {
                    // Clearing before grouping makes the first item of a fresh load always start a
                    // month group.
                    if (isNew) _transactions.clear()
                    mEmpty.postValue(false)
                    transactionsResponse.result?.let {
                        _transactions = filterToCombineTransactionIntoGroupMonth(it)
                    }
                    transactions.postValue(_transactions)
                }
            } else {
                mMessage.postValue(transactionsResponse.message ?: "");
            }
        }
    }

    private fun filterToCombineTransactionIntoGroupMonth(result: ArrayList<TransactionModel>): ArrayList<TransactionModel> {
        // Example: the held list ends with a transaction created in January. A page with items
        // from January, January and February sets monthOfGroup only on the February item. The two
        // January items keep whatever monthOfGroup they already had.
        var currentMonthOfGroup: Long? = if (_transactions.size > 0) _transactions[_transactions.size - 1].createdDate else null
        val listTransactions = ArrayList<TransactionModel>()
        for (transaction in result) {
            if (currentMonthOfGroup == null) {
                transaction.monthOfGroup = transaction.createdDate
                currentMonthOfGroup = transaction.monthOfGroup
            } else if (!transaction.createdDate.isTimestampSameMonthYear(currentMonthOfGroup)) {
                transaction.monthOfGroup = transaction.createdDate
                currentMonthOfGroup = transaction.monthOfGroup
            }
            listTransactions.add(transaction)
        }
        return listTransactions
    }

    /**
     * A successful response with a null result posts nothing to transactionDetail.
     */
    fun getTransactionDetail(transactionId: String) {
        mLoading.value = true
        ioScope.launch {
            val transactionResponse = mTransactionRepository.getTransactionDetail(transactionId)
            mLoading.postValue(false)
            if (transactionResponse.isSuccessful) {
                transactionResponse.result?.let { detail ->
                    transactionDetail.postValue(detail)
                }
            } else {
                mMessage.postValue(transactionResponse.message ?: "")
            }
        }
    }

    fun cancelTransaction(transactionId: String) {
        mLoading.value = true
        ioScope.launch {
            val cancelResponse = mTransactionRepository.cancelTransaction(transactionId)
            mLoading.postValue(false)
            if (cancelResponse.isSuccessful) {
                refreshTransactionDetail.postValue(true)
            } else {
                // Known error codes map to string resources. Any other code, including a null
                // message, goes to Utils.getStatusCodeAsMessage.
                val message = when (cancelResponse.message) {
                    "transaction_cannot_be_cancelled" -> mApplication.resources.getString(R.string.error_cancel_transaction_transaction_cannot_be_cancelled);
                    "transaction_already_completed" -> {
                        // "Already completed" and "already rejected" post refreshTransactionDetail
                        // just as a successful cancel does, as well as showing their message.
                        refreshTransactionDetail.postValue(true)
                        mApplication.resources.getString(R.string.error_cancel_transaction_transaction_already_completed);
                    }
                    "transaction_already_rejected" -> {
                        refreshTransactionDetail.postValue(true)
                        mApplication.resources.getString(R.string.error_cancel_transaction_transaction_already_rejected);
                    }
                    else -> Utils.getStatusCodeAsMessage(cancelResponse.message)
                }
                mMessage.postValue(message)
            }
        }
    }
}
