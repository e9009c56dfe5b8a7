/*
 * Shows a paged list of zones for the category passed in the launching intent, backed by
 * KonnectZoneViewModel, which holds both the list and the adapter. Every page request goes through
 * loadData, which does nothing unless a category was read from the intent. Page one is requested
 * on create and again on each new intent. Further pages are requested by scrolling to the end, and
 * a swipe refresh goes back to page one. Tapping a row opens the store detail for that zone.
 */
package com.lantarex.mvvm.view.activity

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lantarex.globals.Constant
import com.lantarex.item.ItemKonnectCategory
import com.lantarex.item.ItemMarketDetail
import com.lantarex.mvvm.repository.model.KonnectZoneModel
import com.lantarex.mvvm.view.adapter.KonnectZoneListAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.setDivider
import com.lantarex.mvvm.viewmodel.KonnectZoneViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityKonnectZoneListBinding
import com.lantarex.utility.Utils

class KonnectZoneListActivity : BaseActivity<ActivityKonnectZoneListBinding, KonnectZoneViewModel>(),
        BaseAdapter.OnItemClickListener<KonnectZoneModel> {

    private var mKonnectCategory: ItemKonnectCategory? = null
    private var mItemMarketDetail: ItemMarketDetail? = null
    /**
     * These stay -1 unless the intent carries a market detail, and a new intent without one keeps
     * the previous values.
     */
    private var mActiveKard: Long = -1
    private var mfkStore: Long = -1
    /**
     * This is the 1-based page number sent with every request, and it is reset to 1 wherever
     * isNeedClear is passed as true.
     */
    private var mPageIndex: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_konnect_zone_list
    }

    override fun getViewModel(): KonnectZoneViewModel {
        return ViewModelProvider(this).get(KonnectZoneViewModel::class.java)
    }

    override fun getBindingVariable(): Int = 4

    override fun getEnableToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        val title: String = getString(R.string.label_konnect_zone)
        setTitle(title)
        setupRecyclerView()
        initData()
        initEvent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The intent is replaced so that initData reads the extras of the new intent instead of
        // those of the intent that first started the activity.
        setIntent(intent)
        mPageIndex = 1
        initData()
    }

    private fun setupRecyclerView() {
        // The adapter gets the view model's own list object, so its rows follow whatever the view
        // model loads into that list.
        mViewModel?.mKonnectZoneAdapter = KonnectZoneListAdapter(mViewModel?.mKonnectZoneList!!, this)

        val rcvService = findViewById<RecyclerView>(R.id.rcv_konnect_zone)
        rcvService.setDivider(R.drawable.recycler_view_divider)
    }

    private fun initData() {
        mKonnectCategory = intent.getSerializableExtra("konnect_business_category_item") as? ItemKonnectCategory
        mItemMarketDetail = intent.getSerializableExtra("konnect_business_market_item") as? ItemMarketDetail
        mItemMarketDetail?.let {
            mActiveKard = it.idKards
            mfkStore = it.fkUser
        }

        // This requests page one with isNeedClear set, as a swipe refresh does, but with the
        // loading flag left at its default.
        loadData(true)
    }

    private fun loadData(isNeedClear: Boolean, isLoading: Boolean = true) {
        mKonnectCategory?.let {
            mViewModel?.getKonnectZoneList(mActiveKard, mfkStore,
                    it.groupID, it.konnectGroup, it.konnectType,
                    Constant.latitude.toDouble(), Constant.longitude.toDouble(),
                    mPageIndex, isNeedClear, isLoading)
        }
    }

    private fun initEvent() {
        // Infinite Loading
        val rcvKonnectZone = findViewById<RecyclerView>(R.id.rcv_konnect_zone)
        rcvKonnectZone.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = linearLayoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This is checked only when scrolling settles. With 20 rows, a last visible
                    // position of 19 meets 19 >= 20 - 1, and the next page is requested only while
                    // the view model's isLoadMore is true.
                    if (visibleItemCount >= recyclerView.adapter?.itemCount!! - 1 && mViewModel?.isLoadMore!!) {
                        mPageIndex++
                        loadData(false)
                    }
                }
            }
        })

        // SwipeRefreshLayout
        val srlCommunity = findViewById<SwipeRefreshLayout>(R.id.srl_kz_list)
        srlCommunity.setOnRefreshListener {
            mPageIndex = 1
            // This is the same page-one request as initData, except that isLoading is false.
            loadData(true, false)
        }
    }

    override fun onItemClick(item: KonnectZoneModel) {
        mContext?.let {
            // The detail is built from the tapped zone, and nothing happens if mContext is null.
            val data: ItemMarketDetail? = ItemMarketDetail(item)
            Utils.goToStoreConnectDetail(it, data)
        }
    }

}
