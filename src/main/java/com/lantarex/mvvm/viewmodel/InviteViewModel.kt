/*
 * Loads two invitation bonus records through InviteMailRepository, one for the first-purchase type
 * and one for business invites, and publishes each through a read-only LiveData. initData starts
 * both requests as independent coroutines on ioScope, so they can finish in either order. Only the
 * user request drives the loading flag, and either failure posts its message to mMessage.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.InvitationBonusModel
import com.lantarex.mvvm.repository.repo.InviteMailRepository

import kotlinx.coroutines.launch

class InviteViewModel(application: Application) : BaseViewModel(application) {
    private val inviteMailRepository = InviteMailRepository(application)
    private val _usersBonus : MutableLiveData<InvitationBonusModel> = MutableLiveData()
    val usersBonus: LiveData<InvitationBonusModel> get() = _usersBonus
    private val _businessesBonus : MutableLiveData<InvitationBonusModel> = MutableLiveData()
    val businessesBonus: LiveData<InvitationBonusModel> get() = _businessesBonus

    fun initData(){
        getUserInvitationBonus()
        getBusinessInvitationBonus()
    }

    private fun getUserInvitationBonus() {
        mLoading.value = true
        ioScope.launch {
            val result = inviteMailRepository.getInvitationBonus("BONUS_TYPE_FIRST_PURCHASE")
            // Cleared before the result is checked, so the flag drops on success and failure
            // alike.
            mLoading.postValue(false)
            if (result.isSuccessful) {
                // A successful result with a null payload posts nothing, so observers keep their
                // previous value.
                result.result?.let { _usersBonus.postValue(it) }
            } else {
                mMessage.postValue(result.message)
            }
        }
    }

    private fun getBusinessInvitationBonus() {
        ioScope.launch {
            val result = inviteMailRepository.getInvitationBonus("INVITE_BUSINESS")
            if (result.isSuccessful) {
                result.result?.let { _businessesBonus.postValue(it) }
            } else {
                mMessage.postValue(result.message)
            }
        }
    }


}
