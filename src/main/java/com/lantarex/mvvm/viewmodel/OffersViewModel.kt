/*
 * Loads offer categories and merchant offers through OfferRepository and keeps the lists that the
 * category, sub-category and offer adapters show. getAllCatergory fills the fixed top-level tabs
 * and the server's full category list, then resetSubCategoryList builds the sub-category row and
 * sets the category filter. Every offer query reads the shared requestOfferApi, so setLocation,
 * setIdGetCategory and resetOfferList must run before getOffers or getSaveOffers. Fetches run on
 * ioScope and change lists on the main thread. After a bulk append they post -1 to the matching
 * position LiveData.
 */
package com.lantarex.mvvm.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.GeoPointInfo
import com.lantarex.mvvm.repository.model.IDCategory
import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.mvvm.repository.model.RequestCategoryOffersApi
import com.lantarex.mvvm.repository.model.RequestOffersApi
import com.lantarex.mvvm.repository.repo.OfferRepository
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.getSubCategories
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class OffersViewModel(application: Application) : BaseViewModel(application) {

    private val mOfferRepository: OfferRepository

    var mOfferCatergoryList: ArrayList<OfferCatergory> = ArrayList()
    var mAllCatergoryList: ArrayList<OfferCatergory> = ArrayList()
    var mOfferCatergoryAdapter: BaseAdapter<OfferCatergory>? = null
    val mCategoryItemPositionChange = MutableLiveData<Int>()

    var mOfferSubCatergoryList: ArrayList<OfferCatergory> = ArrayList()
    var mOfferSubCatergoryAdapter: BaseAdapter<OfferCatergory>? = null
    val mSubCategoryItemPositionChange = MutableLiveData<Int>()

    var mOfferList: ArrayList<MerchantModel> = ArrayList()
    var mOffersAdapter: BaseAdapter<MerchantModel>? = null
    val mOffersItemPositionChange = MutableLiveData<Int>()
    /**
     * Shared, mutable request that getOffers sends as-is; getSaveOffers reads only its
     * searchLocation, so any change must land before the call that should use it.
     */
    var requestOfferApi: RequestOffersApi
    /**
     * Within this class only resetOfferList writes this flag, always back to false.
     */
    var isLoadOffersMore = false
    /**
     * One-based page number for saved offers; only a non-empty page advances it, and
     * resetOfferList leaves it alone.
     */
    var pageIndexOfferSave = 1

    init {
        mOfferRepository = OfferRepository(application)
        // Starts with a default GeoPointInfo and no category filter; key, uuid and token are read
        // from Constant.entertainmentInfo once, at construction.
        requestOfferApi = RequestOffersApi(
            Constant.entertainmentInfo.apiKey,
            GeoPointInfo(),
            null,
            "",
            9,
            0,
            Constant.entertainmentInfo.uuid,
            "DISTANCE",
            100,
            "MOBILE",
            Constant.entertainmentInfo.theToken,
            Constant.entertainmentInfo.apiKey, false, false,false
        )
    }

    /**
     * Builds the fixed top-level tabs in display order. The negative ids -1, -2 and -3 go with the
     * all-offers, saved-offers and Search entries, while Dining, Shopping & Services, Things To Do
     * and Travel carry positive ids.
     */
    private fun getAllCategories(): ArrayList<OfferCatergory> {
        val listCategory = ArrayList<OfferCatergory>()
        listCategory.add(
            OfferCatergory(
                "Category",
                mApplication.getString(R.string.txt_all_offers),
                -1,
                null, null, null
            )
        )
        listCategory.add(
            OfferCatergory(
                "Category",
                "Dining",
                25,
                null, null, null
            )
        )
        listCategory.add(
            OfferCatergory(
                "Category",
                "Shopping & Services",
                27,
                null, null, null
            )
        )
        listCategory.add(
            OfferCatergory(
                "Category",
                "Things To Do",
                26,
                null, null, null
            )
        )
        listCategory.add(
            OfferCatergory(
                "Category",
                "Travel",
                91,
                null, null, null
            )
        )
        listCategory.add(
            OfferCatergory(
                "Category",
                mApplication.getString(R.string.txt_saved_offers),
                -2, null, null, null
            )
        )
        listCategory.add(
            OfferCatergory(
                "Category",
                "Search",
                -3,
                null, null, null
            )
        )

        return listCategory
    }

    /**
     * On a non-empty server result, swaps in the fixed tabs and the fetched list, then builds
     * sub-categories from the first fetched entry. That entry is taken before resetSubCategoryList
     * sorts the list. An empty or failed result posts response.message.
     */
    fun getAllCatergory() {
        val requestOfferApi = RequestCategoryOffersApi("MCM_CUSTOM", Constant.entertainmentInfo.theToken)
        ioScope.launch {
            val response = mOfferRepository.getAllCatergory(requestOfferApi)
            if (response.isSuccessful) {
                val listResult = response.result
                if(listResult!!.size > 0){
                    // Both lists are changed on the main thread, and the -1 position change is
                    // posted only after that block returns.
                    withContext(Dispatchers.Main) {
                        mOfferCatergoryList.clear()
                        mOfferCatergoryList.addAll(getAllCategories())
                        mAllCatergoryList.clear()
                        mAllCatergoryList.addAll(listResult)
                        resetSubCategoryList(mAllCatergoryList[0])
                    }
                    mCategoryItemPositionChange.postValue(-1)
                }else{
                    mMessage.postValue(response.message)
                }
            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    /**
     * Appends to mOfferList and never clears it, so a fresh search needs resetOfferList first.
     * mEmpty reflects the whole list: an empty later page still leaves it false if earlier pages
     * loaded.
     */
    fun getOffers() {
        mLoading.postValue(true)
        ioScope.launch {
            val response = mOfferRepository.getOffers(requestOfferApi)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // A null or empty merchantResults appends nothing and posts no position change.
                if (response.result?.merchantResults != null && response.result?.merchantResults!!.size > 0) {
                    withContext(Dispatchers.Main) {
                        mOfferList.addAll(response.result?.merchantResults!!)
                    }
                    mOffersItemPositionChange.postValue(-1)
                }
                if (mOfferList.size == 0) {
                    mEmpty.postValue(true)
                } else {
                    mEmpty.postValue(false)
                }
            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    fun getSaveOffers() {
        mLoading.postValue(true)
        ioScope.launch {
            // Sends the current search point as latitude and longitude strings, the current page
            // and a page size of 10. For example, the first call asks for page 1, and a non-empty
            // reply moves the next call to page 2.
            val response = mOfferRepository.getSaveOffers(requestOfferApi.searchLocation.latitude.toString(),requestOfferApi.searchLocation.longitude.toString(),pageIndexOfferSave,10)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                if (response.result != null && response.result!!.size > 0) {
                    withContext(Dispatchers.Main) {
                        mOfferList.addAll(response.result!!)
                    }
                    mOffersItemPositionChange.postValue(-1)
                    pageIndexOfferSave += 1
                }
                if (mOfferList.size == 0) {
                    mEmpty.postValue(true)
                } else {
                    mEmpty.postValue(false)
                }
            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    /**
     * A non-null geoPointInfo is used as-is; otherwise mContext must not be null because of the !!
     * below. With no location permission and a known saved city, the city's coordinates are used.
     * In every other case, including when either permission is granted, Constant.latitude and
     * Constant.longitude are used.
     */
    fun setLocation(geoPointInfo: GeoPointInfo?, mContext: Context?) {
        if (geoPointInfo != null) {
            requestOfferApi.searchLocation = geoPointInfo
        } else {
            val cityStateCO = Utils.getCurrentCity(mContext)
            // Without location permission, search around the saved city when it is known
            if (ContextCompat.checkSelfPermission(
                    mContext!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != (PackageManager.PERMISSION_GRANTED)
                && ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != (PackageManager.PERMISSION_GRANTED)
                && !cityStateCO.adminName1.equals(
                    mApplication.getString(R.string.unknown),
                    true
                )
            ) {
                requestOfferApi.searchLocation =
                    GeoPointInfo(
                        cityStateCO.latitude.toDouble(),
                        cityStateCO.longitude.toDouble()
                    )
            } else {
                requestOfferApi.searchLocation =
                    GeoPointInfo(Constant.latitude.toDouble(), Constant.longitude.toDouble())
            }

        }
    }

    fun resetOfferList() {
        // Rewinds paging for getOffers, but pageIndexOfferSave is not reset and no adapter is
        // notified.
        requestOfferApi.startRecIndex = 0
        isLoadOffersMore = false
        mOfferList.clear()
    }

    val mMerchantModel = MutableLiveData<MerchantModel>()

    /**
     * Null removes the filter; otherwise the filter becomes a one-element list, so 25 gives
     * [IDCategory(25)].
     */
    fun setIdGetCategory(id: Int?) {
        if (id == null) {
            requestOfferApi.category = null
        } else {
            requestOfferApi.category = ArrayList()
            requestOfferApi.category?.add(IDCategory(id))
        }
    }

    /**
     * Orders by trimmed, lower-cased name in the default locale, so "  travel" sorts as "travel".
     * A null item or a null name throws at the !!.
     */
    private class EventDetailSortByName : Comparator<OfferCatergory> {
        override fun compare(event1: OfferCatergory?, event2: OfferCatergory?): Int {
            val eventName1 = event1?.name!!.lowercase(Locale.getDefault()).trim()
            val eventName2 = event2?.name!!.lowercase(Locale.getDefault()).trim()
            return eventName1.compareTo(eventName2)
        }
    }

    /**
     * Points the request filter at this category, then rebuilds the sub-category row from
     * getSubCategories for its id.
     */
    fun resetSubCategoryList(offerCatergory: OfferCatergory) {
        setIdGetCategory(offerCatergory.id)
        mOfferSubCatergoryList.clear()
        mOfferSubCatergoryList.addAll(mAllCatergoryList.getSubCategories(offerCatergory.id))
        // Sorts the full list in place after the sub-list has been copied, so the sub-list keeps
        // getSubCategories' order, while later lookups see the full list sorted by name.
        mAllCatergoryList.sortWith(EventDetailSortByName())
        // Puts an "all" entry first. It carries the parent's groupName and name, and the parent's
        // id in both id slots.
        mOfferSubCatergoryList.add(0,OfferCatergory(offerCatergory.groupName,mApplication.getString(R.string.txt_all),offerCatergory.id,null,offerCatergory.name,offerCatergory.id))
    }
}
