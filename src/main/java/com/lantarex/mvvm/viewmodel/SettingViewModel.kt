/*
 * Reads and saves the user's settings through SettingRepository on ioScope, toggling mLoading
 * around every call and publishing results as LiveData. getSettingConnection_2 stores the fetched
 * SettingConnection both in the observable settingConnection and in settingConnectionTemporary.
 * saveUserSetting sends settingConnectionTemporary back, so it requires an earlier successful
 * fetch. The save calls report Boolean success, while the reads report failures as text on
 * mMessage.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.SettingConnection
import com.lantarex.mvvm.repository.repo.SettingRepository

import kotlinx.coroutines.launch

class SettingViewModel(application: Application) : BaseViewModel(application) {

    private val mSettingRepository = SettingRepository(application)
    var savePaymentMethodSuccess = MutableLiveData<Boolean>()
    var saveSettingConnectionSuccess = MutableLiveData<Boolean>()
    var checkQ5idExist = MutableLiveData<Boolean>()
    var settingConnection = MutableLiveData<SettingConnection>()
    /**
     * This plain field holds the object from the last successful fetch and is the only input to
     * saveUserSetting. It is written from the IO coroutine.
     */
    var settingConnectionTemporary: SettingConnection? = null

    fun savePaymentMethod(paymentMobile: String) {
        mLoading.value = true
        ioScope.launch {
            val responseGetShareholder =
                mSettingRepository.savePaymentMethod(paymentMobile)
            mLoading.postValue(false)
            // Only success or failure reaches observers; the repository's failure message is not
            // published.
            if (responseGetShareholder.isSuccessful) {
                savePaymentMethodSuccess.postValue(true)
            } else {
                savePaymentMethodSuccess.postValue(false)
            }
        }
    }

    fun getStatusQ5idAccountExistedAsync() {
        mLoading.value = true
        ioScope.launch {
            val responseGetQ5idStatus = mSettingRepository.getStatusQ5idAccountExistedAsync()
            mLoading.postValue(false)
            if (responseGetQ5idStatus.isSuccessful) {
                // A successful response whose result is not a Boolean, including null, posts
                // nothing, so observers see no change.
                if (responseGetQ5idStatus.result as? Boolean != null) {
                    checkQ5idExist.postValue(responseGetQ5idStatus.result as Boolean)
                }
            } else {
                // A null message is posted as an empty string.
                mMessage.postValue(responseGetQ5idStatus.message ?: "")
            }
        }
    }

    fun getSettingConnection_2() {
        mLoading.value = true
        ioScope.launch {
            val responseGetQ5idStatus = mSettingRepository.getSettingConnection()
            mLoading.postValue(false)
            if (responseGetQ5idStatus.isSuccessful) {
                // The result is expected to be a SettingConnection; both this line and the next
                // cast the same result object.
                settingConnection.postValue(responseGetQ5idStatus.result as SettingConnection)
                settingConnectionTemporary = responseGetQ5idStatus.result as SettingConnection
            } else {
                mMessage.postValue(responseGetQ5idStatus.message ?: "")
            }
        }
    }

    fun saveUserSetting() {
        mLoading.value = true
        ioScope.launch {
            // This needs a prior successful getSettingConnection_2; otherwise `!!` throws because
            // the field is still null.
            val responseGetQ5idStatus = mSettingRepository.saveUserSetting(settingConnectionTemporary!!)
            mLoading.postValue(false)
            // A successful save posts nothing; only failures surface, through mMessage.
            if (!responseGetQ5idStatus.isSuccessful) {
                mMessage.postValue(responseGetQ5idStatus.message ?: "")
            }
        }
    }

    fun saveSettingConnection(settingConnection: Int?) {
        // Uses postValue, unlike the other methods, so this method can be called off the main
        // thread.
        mLoading.postValue(true)
        ioScope.launch {
            val responseGetSaveSettingConnection =
                mSettingRepository.saveSettingConnection(settingConnection)
            mLoading.postValue(false)
            // Any failure posts false, and the response message is discarded.
            saveSettingConnectionSuccess.postValue(responseGetSaveSettingConnection.isSuccessful)
        }
    }
}
