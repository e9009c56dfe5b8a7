/*
 * Loads gift card lists and send-to-friend history through GiftCardRepository on the background
 * ioScope, posting results to LiveData fields and failure text to the shared mMessage.
 * getListGiftCard and getListGiftCardFromCategory raise mLoading on the caller's thread before
 * launching. All three fetches post mLoading false once the response arrives. getListGiftCard
 * reads the mutable keyword and categoryId fields, so callers set those filters first.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.globals.Constant
import com.lantarex.item.ItemGift
import com.lantarex.mvvm.repository.api.ApiResponse
import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.repository.model.GiftCardHistoryModel
import com.lantarex.mvvm.repository.model.GiftCardHistoryResult
import com.lantarex.mvvm.repository.model.GiftCardListModel
import com.lantarex.mvvm.repository.repo.GiftCardRepository

import kotlinx.coroutines.launch

class GiftCardViewModel(application: Application) : BaseViewModel(application) {
    private val giftCardRepository: GiftCardRepository =
        GiftCardRepository(application)
    var giftCardList: MutableLiveData<GiftCardListModel> = MutableLiveData()
    /**
     * Read by getListGiftCard when its coroutine runs and sent to the repository unchanged,
     * including the -1 default.
     */
    var categoryId: Int = -1
    var keyword: String = ""

    var giftCardListFromCategoryNew: MutableLiveData<java.util.ArrayList<GiftCard>> = MutableLiveData()

    // History
    var giftCardHistoryList: MutableLiveData<java.util.ArrayList<GiftCardHistoryModel>> = MutableLiveData()

    fun getListGiftCard(
        pageIndex: Int,
        pageSize: Int,
        showLoading: Boolean,
        merchantId: Long? = null
    ) {
        if (showLoading) {
            // setValue is used here, so LiveData requires these methods to be called on the main
            // thread.
            mLoading.value = true
        }


        ioScope.launch {
            val response: ApiResponse<GiftCardListModel> =
                giftCardRepository.getListGiftCard(pageIndex, pageSize, keyword, categoryId, merchantId)


            // Cleared before the success check, so the spinner stops on both success and failure.
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // Each call posts only the requested page, replacing the previous value rather
                // than appending to it.
                giftCardList.postValue(response.result!!)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }



    fun getListGiftCardFromCategory(
        groupID: Long,
        konnectType: Int,
        konnectgroup: Int,
        latitude: String,
        longitude: String,
        pageIndex: Int,
        pageSize: Int
    ) {
        mLoading.value = true
        ioScope.launch {
            // Read inside the coroutine, so values set just before the call are the ones sent.
            val uid = Constant.uid
            val kardId = Constant.idKard
            val response =
                giftCardRepository.getListGiftCardFromCategory(
                    uid,
                    kardId,
                    groupID,
                    konnectType,
                    latitude,
                    longitude,
                    pageIndex,
                    pageSize,
                    konnectgroup
                )

            mLoading.postValue(false)
            if (response.isSuccessful) {

                val list = arrayListOf<GiftCard>()
                // A null result skips the loop, so an empty list is still posted and observers are
                // notified.
                response.result?.forEach { old ->
                    list.add(ItemGift.convertOldItemGiftCardToNew(old))
                }
                giftCardListFromCategoryNew.postValue(list)
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }


    fun fetchGiftCardHistory(keySearch: String, pageIndex: Int, pageSize: Int) {
        ioScope.launch {
            val response: ApiResponse<GiftCardHistoryResult> =
                giftCardRepository.getGiftCardSendFriendHistory(keySearch, pageIndex, pageSize)
            if (response.isSuccessful) {
                val data = response.result
                if (data == null) {
                    // A successful response with no body becomes an empty list, not an error
                    // message.
                    giftCardHistoryList.postValue(arrayListOf())
                } else {
                    giftCardHistoryList.postValue(data.data)
                }
            } else {
                mMessage.postValue(response.message?:"")
            }
            // Only cleared here, after the result is posted; this method never sets mLoading to
            // true itself.
            mLoading.postValue(false)
        }
    }

}
