/*
 * Holds transaction filter state as LiveData: whether the status section is visible, the chosen
 * status and the date range, plus a separate FilterTransactionModel.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lantarex.mvvm.repository.model.DateRangeModel
import com.lantarex.mvvm.repository.model.FilterTransactionModel
import com.lantarex.mvvm.repository.model.StatusFilter

class FilterTransactionViewModel(application: Application) : BaseViewModel(application) {

   val isVisibleStatus = MutableLiveData(false)
   val mStatusFilter = MutableLiveData(StatusFilter.ALL)
   val mDateRange = MutableLiveData<DateRangeModel>()
   var mDataFilter: FilterTransactionModel? = FilterTransactionModel()

   /**
    * This resets only the status and the date range. It uses setValue, so it must be called on the
    * main thread.
    */
   fun clearFilter(){
      mStatusFilter.value = StatusFilter.ALL
      mDateRange.value = DateRangeModel()
   }
}
