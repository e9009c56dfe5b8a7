/*
 * Loads the user's redeem history page by page from an ExchangePointViewModel scoped to the
 * activity. fetchList requests pageIndex with pageSize rows, and the mRedeemList observer passes
 * each result to the adapter along with the field isNew. A page shorter than pageSize clears
 * isLoadMore, and mFetchingRedeemList keeps isLoading current, so the scroll listener only asks
 * for the next page when more rows may exist and no request is running. Pull-to-refresh and a
 * completed exchange both reset to page 1 and fetch again. initUI must run before setupObserver
 * because the observer uses the lateinit adapter.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lantarex.mvvm.view.adapter.RedeemHistoryAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.VerticalSpaceItemDecoration
import com.lantarex.mvvm.viewmodel.ExchangePointViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentRedeemHistoryBinding
import com.lantarex.utility.Utils

class RedeemHistoryFragment : BaseFragment<FragmentRedeemHistoryBinding, ExchangePointViewModel>() {

    private var pageSize = 10
    private var pageIndex = 1
    private var isLoading = false
    private var isLoadMore = true
    private var isNew = true

    lateinit var mRedeemHistoryAdapter: RedeemHistoryAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_redeem_history
    }


    override fun getViewModel(): ExchangePointViewModel {
        // The activity scope lets this fragment share fetch results and exchange events with other
        // fragments of the same activity.
        return ViewModelProvider(mActivity!!).get(ExchangePointViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setupObserver()
    }

    private fun initUI() {

        mRedeemHistoryAdapter = RedeemHistoryAdapter()
        view!!.findViewById<RecyclerView>(R.id.rcv_redeem_history).adapter=mRedeemHistoryAdapter
        view!!.findViewById<RecyclerView>(R.id.rcv_redeem_history).addItemDecoration(
            VerticalSpaceItemDecoration(
                context!!.resources.getDimensionPixelSize(R.dimen.dimen_10_20)
            )
        )
        view!!.findViewById<RecyclerView>(R.id.rcv_redeem_history).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val lastVisiblePosition:Int = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                // Example: with 20 rows loaded, position 19 is the last one, so an idle scroll
                // there with isLoadMore true and isLoading false moves pageIndex from 2 to 3.
                if (newState === RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= mRedeemHistoryAdapter.itemCount - 1 && isLoadMore && !isLoading) {
                    pageIndex++
                    isNew = false
                    fetchList(false)
                }
            }
        })
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).requestDisallowInterceptTouchEvent(false)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            // The spinner is hidden at once instead of waiting for the reply.
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setRefreshing(false)
            resetParams()
            fetchList()
        }
        // Starts the first load at page 1.
        resetParams()
        fetchList()

        hideKeyboard()
    }

    private fun resetParams() {
        isNew = true
        pageIndex = 1

    }

    /**
     * The parameter hides the field of the same name: it only goes to the view model, while the
     * observer reads the field. The scroll path passes false and every other call uses true.
     */
    private fun fetchList(isNew: Boolean = true) {

        getViewModel().fetchRedeemHistory(page=pageIndex, size = pageSize, isNew)

    }

    private fun setupObserver() {
        getViewModel().mRedeemList.observe(viewLifecycleOwner, Observer {
            isLoadMore = true
            // Example: 7 rows is fewer than 10, so no further page is requested.
            if (it.size < pageSize) {
                isLoadMore = false
            }
            mRedeemHistoryAdapter.addList(it,isNew)
        })

        getViewModel().mExchangeCompleted.observe(viewLifecycleOwner, Observer {
            // Runs after 350 ms on the main thread, through the fragment's view.
            view?.postDelayed({
                getViewModel().refreshDataExchangePoint()
            }, 350)

            Utils.showToast(context,getString(R.string.exchange_completed))
            // After an exchange the list is reloaded from page 1.
            resetParams()
            fetchList()
        })

        getViewModel().mFetchingRedeemList.observe(viewLifecycleOwner, Observer {
            isLoading = it
        })


    }

    override fun getBindingVariable(): Int {
        return 4
    }
}
