/*
 * Runs a keyword search of offers around the location passed in the intent and lists the results.
 * onCreate gives the location to the view model, builds the adapter over the view model's own
 * offer list and stores the adapter back on it. A search action clears that list, stores the
 * trimmed keyword in the request and calls getOffers(). Later changes are posted through
 * mOffersItemPositionChange, and each one redraws every row.
 */
package com.lantarex.mvvm.view.adapter

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.lantarex.mvvm.repository.model.GeoPointInfo
import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.OffersViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivitySearchOfferBinding

/**
 * Searches the entertainment offers by keyword around the location given in "DATA_LOCATION"; a
 * result opens its store.
 */
class SearchOfferActivity : BaseActivity<ActivitySearchOfferBinding, OffersViewModel>(),
    BaseAdapter.OnItemClickListener<MerchantModel> {

    override fun getLayoutId(): Int = R.layout.activity_search_offer

    override fun getViewModel(): OffersViewModel = ViewModelProvider(this).get(OffersViewModel::class.java)

    override fun getBindingVariable(): Int = 4

    override fun getEnableToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        // With no view model, none of the list or search wiring below is set up.
        val viewModel = mViewModel ?: return
        // Set first, so the location is in place before the search action below can call
        // getOffers().
        viewModel.setLocation(intent.getParcelableExtra<GeoPointInfo>("DATA_LOCATION"), this)
        val adapter = OffersAdapter(viewModel.mOfferList, this)
        viewModel.mOffersAdapter = adapter
        findViewById<RecyclerView>(R.id.rv_offers).adapter = adapter
        // Any posted change redraws all rows; the posted value itself is not read.
        viewModel.mOffersItemPositionChange.observe(this) { adapter.notifyDataSetChanged() }
        // Only the keyboard's search action starts a search; returning false leaves the action
        // unconsumed, so the edit text still handles it as it normally would.
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                // The old results are cleared and the empty list is drawn before the request, so
                // the new keyword's results are not appended to the previous ones.
                viewModel.resetOfferList()
                adapter.notifyDataSetChanged()
                viewModel.requestOfferApi.keywordSearch = view.text.toString().trim()
                viewModel.getOffers()
            }
            false
        }
    }

    /**
     * REQUEST_STORE_DETAIL is the request code passed to the store screen.
     */
    override fun onItemClick(item: MerchantModel) {
        OpenActivityUtils.openStoreEntertainmentDetail(this, REQUEST_STORE_DETAIL, item)
    }

    companion object {
        const val REQUEST_STORE_DETAIL = 1112
    }
}
