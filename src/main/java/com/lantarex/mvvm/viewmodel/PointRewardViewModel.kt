/*
 * Loads the current user's point balance. getPoint queries PointRewardRepository with Constant.uid
 * on ioScope, then publishes the first returned record to userPoint after filling in its formatted
 * pointString.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.UserPointModel
import com.lantarex.mvvm.repository.repo.PointRewardRepository
import com.lantarex.utility.Utils
import kotlinx.coroutines.launch

class PointRewardViewModel(application: Application) : BaseViewModel(application) {
    private val pointRepository = PointRewardRepository(application)
    var userPoint = MutableLiveData<UserPointModel>()

    fun getPoint() {
        mLoading.value = true
        this.ioScope.launch {
            val uid = Constant.uid
            val response = pointRepository.getPoint(uid)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                val list = response.result
                // A null or empty result posts nothing, so observers keep their previous value.
                // Only the first record is ever used, even when several come back.
                if (list != null && list.size > 0) {
                    val data = list[0]
                    data.pointString = Utils.formatPoints(list[0].currentPoint.toDouble())
                    userPoint.postValue(data)
                }
            } else {
                mMessage.postValue(response.message)
            }
        }
    }
}
