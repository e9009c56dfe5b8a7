/*
 * Shows a paged transaction list, asking the view model for 20 items per page and appending the
 * next page when the list comes to rest at its last row. The fields pageIndex, isNew, isLoadMore
 * and isLoading are shared by the scroll listener, the refresh and filter handlers and the two
 * observers. Refresh and filter results reset to page 1 with isNew true, while scrolling raises
 * the page and sets isNew false. The transactions observer reads isNew when each page arrives. A
 * broadcast carrying a status string updates the row that was clicked last, and it is registered
 * in onViewCreated and unregistered in onDestroyView.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lantarex.mvvm.repository.model.FilterTransactionModel
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.view.adapter.TransactionAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.view.utils.parseToTransactionStatus
import com.lantarex.mvvm.viewmodel.TransactionHistoryViewModel
import com.lantarex.tt.MainNewActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentTransactionHistoryLeftMenuBinding

class TransactionHistoryFragment :
    BaseFragment<FragmentTransactionHistoryLeftMenuBinding, TransactionHistoryViewModel>(),
    TransactionAdapter.ITransactionOnClickListener {
    companion object {
        const val KEY_UPDATE_STATUS_TRANSACTION = "KEY_UPDATE_STATUS_TRANSACTION"
        const val KEY_STATUS = "KEY_STATUS"
        const val KEY_REQUEST_FILTER_TRANSACTION = 100
    }

    //region Variables
    private var isLoading: Boolean = false
    /**
     * Created in initUI. The receiver and observers call it, and onViewCreated registers them only
     * after initUI has run.
     */
    lateinit var mTransactionAdapter: TransactionAdapter
    /**
     * Turns false once a page comes back shorter than pageSize, which stops scroll-triggered loads
     * until a refresh brings a full page.
     */
    private var isLoadMore: Boolean = true
    private var pageIndex: Int = 1
    private var pageSize: Int = 20
    private var isNew: Boolean = true
    /**
     * Stays null until a row is clicked, and the status broadcast then updates that position.
     */
    private var mSelectedTransactionPos: Int? = null
    private val mBroadCastUpdateStatus = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or a missing status extra leaves the list unchanged.
            val status = intent?.getStringExtra(KEY_STATUS) ?: return
            mTransactionAdapter.updateStatusAtPos(
                status.parseToTransactionStatus(), mSelectedTransactionPos
            )
        }
    }
    //endregion

    override fun getBindingVariable(): Int = 4

    override fun getLayoutId(): Int = R.layout.fragment_transaction_history_left_menu

    override fun getViewModel(): TransactionHistoryViewModel {
        return ViewModelProvider(this).get(TransactionHistoryViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initUI()
        registerBroadcastCancelTransaction()
        setupObserver()
    }

    //region Register Broadcast
    private fun registerBroadcastCancelTransaction() {
        registerBroadcast(mBroadCastUpdateStatus, KEY_UPDATE_STATUS_TRANSACTION)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterBroadcast(mBroadCastUpdateStatus)
    }
    //endregion

    //region Init
    private fun initToolbar() {
        // Toolbar setup runs only when the host is MainNewActivity. Its filter button opens the
        // filter screen with the current date filter, and the answer arrives in onActivityResult
        // under request code 100.
        if (activity is MainNewActivity && activity != null) {
            (activity as MainNewActivity).showIcon(R.id.main_img_filter_trans)
            (activity as MainNewActivity).setTitleMain(getContext()!!.resources.getString(R.string.title_transaction))

            (activity as MainNewActivity).activeFilter(false)

            (activity as MainNewActivity).addFilterListener {
                OpenActivityUtils.filterTransaction(
                    this,
                    KEY_REQUEST_FILTER_TRANSACTION,
                    mViewModel?.mDateFilter
                )
            }
        }
    }

    private fun initUI() {
        mTransactionAdapter = TransactionAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rcv_transaction).adapter = mTransactionAdapter
        requireView().findViewById<RecyclerView>(R.id.rcv_transaction).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This cast requires the RecyclerView to use a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastItem = layoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, with 20 rows the last index is 19, and 19 >= 19 loads page 2 if
                    // more may exist and no load is running.
                    if (lastItem >= mTransactionAdapter.itemCount - 1 && isLoadMore && !isLoading) {
                        pageIndex++
                        isNew = false
                        fetchList(isNew = isNew)
                    }
                }
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).requestDisallowInterceptTouchEvent(false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            // The spinner is hidden at once, and isLoading tracks the real progress instead.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setRefreshing(false)
            resetParams()
            fetchList()
        }

        // Initial load of page 1.
        resetParams()
        fetchList()
    }


    private fun resetParams() {
        isNew = true
        pageIndex = 1
    }

    /**
     * The isNew argument goes to the view model only. The observer reads the field, so callers set
     * the field before fetching.
     */
    private fun fetchList(isNew: Boolean = true) {
        getViewModel().loadTransactions(pageIndex, pageSize, isNew)
    }
    //endregion

    //region Observer
    private fun setupObserver() {
        getViewModel().transactions.observe(viewLifecycleOwner, Observer { transaction ->
            isLoadMore = true
            // For example, a page of 12 with pageSize 20 marks the list as complete.
            if (transaction.size < pageSize) {
                isLoadMore = false
            }
            // The field's value at delivery time tells the adapter whether this page starts a new
            // list.
            mTransactionAdapter.addList(transaction, isNew = isNew)
        })

        getViewModel().mProgressing.observe(viewLifecycleOwner, Observer {
            // While the view model reports progress, scroll-triggered loads are blocked, so a page
            // is not requested twice.
            isLoading = it
        })
    }
    //endregion

    //region OnActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes, cancelled results and null data are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == KEY_REQUEST_FILTER_TRANSACTION) {
            if (data != null) {
                // The filter may be stored as null if the extra is absent. The filter icon then
                // turns active unless clear-all was sent, and the list reloads from page 1.
                mViewModel?.mDateFilter =
                    data.getParcelableExtra<FilterTransactionModel>("key_data_filter")
                val clear = data.getBooleanExtra("key_data_clear_all", false)
                if (clear) {
                    (activity as MainNewActivity).activeFilter(false)
                } else {
                    (activity as MainNewActivity).activeFilter(true)
                }

                resetParams()
                fetchList()
            }
        }
    }
    //endregion

    //region Implement
    override fun onTransactionClick(item: TransactionModel, position: Int) {
        // This is kept for the status broadcast that may follow from the detail screen.
        mSelectedTransactionPos = position
        activity?.let { OpenActivityUtils.openTransactionDetail(it, item) }
    }
    //endregion
}
