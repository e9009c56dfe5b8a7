/*
 * Exposes PaymentGKModel through LiveData, so observers see each value passed to updateResult,
 * null included; setValue requires the main thread.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.PaymentGKModel

class PaymentGKViewModel(application: Application) : BaseViewModel(application) {
    val mPaymentGKModel = MutableLiveData<PaymentGKModel>()

    fun updateResult(paymentGKModel : PaymentGKModel?) {
        mPaymentGKModel.value = paymentGKModel
    }
}
