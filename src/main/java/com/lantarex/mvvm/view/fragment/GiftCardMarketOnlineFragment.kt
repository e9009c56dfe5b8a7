/*
 * Shows a paged, searchable list of gift cards fetched through GiftCardViewModel, with an optional
 * business-category filter. onViewCreated runs initView, then initEvent, then initObservers. Every
 * fetch goes through getListGiftCard, and the observer either replaces or appends adapter data
 * depending on isNew. The fields pageIndex, isNew and isLoadMore hold the paging state: scrolling
 * to the end moves to the next page and appends, while search, swipe refresh and a category result
 * call resetParams to restart at page 1. When hosted by StoreConnectZoneDetailActivity, the search
 * bar and category label are hidden and fetches pass that activity's fkUser.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lantarex.mvvm.repository.model.BusinessCategoryModel
import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.view.activity.BuyGKFlowActivity
import com.lantarex.mvvm.view.adapter.MarketGiftCardOnlineAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.GiftCardViewModel
import com.lantarex.utility.Utils
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.tt.StoreConnectZoneDetailActivity
import com.lantarex.tt.databinding.FragmentMarketGiftCardTabBinding
import java.util.ArrayList
import me.grantland.widget.AutofitTextView

class GiftCardMarketOnlineFragment :
  BaseFragment<FragmentMarketGiftCardTabBinding, GiftCardViewModel>(),
  MarketGiftCardOnlineAdapter.IOnClickListener {

  /**
   * Created in initView; the scroll listener dereferences it with !!, so initView must run before
   * any scroll event arrives.
   */
  private var mGiftCardListAdapter: MarketGiftCardOnlineAdapter? = null
  /**
   * Handed to the adapter's constructor as its initial list.
   */
  private var mGiftCardList: ArrayList<GiftCard> = arrayListOf()
  /**
   * Paging gate: cleared when a page shorter than pageSize arrives, and while a next-page request
   * is pending, so repeated idle events at the bottom send one request only.
   */
  private var isLoadMore = true
  /**
   * One-based page number, restored to 1 by resetParams.
   */
  private var pageIndex = 1
  /**
   * A response of 7 items with pageSize 10 counts as the last page.
   */
  private var pageSize = 10
  /**
   * True when the next response replaces the list, false when it is appended.
   */
  private var isNew = true
  /**
   * -1 means no category; it is sent to the filter screen as the current selection.
   */
  private var categoryId = -1

  override fun getBindingVariable(): Int {
    return 4
  }


  override fun getLayoutId(): Int {
    return R.layout.fragment_market_gift_card_tab
  }

  /**
   * Calls the factory's create directly, so each call builds a new GiftCardViewModel rather than
   * taking one from a ViewModelStore.
   */
  override fun getViewModel(): GiftCardViewModel {
    return ViewModelProvider.AndroidViewModelFactory(MyApplication.instance).create(GiftCardViewModel::class.java)
  }

  private fun initView() {

    // Inside a store detail screen the list is already scoped to one store, so search and the
    // category label are hidden.
    if (activity is StoreConnectZoneDetailActivity) {
      requireView().findViewById<RelativeLayout>(R.id.view_include_search).visibility = View.GONE
      requireView().findViewById<AutofitTextView>(R.id.txt_category_name).visibility = View.GONE
    }

    mGiftCardListAdapter = MarketGiftCardOnlineAdapter(mGiftCardList, this, context)
    requireView().findViewById<RecyclerView>(R.id.rcv_gift_card_list).adapter = mGiftCardListAdapter
    requireView().findViewById<EditText>(R.id.edt_search).hint =
      context?.getString(R.string.search_with_business_category)

    // When KEY_SCREEN equals "MarketNearbyFragment", ignoring case, the hint switches to name
    // search with smaller text.
    arguments?.let { it ->
      it.getString(KEY_SCREEN)?.let {
        if (it.equals("MarketNearbyFragment", true)) {
          requireView().findViewById<EditText>(R.id.edt_search).hint = context?.getString(R.string.msg_search_gift_card_name)
          requireView().findViewById<EditText>(R.id.edt_search).textSize = 14f
        }
      }
    }
    requireView().findViewById<ImageView>(R.id.imv_filter_category).visibility = View.VISIBLE
    requireView().findViewById<AutofitTextView>(R.id.txt_category_name).text = getString(R.string.category_all)
    Utils.overrideFont(requireView().findViewById(R.id.view_include_search), "fonts/gilroy_medium.ttf")
    Utils.overrideFont(requireView().findViewById(R.id.txt_category_name), "fonts/Poppins-Regular.ttf")
    Utils.overrideFont(requireView().findViewById(R.id.txt_no_gift_card), "fonts/Poppins-Regular.ttf")
  }

  private fun initObservers() {
    // Example: page 1 returns 10 cards, so isLoadMore stays true and the adapter is cleared and
    // refilled. Page 2 then returns 4 cards, so isLoadMore becomes false and the 4 are appended.
    // An empty first page shows the no-gift-card text and hides the list.
    mViewModel?.giftCardList?.observe(viewLifecycleOwner) {
      isLoadMore = true
      if (it.data.size < pageSize) isLoadMore = false
      if (isNew) {
        mGiftCardListAdapter?.clearData()
        if (it.data.size == 0) {
          requireView().findViewById<TextView>(R.id.txt_no_gift_card).visibility = View.VISIBLE
          requireView().findViewById<RecyclerView>(R.id.rcv_gift_card_list).visibility = View.GONE
        } else {
          requireView().findViewById<TextView>(R.id.txt_no_gift_card).visibility = View.GONE
          requireView().findViewById<RecyclerView>(R.id.rcv_gift_card_list).visibility = View.VISIBLE
          mGiftCardListAdapter?.refreshData(it.data)
        }
      } else {
        mGiftCardListAdapter?.addList(it.data)
      }
    }
  }

  /**
   * The keyword and categoryId used by the request are set on the view model by callers before
   * this runs.
   */
  private fun getListGiftCard(showLoading: Boolean = true) {
    if (activity is StoreConnectZoneDetailActivity) {
      mViewModel?.getListGiftCard(
        pageIndex,
        pageSize,
        showLoading,
        (activity as StoreConnectZoneDetailActivity).mItemMarketDetail.fkUser
      )
    } else {
      mViewModel?.getListGiftCard(pageIndex, pageSize, showLoading)
    }
  }

  private fun initEvent() {
    // The first page is requested with the loading indicator shown.
    getListGiftCard()
    requireView().findViewById<RecyclerView>(R.id.rcv_gift_card_list)?.let { it1 ->
      it1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
          val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Load the next page once the list has been scrolled to its last item
            if (lastVisibleItemPosition >= mGiftCardListAdapter!!.itemCount - 1 && isLoadMore) {
              pageIndex++
              isNew = false
              // Stays false until the observer sees the response, blocking duplicate page
              // requests.
              isLoadMore = false
              // Passes false so appending a page does not show the full loading indicator.
              getListGiftCard(false)
            }
          }
        }
      })
    }

    requireView().findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { v, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        // A new search restarts at page 1 so the response replaces the list.
        resetParams()
        mViewModel?.keyword = v.text.toString()
        getListGiftCard()
        Utils.hideKeyBoard(requireView().findViewById(R.id.edt_search))
        return@setOnEditorActionListener true
      }
      return@setOnEditorActionListener false
    }

    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_list_container).setOnRefreshListener {
      resetParams()
      getListGiftCard()
      // The spinner stops as soon as the request is sent, not when data arrives.
      requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_list_container).isRefreshing = false
    }

    // Both filter icons open the same picker, and its result comes back in onActivityResult under
    // REQUEST_CODE_FILTER_CATEGORY.
    requireView().findViewById<ImageView>(R.id.imv_filter_category).setOnClickListener {
      OpenActivityUtils.openFilterBusinessCategory(this, categoryId, REQUEST_CODE_FILTER_CATEGORY)
    }
    requireView().findViewById<ImageView>(R.id.imv_filter_category_shopping_tab).setOnClickListener {
      OpenActivityUtils.openFilterBusinessCategory(this, categoryId, REQUEST_CODE_FILTER_CATEGORY)
    }
  }

  private fun updateFilterText(item: BusinessCategoryModel) {
    requireView().findViewById<AutofitTextView>(R.id.txt_category_name).text = item.name
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    initEvent()
    initObservers()
  }

  /**
   * Opens the purchase flow with the tapped card under "key_gift_card_data".
   */
  override fun onGiftCardItemClick(itemGift: GiftCard) {
    startActivity(Intent(context, BuyGKFlowActivity::class.java).apply {
      putExtra("key_gift_card_data", itemGift)
    })
  }

  private fun resetParams() {
    isNew = true
    pageIndex = 1
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only handled when the filter screen returns RESULT_OK with extras.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILTER_CATEGORY && data != null && data.extras != null) {
      data.extras?.getParcelable<BusinessCategoryModel>("KEY_FILTER_BUSINESS_CATEGORY")
        ?.let { businessCategory ->
          resetParams()
          updateFilterText(businessCategory)
          mViewModel?.categoryId = businessCategory.id
          // The current search text is reapplied, trimmed, so the category filter combines with
          // the keyword.
          mViewModel?.keyword = requireView().findViewById<EditText>(R.id.edt_search).text.toString().trim()
          categoryId = businessCategory.id
          // Category -1 shows the default filter icon. Any other category shows the shopping-tab
          // icon instead.
          if (categoryId == -1) {
            requireView().findViewById<ImageView>(R.id.imv_filter_category).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imv_filter_category_shopping_tab).visibility =
              View.GONE
          } else {
            requireView().findViewById<ImageView>(R.id.imv_filter_category).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imv_filter_category_shopping_tab).visibility =
              View.VISIBLE
          }
          getListGiftCard()
        }
    }
  }

  companion object {
    const val REQUEST_CODE_FILTER_CATEGORY = 1003
    const val KEY_SCREEN = "key_screen"
  }
}
