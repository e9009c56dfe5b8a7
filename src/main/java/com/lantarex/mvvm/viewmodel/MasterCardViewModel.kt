/*
 * Exposes prepaid card operations (create, fee lookup, PIN change, detail fetch) as LiveData state
 * for observers. Each public method follows the same sequence: raise mLoading on the calling
 * thread, call the matching MasterCardRepository method inside a coroutine on ioScope, clear
 * mLoading, then post either the result or the response message to mMessage. mLoading, mMessage
 * and ioScope are shared through BaseViewModel, so overlapping calls write to the same loading and
 * message holders.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.MasterCardDetailModel
import com.lantarex.mvvm.repository.model.PrepaidMasterCardInfo
import com.lantarex.mvvm.repository.repo.MasterCardRepository

import kotlinx.coroutines.launch

class MasterCardViewModel(application: Application) : BaseViewModel(application) {

    private val masterCardRepository = MasterCardRepository(application)

    var masterCardModel = MutableLiveData<PrepaidMasterCardInfo>().apply {
        value = PrepaidMasterCardInfo()
    }

    val createMasterCard = MutableLiveData<Boolean>().apply {
        value = false
    }

    val feeMasterCard = MutableLiveData<String>().apply {
        value = ""
    }

    val changePin = MutableLiveData<Boolean>().apply {
        value = false
    }

    val masterCardDetail = MutableLiveData<MasterCardDetailModel?>(null)

    fun createMasterCard() {
        // Assigning value directly shows the loading state before the coroutine starts, and it
        // requires the caller to be on the main thread.
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.createMasterCard()
            // Inside the coroutine postValue is used instead of value; loading is cleared before
            // the outcome is posted, on success and failure alike.
            mLoading.postValue(false)
            if (response.isSuccessful) {
                createMasterCard.postValue(true)
            } else {
                // Posting false on failure still notifies observers, so each attempt delivers a
                // fresh outcome even when the value was already false.
                createMasterCard.postValue(false)
                mMessage.postValue(response.message)
            }
        }
    }

    fun getFeeMasterCard(type: String) {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.loadFee(type)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                feeMasterCard.postValue(response.result)
            } else {
                // On failure the fee keeps its previous value and only the message changes.
                mMessage.postValue(response.message)
            }
        }
    }

    fun changePin(cardToken: String, newPIN: String) {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.changePin(cardToken, newPIN)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                changePin.postValue(true)
            } else {
                changePin.postValue(false)
                mMessage.postValue(response.message)
            }
        }
    }

    fun getMasterCardDetail(walletPin: String?) {
        mLoading.value = true
        ioScope.launch {
            val response = masterCardRepository.getMasterCardDetail(walletPin)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // masterCardDetail stays null until a successful load and keeps its last value
                // after a failed one.
                masterCardDetail.postValue(response.result)
            } else {
                mMessage.postValue(response.message)
            }
        }
    }
}
