/*
 * Shows a paged, searchable list of nearby merchants that can be filtered by business category.
 * Each request goes through fetchMarketList with the current keyword, page index, page size,
 * category and the location read at attach time, and the view model's mMarketList observer either
 * replaces the adapter contents or appends to them. The flags isNew and isLoadMore are shared
 * between that observer, the scroll listener and resetParams. Search, pull-to-refresh and a
 * category result all reset to page one before fetching, while reaching the bottom of the list
 * asks for the next page.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantarex.adapter.MarketDetailAdapter
import com.lantarex.interfaces.OnMarketDetailItemClickListener
import com.lantarex.item.ItemMarketDetail
import com.lantarex.mvvm.repository.model.BusinessCategoryModel
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.KonnectZoneViewModel
import com.lantarex.system.LantarexSessionStore
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.tt.StoreConnectZoneDetailActivity
import com.lantarex.tt.databinding.FragmentMarketListBinding
import com.lantarex.utility.Utils

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_market_list.*

class MarketListFragment : BaseFragment<FragmentMarketListBinding, KonnectZoneViewModel>(),OnMarketDetailItemClickListener {
    // Set in onAttach and used as the adapter's context and the layout manager's context.
    private var mContext: Context? = null
    // Read once when the fragment attaches, so later changes to the stored location are not seen
    // until it attaches again; while this is null, fetchMarketList sends no request.
    private var mLocation: Location? = null
    private var marketListAdapter: MarketDetailAdapter? = null
    // True while the last page came back full, so another page may exist; cleared as soon as a
    // load-more starts so further scroll events cannot request the same page twice.
    private var isLoadMore = true
    // Tells the list observer whether the arriving page replaces the list (true) or is appended to
    // it (false).
    private var isNew = true
    private var pageIndex = 1
    private val pageSize = 10
    private var keyword = ""
    // -1 means no category filter; the value is sent as is to the view model and passed to the
    // filter screen as the current choice.
    private var categoryId = -1

    override fun getViewModel(): KonnectZoneViewModel {
        // Calling create on the factory directly builds a new view model instance instead of one
        // retained by a ViewModelProvider store.
        return ViewModelProvider.AndroidViewModelFactory(MyApplication.instance)
            .create(KonnectZoneViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mLocation = LantarexSessionStore.getLocalUserLocation(context)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_market_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvents()
        fetchMarketList(true)
    }

    private fun initView() {
        edt_search.hint = context?.getString(R.string.msg_search_merchant_name)
        imv_filter_category.visibility = View.VISIBLE
        txt_category_name.text = getString(R.string.category_all)
        // The adapter starts empty; rows only appear once mMarketList emits.
        marketListAdapter =
            MarketDetailAdapter(mContext, ArrayList<ItemMarketDetail>(), this)
        rv_market_list.layoutManager = LinearLayoutManager(mContext)
        rv_market_list.adapter = marketListAdapter
        edt_search.setTextSize(14f)
        Utils.overrideFont(view_include_search, "fonts/gilroy_medium.ttf")
        Utils.overrideFont(txt_category_name, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_not_found_merchant, "fonts/gilroy_medium.ttf")
    }

    private fun initEvents() {
        mViewModel?.mLoading?.observe(viewLifecycleOwner, Observer {
            if (it) showProgressDialog() else hideProgressDialog()
        })


        mViewModel?.mMarketList?.observe(viewLifecycleOwner, Observer {
            load_more_progress.visibility = View.GONE
            // A page shorter than pageSize is treated as the last one, for example 10 rows keep
            // paging on while 7 rows stop it.
            isLoadMore = it.size >= pageSize
            if (isNew) {
                // Replacing the list also decides between the empty-state text and the list, so a
                // search with no hits shows tv_not_found_merchant.
                marketListAdapter?.ClearData()
                if (it.size == 0) {
                    tv_not_found_merchant.visibility = View.VISIBLE
                    rv_market_list.visibility = View.GONE
                } else {
                    tv_not_found_merchant.visibility = View.GONE
                    rv_market_list.visibility = View.VISIBLE
                }

                marketListAdapter?.RefreshData(it)
            } else {
                marketListAdapter?.AddList(it)
            }
        })

        // Load the next page once the list is scrolled to its last item
        rv_market_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last row visible, for example 10
                    // rows with position 9 visible gives 9 >= 10 - 1 and requests page 2.
                    if (lastVisibleItemPosition >= (marketListAdapter?.itemCount ?: 0) - 1 && isLoadMore) {
                        pageIndex += 1
                        isNew = false
                        isLoadMore = false
                        // Load-more passes false as showDialog and uses this footer spinner
                        // instead; the list observer hides it again.
                        load_more_progress.visibility = View.VISIBLE
                        fetchMarketList(false)
                    }
                }
            }
        })

        edt_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is taken untrimmed here, unlike the filter result path, which trims
                // it.
                keyword = v.text.toString()
                // Resetting first makes the results replace the list starting again from page 1.
                resetParams()
                fetchMarketList()
                Utils.hideKeyBoard(edt_search)
                true
            } else {
                false
            }
        }

        swipe_refresh_layout.setOnRefreshListener {
            resetParams()
            // The spinner is dropped at once; loading feedback comes from the progress dialog
            // driven by mLoading.
            swipe_refresh_layout.isRefreshing = false
            fetchMarketList()
        }

        // Both filter icons open the same screen; which one is visible depends on whether a
        // category is selected.
        imv_filter_category.setOnClickListener {
            OpenActivityUtils.openFilterBusinessCategory(
                this@MarketListFragment,
                categoryId,
                REQUEST_CODE_FILTER_CATEGORY
            )
        }

        imv_filter_category_shopping_tab.setOnClickListener {
            OpenActivityUtils.openFilterBusinessCategory(
                this@MarketListFragment,
                categoryId,
                REQUEST_CODE_FILTER_CATEGORY
            )
        }
    }

    // Defaults to showing the dialog; only the load-more path passes false.
    private fun fetchMarketList(showDialog: Boolean = true) {
        hideKeyboard()
        mLocation?.let {
            val latitude = it.latitude.toString()
            val longitude = it.longitude.toString()
            mViewModel?.getMarketList(
                keyword,
                latitude,
                longitude,
                pageIndex,
                pageSize,
                categoryId,
                showDialog
            )
        }
    }

    private fun resetParams() {
        isNew = true
        pageIndex = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with the category request code is handled; a missing extra or a missing
        // category leaves the current state and list unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_FILTER_CATEGORY -> {
                        if (data != null && data.extras != null) {
                            val filterCategory =
                                data.extras?.getParcelable<BusinessCategoryModel>(
                                    "KEY_FILTER_BUSINESS_CATEGORY"
                                )
                            if (filterCategory != null) {
                                resetParams()
                                txt_category_name.text = filterCategory.name
                                // Re-reads the search box so that typed but unsubmitted text is
                                // applied together with the new category.
                                keyword = edt_search.text.trim().toString()
                                categoryId = filterCategory.id
                                // -1 selects "all", which shows the plain filter icon; any real
                                // category swaps in the shopping-tab icon.
                                if (categoryId == -1) {
                                    imv_filter_category.visibility = View.VISIBLE
                                    imv_filter_category_shopping_tab.visibility = View.GONE
                                } else {
                                    imv_filter_category.visibility = View.GONE
                                    imv_filter_category_shopping_tab.visibility = View.VISIBLE
                                }
                                fetchMarketList()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onMarketDetailItemClick(item: ItemMarketDetail) {
        val intent = Intent(mContext, StoreConnectZoneDetailActivity::class.java)
        // The cast fails at runtime if ItemMarketDetail is not Serializable.
        intent.putExtra("key_item_detail", item as Serializable)
        startActivityForResult(intent, REQUEST_CODE_STORE_DETAIL)
    }

    companion object {
        const val REQUEST_CODE_FILTER_CATEGORY = 11224
        const val REQUEST_CODE_STORE_DETAIL = 112241
    }
}
