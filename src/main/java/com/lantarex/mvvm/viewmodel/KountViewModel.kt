/*
 * Fetches one KountModel through KountRepository in an ioScope coroutine and posts it to
 * mKountInfoModel, or posts the failure message to mMessage; the loading flag is never touched.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.KountModel
import com.lantarex.mvvm.repository.repo.KountRepository

import kotlinx.coroutines.launch

class KountViewModel(application: Application) : BaseViewModel(application) {
    private val kountRepository = KountRepository(application)
    /**
     * Holds null from the start, so an observer sees null until the first successful fetch.
     */
    val mKountInfoModel = MutableLiveData<KountModel>().apply { value = null }
    fun getKountInfo(){
        ioScope.launch {
            val result= kountRepository.getKountInfo()

            if (result.isSuccessful) {
                result.result?.let {
                    mKountInfoModel.postValue(it)
                }
            }
            else
                mMessage.postValue(result.message)

        }
    }

}
