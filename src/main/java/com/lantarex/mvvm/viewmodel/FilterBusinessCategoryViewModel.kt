/*
 * Loads business categories through CategoryRepository on ioScope, prepends an "All" entry, marks
 * the entry whose id matches selectedCategoryId, keeps the list in originalCategories and
 * publishes it to categorySearchList. Searches filter originalCategories by name and publish the
 * matches through the same path, so they find nothing until getCategories has delivered data.
 * mEmpty reports whether the last load or search produced any entries.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.BusinessCategoryModel
import com.lantarex.mvvm.repository.repo.CategoryRepository

import com.lantarex.tt.R

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FilterBusinessCategoryViewModel(application: Application) : BaseViewModel(application) {

    private val categoryRepository = CategoryRepository(application)

    var originalCategories = arrayListOf<BusinessCategoryModel>()
    var categorySearchList = MutableLiveData<ArrayList<BusinessCategoryModel>>()
    /**
     * The default -1 equals the id of the prepended "All" entry, so All is marked selected unless
     * another id is set before loading.
     */
    var selectedCategoryId = -1

    fun getCategories() {
        mLoading.value = true
        ioScope.launch {
            val apiResponse = categoryRepository.getCategories()
            mLoading.postValue(false)
            if (apiResponse.isSuccessful) {
                postCategoryList(apiResponse.result?.data,true)
            } else {
                mMessage.postValue(apiResponse.message)
            }
        }
    }

    fun searchCategoryList(keyWord: String) {
        ioScope.launch {
            val result = async { searchListProcessing(keyWord) }
            postCategoryList(result.await(),false)
        }
    }

    private fun postCategoryList(list: ArrayList<BusinessCategoryModel>?,isGetCategories:Boolean) {
        // A null or empty list, such as a search with no matches, only sets mEmpty, and
        // categorySearchList keeps its previous value.
        if (list.isNullOrEmpty()) {
            mEmpty.postValue(true)
        } else {
            mEmpty.postValue(false)
            // Search results are taken from originalCategories, which already hold the All entry
            // and selection flags, so only fresh API data gets them.
            if(isGetCategories){
                // Prepend an "All" entry with id -1
                list.add(0, BusinessCategoryModel(
                    -1,
                    mApplication.getString(R.string.category_all),
                    1L,
                    "",
                    "",
                    1L,
                ))
                list.forEach {
                    if(it.id == selectedCategoryId){
                        it.isSelectedItem = true
                    }
                }
                originalCategories.addAll(list)
            }
            categorySearchList.postValue(list)
        }
    }

    private fun searchListProcessing(keyWord: String): ArrayList<BusinessCategoryModel> {
        val searchList = arrayListOf<BusinessCategoryModel>()
        originalCategories.forEach { business ->
            if (business.name.contains(keyWord, true)) {
                searchList.add(business)
            }
        }
        return searchList
    }

}
