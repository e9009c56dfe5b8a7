/*
 * Fetches support page data in an ioScope coroutine and exposes it as LiveData. mLoading is set
 * directly on the calling thread, then cleared with postValue from the coroutine.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.SupportPageModel
import com.lantarex.mvvm.repository.repo.SupportPageRepository

import kotlinx.coroutines.launch

class SupportPageViewModel(application: Application) : BaseViewModel(application) {
    private val mSupportPageRepository = SupportPageRepository(application)

    var supportPageModel = MutableLiveData<SupportPageModel>()

    fun getSupportPageInfo() {
        mLoading.value = true
        ioScope.launch {
            val supportPageResponse = mSupportPageRepository.getSupportPageInfo()
            mLoading.postValue(false)
            if(supportPageResponse.isSuccessful) {
                // A successful response with a null result posts nothing, so observers see only
                // the loading flag cleared.
                supportPageResponse.result?.let {
                    supportPageModel.postValue(it)
                }
            } else {
                mMessage.postValue(supportPageResponse.message ?: "")
            }
        }
    }
}
