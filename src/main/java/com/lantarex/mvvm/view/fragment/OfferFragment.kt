/*
 * Shows a list of offers under a strip of categories, and keeps that list in step with the chosen
 * tab, sub-category, location and saved-offer changes. Once the view exists it wires the filter
 * label and the offers list, loads data only where the view model's lists are empty, and registers
 * two broadcast receivers that onDestroyView unregisters. Category taps, the sub-category picker's
 * result and location broadcasts all follow the same pattern: reset the view model's offer list,
 * change its category or location, then fetch again. mOfferAt records the current tab and decides
 * whether paging and reloads call getSaveOffers or getOffers.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.mvvm.repository.model.CategoryOfferType
import com.lantarex.mvvm.repository.model.GeoPointInfo
import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.repository.model.NameCategoryOffer
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.mvvm.view.adapter.OfferCatergoryAdapter
import com.lantarex.mvvm.view.adapter.OffersAdapter
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.view.utils.parseToCategoryType
import com.lantarex.mvvm.view.utils.parseToNameCategory
import com.lantarex.mvvm.viewmodel.OffersViewModel
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentOffersBinding

class OfferFragment : BaseFragment<FragmentOffersBinding, OffersViewModel>(),
    View.OnClickListener, OfferCatergoryAdapter.IOfferOnClickListener,
    BaseAdapter.OnItemClickListener<MerchantModel> {
    /**
     * Current tab, compared by identity (===) everywhere; it starts on HOME and is changed only at
     * the end of onClickItemOffer.
     */
    var mOfferAt = NameCategoryOffer.HOME
    /**
     * Category name shown in the filter label and sent to the sub-category screen;
     * setLayoutChangeCatogory replaces it with the tapped category's name.
     */
    private var currentNameFilter: String? = context?.getString(R.string.txt_all_offers)
    /**
     * Both receivers are kept in fields so onDestroyView can unregister the same instances.
     */
    private var updateOffersFlowLocation: BroadcastReceiver? = null
    private var reloadSaveOfferTag: BroadcastReceiver? = null
    override fun getLayoutId(): Int =
         R.layout.fragment_offers
    override fun getBindingVariable(): Int {
        return 4
    }

    /**
     * AndroidViewModelFactory.create builds a new instance on each call, outside any
     * ViewModelStore, using the application from MyApplication.
     */
    override fun getViewModel(): OffersViewModel {
        return ViewModelProvider.AndroidViewModelFactory(MyApplication.instance)
            .create(OffersViewModel::class.java)
    }

    /**
     * Views and adapters are set up before initData starts loading, and the receivers are
     * registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        handleBroadCast()
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tv_status_filter).setOnClickListener(this)
        // The label stays unclickable until one of the four sub-category tabs turns it on in
        // onClickItemOffer.
        requireView().findViewById<TextView>(R.id.tv_status_filter).setClickable(false)
        setUpRecycleView()
        handleSrollingRecycle()
    }

    private fun initData() {
        // The location starts as null; the location receiver later passes a GeoPointInfo from its
        // intent.
        mViewModel?.setLocation(null, context)
        // Categories and offers are requested only when the view model's lists are empty, so a
        // view model that already holds data is reused without a new request.
        if (mViewModel?.mOfferCatergoryList?.size == 0) {
            mViewModel?.getAllCatergory()
        }
        if (mViewModel?.mOfferList?.size == 0) {
            mViewModel?.getOffers()
        }

    }

    /**
     * handle scroll item recycle
     */
    private fun handleSrollingRecycle() {
        // Paging: a new page is fetched only when scrolling stops and the last visible position
        // reaches the adapter's last index. For example, with 20 items, position 19 visible
        // triggers a fetch. SAVE loads saved offers, and HOME and every other tab call getOffers.
        // The !! depends on setUpRecycleView having created mOffersAdapter.
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcv_list_offer).setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.rcv_list_offer).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastItem = layoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastItem >= mViewModel?.mOffersAdapter!!.getItemCount() - 1) {
                        if (mOfferAt === NameCategoryOffer.SAVE) {
                            mViewModel?.getSaveOffers()
                        } else if (mOfferAt === NameCategoryOffer.HOME) {
                            mViewModel?.getOffers()
                        } else {
                            mViewModel?.getOffers()
                        }
                    }
                }
            }
        })
    }

    /**
     * handle broadcast
     */
    private fun handleBroadCast() {
        // Clears the offer list and reads GeoPointInfo from the "DATA_LOCATION" extra, which stays
        // null when absent and is still passed to setLocation. It then refetches for the current
        // tab: SAVE restarts at page 1, HOME also clears the category id, and other tabs keep
        // their category.
        updateOffersFlowLocation = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                mViewModel?.resetOfferList()
                var info: GeoPointInfo? = null
                if (intent.hasExtra("DATA_LOCATION")) {
                    info = intent.getParcelableExtra("DATA_LOCATION")
                }
                mViewModel?.setLocation(info, context)
                if (mOfferAt === NameCategoryOffer.SAVE) {
                    mViewModel?.pageIndexOfferSave = 1
                    mViewModel?.getSaveOffers()
                } else if (mOfferAt === NameCategoryOffer.HOME) {
                    mViewModel?.resetOfferList()
                    mViewModel?.setIdGetCategory(null)
                    mViewModel?.getOffers()
                } else {
                    mViewModel?.resetOfferList()
                    mViewModel?.getOffers()
                }
            }
        }
        registerBroadcast(
            updateOffersFlowLocation!!,
            "BROADCAST_UPDATE_OFFERS_FOLOW_LOCATION"
        )
        // Reloads saved offers only while the SAVE tab is current; on any other tab this broadcast
        // has no effect.
        reloadSaveOfferTag = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (mOfferAt === NameCategoryOffer.SAVE) {
                    mViewModel?.getSaveOffers()
                }
            }
        }
        registerBroadcast(reloadSaveOfferTag!!, "key_reload_save_offer_tag")
    }

    /**
     * Receivers are unregistered before super.onDestroyView, each only if handleBroadCast assigned
     * it.
     */
    override fun onDestroyView() {
        if (updateOffersFlowLocation != null) {
            unregisterBroadcast(updateOffersFlowLocation!!)
        }
        if (reloadSaveOfferTag != null) {
            unregisterBroadcast(reloadSaveOfferTag!!)
        }
        super.onDestroyView()
    }

    /**
     * set up recycle view
     */
    private fun setUpRecycleView() {
        // Adapters are created only when the view model has none, so a recreated view keeps the
        // same adapters. They wrap the view model's own lists and use this fragment as the click
        // listener.
        if (mViewModel?.mOfferCatergoryAdapter === null) {
            mViewModel?.mOfferCatergoryAdapter = OfferCatergoryAdapter(mViewModel!!.mOfferCatergoryList,
                this,
                activity)
        }

        if (mViewModel?.mOffersAdapter === null) {
            mViewModel?.mOffersAdapter =
                OffersAdapter(mViewModel!!.mOfferList, this as BaseAdapter.OnItemClickListener<MerchantModel>)

        }
    }

    /**
     * on click item offer
     * @param item
     */
    override fun onItemClick(item: MerchantModel) {
        // The detail screen opens only while the fragment is attached to an activity; the activity
        // itself is not used.
        activity?.let {
            OpenActivityUtils.openStoreEntertainmentDetail(this, 1112, item)
        }
    }

    /**
     * The label shows the tapped category's name with no icon. Any category whose id parses to
     * neither SAVE nor HOME gets ": " plus the R.string.txt_all text appended, so a category named
     * Dining reads "Dining: " followed by that text.
     */
    private fun setLayoutChangeCatogory(item: OfferCatergory) {
        currentNameFilter = item.name
        requireView().findViewById<TextView>(R.id.tv_status_filter).text = currentNameFilter
        requireView().findViewById<TextView>(R.id.tv_status_filter)
            .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (item.id.parseToNameCategory() !== NameCategoryOffer.SAVE && item.id.parseToNameCategory() !== NameCategoryOffer.HOME
        ) {
            requireView().findViewById<TextView>(R.id.tv_status_filter).text =
                currentNameFilter + ": " + getString(R.string.txt_all)
        }
        requireView().findViewById<TextView>(R.id.tv_status_filter).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_status_filter).setClickable(false)
    }

    /**
     * The label is updated and the offer list reset before the branch fetches. The four
     * sub-category tabs get an arrow icon and a clickable label, so onClick can open the picker,
     * and resetSubCategoryList receives the item before getOffers runs.
     */
    override fun onClickItemOffer(item: OfferCatergory) {
        setLayoutChangeCatogory(item)
        mViewModel?.resetOfferList()
        when (item.nameSubCategoryTypeEnum) {
            NameCategoryOffer.DINING, NameCategoryOffer.EVENTS_AND_ATTRACTIONS, NameCategoryOffer.TRAVEL, NameCategoryOffer.SHOPPING_AND_SERVICES -> {
                requireView().findViewById<TextView>(R.id.tv_status_filter).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context?.resources?.getDrawable(R.drawable.ic_arrow_right_main),
                    null
                )
                requireView().findViewById<TextView>(R.id.tv_status_filter).setClickable(true)
                mViewModel?.resetSubCategoryList(item)
                mViewModel?.getOffers()
            }
            NameCategoryOffer.HOME -> {
                mViewModel?.setIdGetCategory(null)
                mViewModel?.getOffers()
            }
            NameCategoryOffer.SAVE -> {
                mViewModel?.pageIndexOfferSave = 1
                mViewModel?.getSaveOffers()
            }
            // UNKNOWN and SEARCH return before mOfferAt is updated, so the previous tab stays current.
            NameCategoryOffer.UNKNOWN, NameCategoryOffer.SEARCH -> return
        }
        // Set only after a fetch has started for a handled tab.
        mOfferAt = item.nameSubCategoryTypeEnum
    }

    override fun onGoToSearchActivity() {
        // Passes the request's current search location, which may be null.
        OpenActivityUtils.goToSearchCategoryActivity(context, mViewModel?.requestOfferApi?.searchLocation)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the filter label is handled here. It opens the picker with the first category
            // id in the current request, the current name and the view model's sub-category list,
            // and the result comes back to onActivityResult.
            com.lantarex.greencom.R.id.tv_status_filter -> OpenActivityUtils.goToSubCategoryOfferActivity(
                this,
                mViewModel?.requestOfferApi?.category?.get(0)?.id,
                currentNameFilter,
                mViewModel!!.mOfferSubCatergoryList,
                REQUEST_CHANGE_SUB_CATEGORY
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CHANGE_SUB_CATEGORY -> {
                    val category = data?.getParcelableExtra<OfferCatergory>(
                        "KEY_DATA_SUB_CATEGORY"
                    )
                    // A picked entry whose groupName parses to CATEGORY shows the R.string.txt_all
                    // suffix; any other entry shows its own name after the current filter name.
                    if (category?.groupName.parseToCategoryType() === CategoryOfferType.CATEGORY) {
                        requireView().findViewById<TextView>(R.id.tv_status_filter).text =
                            currentNameFilter + ": " + getString(R.string.txt_all)
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_status_filter).text =
                            currentNameFilter + ": " + category?.name
                    }
                    // Offers are refetched only when the picked id differs from the first category
                    // in the current request; picking that same id changes only the label. Missing
                    // data gives a null id, and setIdGetCategory then receives null.
                    val idCatergorySub = mViewModel?.requestOfferApi?.category?.get(0)?.id
                    if (idCatergorySub != category?.id) {
                        mViewModel?.resetOfferList()
                        mViewModel?.setIdGetCategory(category?.id)
                        mViewModel?.getOffers()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request code for the sub-category picker, matched in onActivityResult.
         */
        const val REQUEST_CHANGE_SUB_CATEGORY = 0
    }
}
