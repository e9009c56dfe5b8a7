/*
 * Backs a project list screen and a project detail screen by fetching data through
 * Cause2FundRepository on ioScope coroutines and exposing it as LiveData plus plain ArrayLists
 * that BaseAdapter instances display. Each loader fills its list on the background coroutine, then
 * posts -1 to that list's position-change LiveData and updates its empty flag so observers
 * refresh. getProjectDetail also starts getProgramDetail when the loaded project has a programId.
 * The click handlers read mProjectDetailModel.value or mProjectId at click time, so they do
 * nothing until a detail has loaded or the id has been set.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.CFProjectModel
import com.lantarex.mvvm.repository.model.FunderModel
import com.lantarex.mvvm.repository.model.PartnerData
import com.lantarex.mvvm.repository.model.PictureModel
import com.lantarex.mvvm.repository.model.ProgramModel
import com.lantarex.mvvm.repository.repo.Cause2FundRepository
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.utility.Utils

import kotlinx.coroutines.launch

class ProjectListViewModel(application: Application) : BaseViewModel(application) {
    private val cause2FundRepository = Cause2FundRepository(application)

    // project list
    val mProgramName = MutableLiveData("")
    /**
     * Read on every getProjectList call as the owner filter, so it must be set before loading to
     * take effect.
     */
    val mOwnerId = MutableLiveData<Long?>(null)
    var mProjectListAdapter: BaseAdapter<CFProjectModel>? = null
    /**
     * Grows page by page across getProjectList calls and is only emptied when isNeedClear is true.
     */
    val mProjectList = ArrayList<CFProjectModel>()

    // project detail
    val mProjectDetailModel = MutableLiveData<CFProjectModel>()
    /**
     * Receives -1 after each non-empty page, which asks observers to refresh the whole list rather
     * than one position.
     */
    val mItemPositionChange = MutableLiveData<Int>()
    /**
     * Assigned from outside; performFund and performShare do nothing while it is null.
     */
    var mProjectId: Long? = null

    fun getProjectList(
        page: Int,
        fundingStatus: String,
        nameOrLocationSearch: String,
        isNeedClear: Boolean
    ) {
        // setValue is used here because the caller is on the main thread; inside the coroutine
        // only postValue is used.
        mLoading.value = true
        ioScope.launch {
            val response = cause2FundRepository.getProjectsByStatus(
                mPageSize,
                page,
                fundingStatus,
                mOwnerId.value,
                nameOrLocationSearch
            )

            if (response.isSuccessful) {
                response.result?.let {
                    it.data?.let { list ->
                        if (isNeedClear) {
                            mProjectList.clear()
                        }
                        if (list.size > 0) {
                            mProjectList.addAll(list)
                            mItemPositionChange.postValue(-1)
                            mEmpty.postValue(false)
                        }
                        // With a page size of 20, a page of 20 items keeps isLoadMore true and a
                        // page of 15 turns it off. A short page is taken as the last one.
                        isLoadMore = list.size >= mPageSize
                        if (mProjectList.size == 0) {
                            mEmpty.postValue(true)
                        }
                    }
                }
            } else {
                // On failure the list and isLoadMore keep their previous values, so a retry can
                // ask for the same page again.
                mMessage.postValue(response.message)
            }
            mLoading.postValue(false)
        }
    }

    fun getProjectDetail(projectId: String) {
        mLoading.value = true
        ioScope.launch {
            val response = cause2FundRepository.getProjectDetail(projectId)
            if (response.isSuccessful) {
                // Posted even when result is null, which leaves the detail-based click handlers
                // inactive.
                mProjectDetailModel.postValue(response.result)
                response.result?.let {
                    // An empty or null picture list leaves the old pictures and isPictureListEmpty
                    // as they were.
                    it.pictures?.let{ notNullPictures ->
                        if (notNullPictures.size > 0) {
                            // mPictureList is cleared before the returned pictures are added, so
                            // loading again does not repeat them.
                            mPictureList.clear()
                            mPictureList.addAll(notNullPictures)
                            mPictureItemPositionChange.postValue(-1)
                            isPictureListEmpty.postValue(false)
                        }
                    }
                }
                // getProgramDetail launches its own coroutine, so mProgramModel can be posted
                // after mLoading has already gone false.
                response.result?.let { pModel ->
                    pModel.programId?.let { notNullProgramId ->
                        getProgramDetail(notNullProgramId.toString())
                    }
                }
            } else {
                mMessage.postValue(response.message)
            }
            mLoading.postValue(false)
        }
    }

    /**
     * Opens the map at the loaded project's latitude and longitude, labelled with its name;
     * nothing happens before a detail is loaded.
     */
    fun viewGoogleMap(view: android.view.View) {
        mProjectDetailModel.value?.let {
            CommonUtils.startGoogleMap(
                view.context,
                it.latitude,
                it.longitude,
                it.name
            )
        }
    }

    /**
     * A null detail, protocol or url at any level skips opening the browser.
     */
    fun viewProtocol(view: android.view.View) {
        mProjectDetailModel.value?.let {
            it.protocol?.let { notNullProtocol ->
                notNullProtocol.url?.let{ notNullUrl ->
                    CommonUtils.startBrowser(view.context, notNullUrl)
                }
            }
        }
    }

    fun performFund(view: android.view.View) {
        mProjectId?.let {
            // merchantId can be null here even when mProjectId is set, since it comes from the
            // detail that may not have loaded yet.
            Utils.openCause2FundDetail(view.context, it, mProjectDetailModel.value?.merchantId)
        }
    }

    fun performShare(view: android.view.View) {
        mProjectId?.let {
            CommonUtils.shareMessage(
                view.context,
                Utils.getUrlProject(it)
            )
        }
    }

    fun openProgramDetail(view: android.view.View) {
        mProjectDetailModel.value?.let {
            OpenActivityUtils.openProgramDetail(view.context, it.programId)
        }
    }

    // picture list
    var mPictureListAdapter: BaseAdapter<PictureModel>? = null
    val mPictureList = ArrayList<PictureModel>()
    val mPictureItemPositionChange = MutableLiveData<Int>()
    val isPictureListEmpty = MutableLiveData(true)

    // funder list
    var mFunderListAdapter: BaseAdapter<FunderModel>? = null
    val mFunderList = ArrayList<FunderModel>()
    val mFunderItemPositionChange = MutableLiveData<Int>()
    val isFunderListEmpty = MutableLiveData(true)

    /**
     * Neither mLoading nor mMessage is touched, so this fetch runs silently and failures are not
     * reported.
     */
    fun getFunderList(projectId: String) {
        ioScope.launch {
            val response = cause2FundRepository.getFunderList(projectId)
            if (response.isSuccessful) {
                response.result?.let {
                    // An empty result keeps the previous funders and leaves isFunderListEmpty
                    // unchanged.
                    if (it.size > 0) {
                        mFunderList.clear()
                        mFunderList.addAll(it)
                        mFunderItemPositionChange.postValue(-1)
                        isFunderListEmpty.postValue(false)
                    }
                }
            }
        }
    }

    // partner list
    var mPartnerListAdapter: BaseAdapter<PartnerData>? = null
    val mPartnerList = ArrayList<PartnerData>()
    val mPartnerItemPositionChange = MutableLiveData<Int>()
    val isPartnerListEmpty = MutableLiveData(true)

    fun getPartnerList(projectId: String) {
        ioScope.launch {
            val response = cause2FundRepository.getPartnerList(projectId)
            if (response.isSuccessful) {
                response.result?.let { notNullPartner ->
                    notNullPartner.data?.let {
                        // Partners arrive wrapped in a data field; as with funders, an empty list
                        // keeps the earlier entries.
                        if (it.size > 0) {
                            mPartnerList.clear()
                            mPartnerList.addAll(it)
                            mPartnerItemPositionChange.postValue(-1)
                            isPartnerListEmpty.postValue(false)
                        }
                    }
                }
            }
        }
    }

    // program detail
    val mProgramModel = MutableLiveData<ProgramModel?>(ProgramModel())
    /**
     * Called only from getProgramDetail's caller getProjectDetail; mProgramModel starts as an
     * empty ProgramModel and a successful response with a null result replaces it with null.
     */
    private fun getProgramDetail(programId: String) {
        ioScope.launch {
            val response = cause2FundRepository.getProgramDetail(programId, "true")
            if (response.isSuccessful) {
                mProgramModel.postValue(response.result)
            }
        }
    }
}
