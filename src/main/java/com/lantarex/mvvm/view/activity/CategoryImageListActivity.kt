/*
 * Shows the images of one category as a grid that loads more pages as the user scrolls. The
 * category and an optional city come in through intent extras; the city's coordinates, or the
 * defaults in Constant when they are empty, go with every page request to CategoryDataViewModel.
 * Each emission of the view model's mediaList is converted, appended to mAllMedia and shown by a
 * rebuilt adapter. The scroll listener and the observer share pageIndex and isLoadingMore: the
 * observer arms loading only after a full page, and the listener disarms it and asks for the next
 * page once the grid's end is visible.
 */
package com.lantarex.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.AbsListView
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.adapter.KonnectZoneAdapter
import com.lantarex.customcontrol.ExpandeGridview
import com.lantarex.globals.Constant
import com.lantarex.item.ItemBackkardTimeLine
import com.lantarex.item.ItemCity
import com.lantarex.item.ItemKonnectCategory
import com.lantarex.mvvm.repository.model.MediaCategoryItem
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.CategoryDataViewModel
import com.lantarex.tt.ImageFullViewActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityPhotoListBinding
import kotlinx.android.synthetic.main.activity_photo_list.*
import java.io.Serializable
import java.util.ArrayList

class CategoryImageListActivity : BaseActivity<ActivityPhotoListBinding, CategoryDataViewModel>() {

    // Data
    private var pageIndex = 1
    /**
     * Also serves as the end-of-data test: a page with fewer items than this is taken as the last
     * one.
     */
    private var pageSize = 20
    private var mKonnectCategory: ItemKonnectCategory? = null
    // Adapter
    private var mPhotoListAdapter: KonnectZoneAdapter? = null
    private var mSelectedCity: ItemCity? = null
    // Others
    private var lat: String = ""
    private var lng: String = ""
    /**
     * True only between the arrival of a full page and the scroll that requests the next one, so
     * each full page starts at most one further request.
     */
    private var isLoadingMore = false
    // Every item received so far, across all loaded pages
    private val mAllMedia = ArrayList<ItemKonnectCategory>()

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_list
    }

    override fun getViewModel(): CategoryDataViewModel {
        return ViewModelProvider(this).get(CategoryDataViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(this.getString(R.string.backard_filter_photo))
        initUI()
        setUpObserver()
    }

    private fun initUI() {
        if (CommonUtils.checkHasExtraIntent(this, "KonnectBusiness_ext_city_item")) {
            mSelectedCity = intent.getSerializableExtra("KonnectBusiness_ext_city_item") as ItemCity
        }
        if (mSelectedCity != null) {
            lat = mSelectedCity!!.latitude!!
            lng = mSelectedCity!!.longitude!!
        }
        // Empty coordinates, either because no city came in or because it had empty values, fall
        // back to the app-wide Constant values.
        if (TextUtils.isEmpty(lat)) {
            this.lat = Constant.latitude
        }
        if (TextUtils.isEmpty(lng)) {
            this.lng = Constant.longitude
        }

        if (CommonUtils.checkHasExtraIntent(this, "ext_konnect_business_category_item")) {
            mKonnectCategory =
                intent.getSerializableExtra("ext_konnect_business_category_item") as ItemKonnectCategory
        }
        // The first page is requested before the scroll listener exists; later pages come only
        // from the listener.
        getData()
        gv_photo_list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                if (totalItemCount > 0) {
                    if (isLoadingMore) {
                        // The last row is reached when the visible range ends at the total, e.g.
                        // first 8 plus 12 visible equals 20 items, which asks for page 2; at first
                        // 0 with 12 visible nothing happens.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            isLoadingMore = false
                            pageIndex += 1
                            getData()
                        }
                    }
                }
            }
        })
    }

    private fun getData() {
        // No request is made when the category extra is absent or lacks a groupID or konnectType,
        // leaving the grid empty.
        mKonnectCategory?.groupID?.let { groupID ->
            mKonnectCategory?.konnectType?.let { konnectType ->
                mViewModel?.getMediaCategoryData(
                    groupID,
                    konnectType,
                    mKonnectCategory!!.konnectGroup,
                    lat,
                    lng,
                    pageIndex,
                    pageSize,
                    true
                )
            }
        }
    }

    private fun setUpObserver() {
        // Every emission appends its items to the accumulated list and rebuilds the adapter and
        // click listener from that list.
        mViewModel?.mediaList?.observe(this, Observer {
            val mediaList = convertObjectMedia(it)
            if (mediaList != null) {
                // The first page starts the list again, so a value kept in the view model over a
                // recreation is not followed by page 1 a second time
                if (pageIndex == 1) mAllMedia.clear()
                mAllMedia.addAll(mediaList)
                // Assigning a new adapter sends the grid back to the top, so the first visible
                // position is kept and restored after the swap.
                val firstVisible = gv_photo_list.firstVisiblePosition
                mPhotoListAdapter = KonnectZoneAdapter(this, mAllMedia, 2, true)
                gv_photo_list.adapter = mPhotoListAdapter
                gv_photo_list.setSelection(firstVisible)
                gv_photo_list.setExpanded(true)
                gv_photo_list.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        val intent = Intent(this, ImageFullViewActivity::class.java)
                        val lists = ArrayList<ItemBackkardTimeLine>()
                        val timeLine = ItemBackkardTimeLine()
                        val images = ArrayList<String>()
                        // Position indexes mAllMedia, the same list the adapter shows, so it
                        // matches the tapped cell.
                        images.add(mAllMedia[position].imageUrl)
                        timeLine.imageList = images
                        lists.add(timeLine)
                        intent.putExtra("EXT_TIMELINE_LIST", lists as Serializable)
                        // Only the tapped image is sent, as a one-item list, so the starting
                        // position is always 0.
                        intent.putExtra("EXT_CUR_POS", 0)
                        startActivity(intent)
                    }
            }
            // A short page, e.g. 7 items against 20, leaves isLoadingMore false, so scrolling to
            // the end asks for nothing more.
            if (mediaList != null && mediaList.size == pageSize) {
                isLoadingMore = true
            }
        })
    }

    /**
     * Only imageUrl is copied into each new item; every other field keeps its default.
     */
    private fun convertObjectMedia(mediaCategoryItemList: ArrayList<MediaCategoryItem>): ArrayList<ItemKonnectCategory> {
        val konnectList = arrayListOf<ItemKonnectCategory>()
        for (item in mediaCategoryItemList) {
            val konnectItem = ItemKonnectCategory()
            konnectItem.imageUrl = item.imageUrl
            konnectList.add(konnectItem)
        }
        return konnectList
    }
}
