/*
 * Loads one page of media category items through CategoryRepository on the IO scope, using the
 * global uid and idKard plus the caller's filters, and posts either the item list to mediaList or
 * the error text to mMessage.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.MediaCategoryItem
import com.lantarex.mvvm.repository.repo.CategoryRepository

import kotlinx.coroutines.launch

class CategoryDataViewModel(application: Application) : BaseViewModel(application) {

    private val categoryRepository = CategoryRepository(application)
    var mediaList: MutableLiveData<ArrayList<MediaCategoryItem>> = MutableLiveData()

    fun getMediaCategoryData(
        groupID: Int,
        konnectType: Int,
        konnectgroup: Int,
        latitude: String,
        longitude: String,
        pageIndex: Int,
        pageSize: Int,
        showLoading: Boolean
    ) {
        if (showLoading) {
            // Direct assignment means the caller must be on the main thread when showLoading is
            // true.
            mLoading.value = true
        }
        ioScope.launch {
            // konnectgroup goes last here, after pageSize, unlike this method's own parameter
            // order.
            val apiResponse = categoryRepository.getMediaDataFromCategory(
                Constant.uid,
                Constant.idKard,
                groupID,
                konnectType,
                latitude,
                longitude,
                pageIndex,
                pageSize,
                konnectgroup
            )
            // postValue is needed since this runs off the main thread; the flag is cleared on
            // success and failure alike, even if showLoading was false.
            mLoading.postValue(false)
            if (apiResponse.isSuccessful) {
                mediaList.postValue(apiResponse.result)
            } else {
                mMessage.postValue(apiResponse.message)
            }
        }
    }
}
