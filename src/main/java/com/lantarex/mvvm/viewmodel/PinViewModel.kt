/*
 * Handles wallet PIN checking, PIN change and OTP sending for a view. Each method raises mLoading
 * on the calling thread, runs the matching PinRepository call in ioScope, clears mLoading, and
 * reports the outcome through LiveData. Failures usually become mMessage, but some status codes
 * are handled separately.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lantarex.mvvm.repository.repo.PinRepository
import kotlinx.coroutines.launch

class PinViewModel(application: Application) : BaseViewModel(application) {

    private val pinRepository = PinRepository(application)

    val checkPin = MutableLiveData<Boolean>().apply { value = false }
    val updatePinIsSucess = MutableLiveData<Boolean>().apply { value = false }
    val isHandleLogout = MutableLiveData<Boolean>().apply { value = false }
    val timeRemain = MutableLiveData<Int>()

    /**
     * Posts true to checkPin only when the response is successful; any failure posts false and
     * forwards the server message.
     */
    fun checkPin(walletPin: String) {
        // Uses setValue rather than postValue, so every method here must be called from the main
        // thread; the IO coroutine later clears the flag with postValue.
        mLoading.value = true
        this.ioScope.launch {
            val response = pinRepository.checkPin(walletPin)
            mLoading.postValue(false)

            if (response.isSuccessful) {
                checkPin.postValue(true)
            } else {
                checkPin.postValue(false)
                mMessage.postValue(response.message)
            }
        }
    }

    fun updatePin(walletPin: String, otpCode: String) {
        mLoading.value = true
        this.ioScope.launch {
            val response = pinRepository.updatePin(walletPin, otpCode)
            mLoading.postValue(false)

            if (response.isSuccessful) {
                updatePinIsSucess.postValue(true)
            } else {
                updatePinIsSucess.postValue(false)
                // The status code is compared ignoring case. A lockout code raises isHandleLogout
                // instead of posting mMessage.
                if ("account_lockout_by_invalid_reset_wallet_pin".equals(
                        response.statusCode,
                        true
                    )
                ) {
                    isHandleLogout.postValue(true)
                } else
                    mMessage.postValue(response.message)
            }
        }
    }

    fun sendOTP() {
        mLoading.value = true
        this.ioScope.launch {
            val response = pinRepository.sendOTP()
            mLoading.postValue(false)

            if (response.isSuccessful) {
                // Success restarts the countdown from a fixed 60. The invalid_remain_time case
                // instead posts the server's remainTime, which is null when result is missing.
                timeRemain.postValue(60)
            } else {
                if ("invalid_remain_time".equals(response.statusCode, true)) {
                    timeRemain.postValue(response.result?.remainTime)
                } else
                    mMessage.postValue(response.message)
            }
        }
    }
}
