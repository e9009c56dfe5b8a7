/*
 * Backs a screen with three loads: redeemable locations for a merchant, a paged KonnectZone list,
 * and a market list parsed from raw JSON. Each load sets mLoading on the calling thread, then runs
 * its request in a coroutine on ioScope and reports back through LiveData with postValue. The zone
 * list is a plain ArrayList that only the main dispatcher changes. Observers learn of its changes
 * through mEmpty and mKnonnectZonePosition.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import android.text.TextUtils

import com.lantarex.item.APIResultObject
import com.lantarex.item.ItemMarketDetail
import com.lantarex.mvvm.repository.model.KonnectZoneModel
import com.lantarex.mvvm.repository.model.RedeemableLocation
import com.lantarex.mvvm.repository.repo.KonnectZoneRepository
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.requestutils.MarketRequestUtils
import com.lantarex.requestutils.RequestUtils
import com.lantarex.utility.Utils

import org.json.JSONArray

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KonnectZoneViewModel(application: Application) : BaseViewModel(application) {
    private val mKonnectZoneRepository = KonnectZoneRepository(application)
    val mMarketList: MutableLiveData<ArrayList<ItemMarketDetail>> = MutableLiveData()
    /**
     * Accumulates pages across getKonnectZoneList calls and is not observable itself; it is
     * cleared or appended only inside withContext(Dispatchers.Main).
     */
    val mKonnectZoneList = ArrayList<KonnectZoneModel>()
    val mRedeemableLocationList: MutableLiveData<ArrayList<RedeemableLocation>> = MutableLiveData()
    var mKonnectZoneAdapter: BaseAdapter<KonnectZoneModel>? = null
    val mKnonnectZonePosition = MutableLiveData<Int>()

    fun getRedeemableLocationList(merchantId: Long) {
        mLoading.value = true
        ioScope.launch {
            val result = mKonnectZoneRepository.getRedeemableLocationList(merchantId)
            if (result.isSuccessful) {
                result.result?.let {
                    mRedeemableLocationList.postValue(it)
                }
            } else {
                mMessage.postValue(result.message)
            }
            mLoading.postValue(false)
        }
    }

    fun getKonnectZoneList(
        activeKard: Long,
        fkUser: Long,
        groupID: Int,
        konnectgroup: Int,
        konnectType: Int,
        latitude: Double,
        longitude: Double,
        pageIndex: Int,
        isNeedClear: Boolean,
        isLoading: Boolean
    ) {
        // mLoading is set synchronously, so with isLoading true this must be called on the main
        // thread; it is posted false at the end either way.
        if (isLoading)
            mLoading.value = true
        ioScope.launch {
            val result = mKonnectZoneRepository.getKonnectZoneList(
                activeKard,
                fkUser,
                groupID,
                konnectgroup,
                konnectType,
                latitude,
                longitude,
                pageIndex,
                mPageSize
            )
            if (result.isSuccessful) {
                result.result?.let {
                    // A full page signals more may follow: with a page size of 20, a 20-item page
                    // sets isLoadMore true and a 7-item page sets it false.
                    isLoadMore = it.size >= mPageSize
                    withContext(Dispatchers.Main) {
                        if (it.size > 0) {
                            // isNeedClear replaces the list only when the new page has items; an
                            // empty refresh leaves the old items in place.
                            if (isNeedClear)
                                mKonnectZoneList.clear()
                            mKonnectZoneList.addAll(it)
                            mEmpty.postValue(false)
                            mKnonnectZonePosition.postValue(-1)
                        } else {
                            // mEmpty turns true only when an empty page arrives and nothing was
                            // loaded before.
                            if (mKonnectZoneList.size == 0)
                                mEmpty.postValue(true)
                        }
                    }
                }
            } else {
                mMessage.postValue(result.message)
            }
            mLoading.postValue(false)
            mSwipeRefreshLayout.postValue(false)
        }
    }

    fun getMarketList(
        keyword: String,
        lat: String,
        lng: String,
        pIndex: Int,
        pSize: Int,
        cateId: Int,
        showLoading: Boolean = true
    ) {
        mLoading.value = showLoading
        ioScope.launch {
            val marketList: ArrayList<ItemMarketDetail> = java.util.ArrayList()
            try {
                val jsonMarketList = MarketRequestUtils.getMarketDetailById(
                    keyword, lat, lng, 10, pIndex, pSize, cateId
                )
                // An empty response, an invalid JSON array or a zero-length array each yield an
                // empty list, which is still posted.
                if (!TextUtils.isEmpty(jsonMarketList)) {
                    val result = APIResultObject(jsonMarketList)
                    if (RequestUtils.isValidJsonArray(result.result)) {
                        val jsonArray = JSONArray(result.result)
                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                val itemMarketDetail = ItemMarketDetail(jsonArray.getJSONObject(i))
                                marketList.add(itemMarketDetail)
                            }
                        }
                    }
                }
                mMarketList.postValue(marketList)
            } catch (e: Exception) {
                e.printStackTrace()
                mMessage.postValue(Utils.getErrorMessage(getApplication(), e))
            }
            mLoading.postValue(false)
        }

    }

}
