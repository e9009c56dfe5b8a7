/*
 * Base for view models that holds the LiveData flags screens observe for empty, loading, refresh
 * and message state, and two coroutine scopes, one on IO and one on Main, built on a shared Job
 * that onCleared cancels.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val mEmpty = MutableLiveData<Boolean>().apply { value = false }
    val mLoading = MutableLiveData<Boolean>().apply { value = false }
    val mSwipeRefreshLayout = MutableLiveData<Boolean>().apply { value = true }
    val mMessage = MutableLiveData<String>()

    val mApplication = application
    val mPageSize = 20
    var isLoadMore = true
        /**
         * Only subclasses can change it; other classes can only read it.
         */
        protected set

    private var viewModelJob = Job()
    protected val ioContext: CoroutineContext = viewModelJob + Dispatchers.IO
    private val uiContext: CoroutineContext = viewModelJob + Dispatchers.Main
    val ioScope = CoroutineScope(ioContext)
    val uiScope = CoroutineScope(uiContext)

    protected fun sendBroadcast(action: String) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app get the
        // bare action Intent.
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(Intent(action))
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
