/*
 * Shows a transaction filter screen: it reads an incoming filter from the launching intent, lets
 * the user pick a status from a radio group and a date range from a Material range picker, then
 * returns the choice to the caller. initData seeds the view model's status and date-range LiveData
 * from the intent extra. The listeners set up in initEvent update that same LiveData, and onClick
 * reads it back when Apply is pressed. The picker builder is created once in onCreate and reused
 * by every tap on the date row.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.DateRangeModel
import com.lantarex.mvvm.repository.model.FilterTransactionModel
import com.lantarex.mvvm.repository.model.StatusFilter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.addOnClickListener
import com.lantarex.mvvm.viewmodel.FilterTransactionViewModel
import com.lantarex.utility.Utils
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityFilterTransactionBinding
import java.util.ArrayList
import java.util.Locale

class FilterTransactionActivity :
    BaseActivity<ActivityFilterTransactionBinding, FilterTransactionViewModel>(),View.OnClickListener{

    /**
     * Kept for the whole activity so each tap on the date group can set a new selection on it and
     * build a fresh picker from it.
     */
    private var mDatePickerBuilder : MaterialDatePicker.Builder<androidx.core.util.Pair<Long,Long>>? = null

    /**
     * Parsed with Constant.TIME_FORMAT_STR_JUST_DATE to get the earliest day the picker allows.
     */
    private val mMinDateStr = "01/01/2000"

    companion object{
        /**
         * The same key names the filter passed in through the launching intent and the filter
         * returned in the result intent.
         */
        const val KEY_DATA_FILTER = "key_data_filter"
        const val KEY_DATA_CLEAR_All = "key_data_clear_all"
    }

    override fun getLayoutId(): Int? {
       return R.layout.activity_filter_transaction
    }


    /**
     * Builds the range picker's constraints: a forward validator from mMinDateStr and a backward
     * validator at the current timestamp are joined with allOf, so a day is enabled only if it
     * passes both.
     */
    private fun initDatePicket() {
        Locale.setDefault(resources.configuration.locale)
        mDatePickerBuilder = MaterialDatePicker.Builder.dateRangePicker()
        mDatePickerBuilder?.setTitleText(getString(R.string.select_a_date_range))
        mDatePickerBuilder?.setTheme(R.style.CustomMaterialCalendarTheme)
        val builder = CalendarConstraints.Builder()
        val minDateStamp = Utils.getTimestampByStringDate(mMinDateStr, Constant.TIME_FORMAT_STR_JUST_DATE)
        val constraintsBuilderRange = Utils.getCurrentTimestamp()
        val dateValidatorMin = DateValidatorPointForward.from(minDateStamp)
        val dateValidatorMax = DateValidatorPointBackward.before(constraintsBuilderRange)
        val listValidators = ArrayList<CalendarConstraints.DateValidator>()
        listValidators.add(dateValidatorMin)
        listValidators.add(dateValidatorMax)
        val validators = CompositeDateValidator.allOf(listValidators)
        builder.setValidator(validators)
        mDatePickerBuilder?.setCalendarConstraints(builder.build())
    }


    /**
     * The builder must exist before initEvent runs, because the date click handler does nothing
     * while mDatePickerBuilder is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDatePicket()
        initData()
        initEvent()
    }

    /**
     * Without the extra, mDataFilter is null and nothing is posted, so status and range keep
     * whatever the view model starts with.
     */
    private fun initData(){
        mViewModel?.mDataFilter = intent.getParcelableExtra(KEY_DATA_FILTER)

        mViewModel?.mDataFilter?.let { filter ->

            val status = filter.status

            val typeInitialStatus = mViewModel?.mStatusFilter
            // A non-null status must exactly match a StatusFilter constant name, or valueOf throws
            // IllegalArgumentException. A missing status falls back to ALL.
            if(status != null && typeInitialStatus != null)  typeInitialStatus.postValue(StatusFilter.valueOf(status))
            else
                mViewModel?.mStatusFilter?.postValue(StatusFilter.ALL)

            mViewModel?.mDateRange?.let {
                // A null value leaves that end of the range unset.
                val startDate = mViewModel?.mDataFilter?.startDate
                val endDate = mViewModel?.mDataFilter?.endDate
                it.postValue(DateRangeModel(startDate,endDate))

            }
        }
    }

    private fun initEvent(){
        findViewById<Group>(R.id.group_status_info).addOnClickListener {
           mViewModel?.isVisibleStatus?.postValue(true)
        }

        // The listener receives the checked button's view id, which is matched against each
        // StatusFilter's value. If nothing matches, find returns null and null is posted, which
        // Apply then treats as no status filter.
        findViewById<RadioGroup>(R.id.radio_group_status).setOnCheckedChangeListener{ radioGroup, i ->
            mViewModel?.isVisibleStatus?.postValue(false)
            mViewModel?.mStatusFilter?.postValue( StatusFilter.values().find { it.value == i })
        }

        findViewById<Group>(R.id.group_date_info).addOnClickListener {
            mDatePickerBuilder?.let {builder ->
                builder.setSelection(Pair(this.mViewModel?.mDateRange?.value?.startDate ,this.mViewModel?.mDateRange?.value?.endDate ))
                val picker = builder.build()
                picker.clearOnPositiveButtonClickListeners()
                // The confirmed pair holds the chosen start and end timestamps, which replace the
                // stored range.
                picker.addOnPositiveButtonClickListener {pair ->
                    mViewModel?.mDateRange?.postValue(DateRangeModel(pair.first ,pair.second))
                }
                // The tag is the builder's toString, so every picker opened from this screen uses
                // the same tag.
                picker.show(supportFragmentManager, mDatePickerBuilder?.toString())
            }
        }

        findViewById<TextView>(R.id.tv_clear_status).setOnClickListener(this)
        findViewById<Button>(R.id.btn_cancel_filter).setOnClickListener(this)
        findViewById<Button>(R.id.btn_apply_filter).setOnClickListener(this)
        findViewById<Button>(R.id.btn_cancel_status).setOnClickListener(this)
    }

    override fun getViewModel(): FilterTransactionViewModel {
        return ViewModelProvider(this).get(FilterTransactionViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean  = false

    override fun getBindingVariable(): Int   = 4

    override fun onClick(v: View?) {
        when(v?.id){
            com.lantarex.greencom.R.id.tv_clear_status ->{
                mViewModel?.clearFilter()
            }
            com.lantarex.greencom.R.id.btn_cancel_filter ->{
                finish()
            }
            com.lantarex.greencom.R.id.btn_cancel_status ->{
                // Only hides the status panel; the status already posted stays as it is.
                mViewModel?.isVisibleStatus?.postValue(false)
            }
            com.lantarex.greencom.R.id.btn_apply_filter ->{
               // Converts the chosen status into the value sent back: a null status stays null, a
               // name equal to ALL (ignoring case) becomes null, and any other name is passed on
               // unchanged.
               val filter  = when(val status = this.mViewModel?.mStatusFilter?.value?.name ){
                    null ->{
                        null
                    }
                    else ->{
                        if (status.equals("ALL", true)) null else status
                    }
                }
                // The end date is sent as stored even when the start date is null, because only
                // the start date is checked for the clear flag below.
                val filterResult = FilterTransactionModel(filter, this.mViewModel?.mDateRange?.value?.startDate, this.mViewModel?.mDateRange?.value?.endDate)

                val data = (Intent().putExtra(KEY_DATA_FILTER,filterResult))

                // No status and no start date selected: tell the caller every filter was cleared
                if(this.mViewModel?.mDateRange?.value?.startDate == null && filter == null ){
                    data.putExtra(KEY_DATA_CLEAR_All,true)
                }

                // The caller always gets RESULT_OK with the filter, and the clear flag is added
                // only when nothing is set.
                setResult(Activity.RESULT_OK,data  )

                finish()
            }
        }
    }
}
