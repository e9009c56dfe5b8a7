/*
 * Lets the user pick a from/to date range and shows the account's transactions within it. The from
 * date starts 30 days back. Each change to it recomputes, through calculateToDate, the range the
 * to picker allows, and pulls the to date into that range when needed. Either pick refreshes the
 * date labels and asks the view model for transactions between the two dates as epoch-millisecond
 * strings. setUpObserver pushes each list the view model emits into the adapter.
 */
package com.lantarex.mvvm.view.activity

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.adapter.DavinciTransactionAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.update
import com.lantarex.mvvm.viewmodel.LatestTransactionViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityLatestTransactionBinding
import com.lantarex.utility.Utils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_latest_transaction.*

class LatestTransactionsActivity : BaseActivity<ActivityLatestTransactionBinding, LatestTransactionViewModel>() {
    companion object {
        const val KEY_MIN_DATE = "min_date"
        const val KEY_MAX_DATE = "max_date"
    }
    private lateinit var mToCalendar: Calendar
    private lateinit var mFromCalendar: Calendar
    private val mFromDatePickerDialog = DatePickerDialog()
    private val mToDatePickerDialog = DatePickerDialog()
    private var mMastercardAccount: LantaRexAccount? = null
    private lateinit var mDavinciTransactionAdapter: DavinciTransactionAdapter

    override fun getLayoutId(): Int = R.layout.activity_latest_transaction

    override fun getViewModel(): LatestTransactionViewModel = ViewModelProvider(this).get(LatestTransactionViewModel::class.java)

    public override fun getBindingVariable(): Int = 4

    override fun getEnableToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.latest_transactions))
        setDisplayBackArrow(true)
        // This runs first because the listeners and the observer use the calendars and the adapter
        // it creates.
        setUpData()
        setUpListener()
        setUpObserver()
        Utils.overrideFont(root_view, "fonts/Poppins-Regular.ttf")
    }

    private fun setUpListener() {
        from_date_view!!.setOnClickListener {
            val fromDateChoose = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                mFromCalendar.update(year, monthOfYear, dayOfMonth)
                updateToDatePickDialog(calculateToDate(mFromCalendar))
                fetchDavinciTransactions()
            }
            mFromDatePickerDialog.initialize(
                    fromDateChoose,
                    mFromCalendar.get(Calendar.YEAR),
                    mFromCalendar.get(Calendar.MONTH),
                    mFromCalendar.get(Calendar.DAY_OF_MONTH)
            )
            mFromDatePickerDialog.show(supportFragmentManager, "")
        }

        to_date_view!!.setOnClickListener {
            val fromDateChoose = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                mToCalendar.update(year, monthOfYear, dayOfMonth)
                // No clamping is done here, because the to picker was already given the min and
                // max from the last from-date change; only the labels and the data are refreshed.
                updateTextFilter()
                fetchDavinciTransactions()
            }
            mToDatePickerDialog.initialize(
                    fromDateChoose,
                    mToCalendar.get(Calendar.YEAR),
                    mToCalendar.get(Calendar.MONTH),
                    mToCalendar.get(Calendar.DAY_OF_MONTH)
            )
            mToDatePickerDialog.show(supportFragmentManager, "")
        }
    }

    private fun setUpData() {
        // The account is read from the intent under the EXTRA_STREAM key and handed to the view
        // model before the first fetch.
        mMastercardAccount = intent.getParcelableExtra(Intent.EXTRA_STREAM)
        getViewModel().mastercardAccount = mMastercardAccount
        mDavinciTransactionAdapter = DavinciTransactionAdapter(R.layout.adapter_davinci_transaction, getViewModel())
        rcv_transaction!!.adapter = mDavinciTransactionAdapter
        // This caps the from picker at the moment of setup.
        mFromDatePickerDialog.maxDate = Calendar.getInstance()
        mFromCalendar = Calendar.getInstance()
        mToCalendar = Calendar.getInstance()
        // Calendar is lenient by default, so going below day 1 rolls back into the previous year
        // rather than failing.
        mFromCalendar.set(Calendar.DAY_OF_YEAR, mFromCalendar.get(Calendar.DAY_OF_YEAR) - 30)
        updateToDatePickDialog(calculateToDate(mFromCalendar))
        getDavinciTransactionFee()
        fetchDavinciTransactions()
    }

    private fun getDavinciTransactionFee() {
        getViewModel().getDavinciTransactionFee()
    }

    private fun fetchDavinciTransactions() {
        // Both bounds are sent as epoch milliseconds converted to strings.
        getViewModel().fetchDavinciTransactions(mFromCalendar.timeInMillis.toString(), mToCalendar.timeInMillis.toString())
    }

    private fun updateToDatePickDialog(mapDate: Map<String, Calendar>) {
        mToDatePickerDialog.minDate = mapDate.getValue(KEY_MIN_DATE)
        mToDatePickerDialog.maxDate = mapDate.getValue(KEY_MAX_DATE)

        // The to date is clamped unless it lies strictly between min and max. A to date equal to
        // max, after max, or not after min is replaced: by a copy of min if it is before min, and
        // by a copy of max otherwise.
        if (!mToCalendar.before(mapDate.getValue(KEY_MAX_DATE)) || !mToCalendar.after(mapDate.getValue(KEY_MIN_DATE))) {
            // Copy so the "to" calendar never shares its instance with the "from" calendar
            mToCalendar = if (mToCalendar.before(mapDate.getValue(KEY_MIN_DATE))) {
                mapDate.getValue(KEY_MIN_DATE).clone() as Calendar
            } else {
                mapDate.getValue(KEY_MAX_DATE).clone() as Calendar
            }
        }
        // This runs on every call, so the from label also updates after a from pick.
        updateTextFilter()
    }

    private fun updateTextFilter() {
        tv_from_date.text = Utils.getStringDateLocal(mFromCalendar.timeInMillis, Constant.TIME_FORMAT_STR_JUST_DATE)
        tv_to_date.text = Utils.getStringDateLocal(mToCalendar.timeInMillis, Constant.TIME_FORMAT_STR_JUST_DATE)
    }

    private fun calculateToDate(fromDate: Calendar): Map<String, Calendar> {
        val diffInMillis = (Calendar.getInstance().timeInMillis - fromDate.timeInMillis)
        val maxDifferent = 30

        // toDays truncates. A from date 30 days and 20 hours back gives 30, which is not over 30,
        // so max is now. A from date 60 days back gives 60, so max is from plus 30 days, which is
        // 30 days ago.
        val toDate = if (TimeUnit.MILLISECONDS.toDays(diffInMillis) > maxDifferent) {
            (fromDate.clone() as Calendar).apply {
                set(Calendar.DAY_OF_YEAR, get(Calendar.DAY_OF_YEAR) + maxDifferent)
            }
        } else Calendar.getInstance()
        // The min entry is the from calendar object itself, not a copy.
        return mapOf(KEY_MIN_DATE to fromDate, KEY_MAX_DATE to toDate)
    }

    private fun setUpObserver() {
        // Each list emitted while the activity is at least started replaces the adapter's
        // transactions.
        getViewModel().transactionList.observe(this) {
            mDavinciTransactionAdapter.setTransactions(it)
        }
    }
}
