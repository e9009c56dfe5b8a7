/*
 * Shows the user's gift card history as a paged list that can be filtered by a search keyword and
 * reloaded by pull-to-refresh. onCreate builds the adapter, wires the scroll, search and refresh
 * handlers, starts observing the view model's history list, then requests page 1. Every result
 * arrives in the single observer, which uses the shared flags isNew and isLoadMore to decide
 * whether to replace or append and whether another page may be requested. Search and refresh call
 * resetParams so their result starts again from page 1.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.mvvm.view.adapter.GiftCardSendFriendHistoryAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.GiftCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityGiftCardSendFriendHistoryBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_gift_card_send_friend_history.*

class GiftCardSendFriendHistoryActivity  : BaseActivity<ActivityGiftCardSendFriendHistoryBinding, GiftCardViewModel>() {

    // Assigned in views(), which onCreate runs before events() and observers() because both use
    // it.
    lateinit var mHistoryAdapter: GiftCardSendFriendHistoryAdapter

    private var isLoadMore: Boolean = true
    private var pageIndex: Int = 1
    private var pageSize: Int = 10
    // True when the next result is a first page that replaces the list; false while scroll paging
    // appends.
    private var isNew: Boolean = true

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gift_card_send_friend_history
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getViewModel(): GiftCardViewModel {
        return ViewModelProvider(this).get(GiftCardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDisplayBackArrow(true)
        setTitle(getString(R.string.gift_card_history))

        views()
        events()
        observers()
        fetchGiftCardHistory(true)
    }

    private fun views() {
        mHistoryAdapter = GiftCardSendFriendHistoryAdapter()
        rcv_giftcard_list.adapter = mHistoryAdapter
        edt_search.hint = getString(R.string.search_by_gift_card_number)
        Utils.overrideFont(view_include_search, "fonts/gilroy_medium.ttf")
        Utils.overrideFont(txt_no_gift_card, "fonts/Poppins-Regular.ttf")
    }

    private fun observers() {
        mViewModel?.giftCardHistoryList?.observe(this) {
            load_more_progress.visibility = View.GONE
            // A full page means more may follow: with pageSize 10, a result of 10 items keeps
            // paging on, while 7 items turns it off.
            isLoadMore = it.size >= pageSize
            if (isNew) {
                if (it.size == 0) {
                    txt_no_gift_card.visibility = View.VISIBLE
                    rcv_giftcard_list.visibility = View.GONE
                } else {
                    txt_no_gift_card.visibility = View.GONE
                    rcv_giftcard_list.visibility = View.VISIBLE
                    // Only the first-page path passes true; an empty first page never reaches the
                    // adapter and shows the empty message instead.
                    mHistoryAdapter.addList(it, true)
                }
            } else {
                mHistoryAdapter.addList(it)
            }
        }
    }

    private fun fetchGiftCardHistory(showLoading: Boolean) {
        // Initial loads, searches and refreshes pass true; scroll paging passes false and shows
        // load_more_progress instead.
        viewModel.mLoading.value = showLoading
        viewModel.fetchGiftCardHistory(viewModel.keyword, pageIndex, pageSize)
    }

    private fun events() {
        rcv_giftcard_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                // A page is requested once scrolling stops with the last item visible, not on
                // every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePos >= mHistoryAdapter.itemCount - 1) {
                    if (isLoadMore) {
                        pageIndex++
                        isNew = false
                        // Cleared before the request so more idle events at the bottom don't send
                        // duplicate requests; the observer sets it again from the result size.
                        isLoadMore = false
                        load_more_progress.visibility = View.VISIBLE
                        fetchGiftCardHistory(false)
                    }
                }
            }
        })

        edt_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetParams()
                // Stored on the view model because every later page request reads
                // viewModel.keyword, so scrolling keeps the same filter.
                mViewModel?.keyword = v.text.toString()
                fetchGiftCardHistory(true)
                Utils.hideKeyBoard(edt_search)
                return@setOnEditorActionListener true
            }
            false
        }

        swipe_list_container.setOnRefreshListener {
            resetParams()
            fetchGiftCardHistory(true)
            // The swipe spinner is dismissed at once; the mLoading indicator set in
            // fetchGiftCardHistory covers the wait.
            swipe_list_container.isRefreshing = false
        }
    }

    private fun resetParams() {
        isNew = true
        pageIndex = 1
    }
}
