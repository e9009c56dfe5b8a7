/*
 * Shows a store's detail screen backed by the activity-scoped EntertainmentDetailViewModel,
 * reading lists that are already held there and writing adapters back into it. On view creation it
 * sets the title, builds adapters for the stub-copy and offer lists when they exist, and then
 * wires the footer phone icon to dial the merchant phone. When an offer is tapped, it stores that
 * offer in the shared view model before replacing the screen with OfferDetailFragment.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentStotreDetailBinding
import com.lantarex.mvvm.repository.model.OfferModel
import com.lantarex.mvvm.view.adapter.OfferDetailAdapter
import com.lantarex.mvvm.view.adapter.StubCopyAdapter
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel
import com.lantarex.utility.Utils

class StoreDetailFragment :
    BaseFragment<FragmentStotreDetailBinding, EntertainmentDetailViewModel>(), BaseAdapter.OnItemClickListener<OfferModel> {

    override fun getViewModel(): EntertainmentDetailViewModel {
        // The provider is scoped to the activity, so every fragment in the same activity gets this
        // same instance. mActivity must be non-null here, or !! throws.
        return ViewModelProvider(mActivity!!).get(EntertainmentDetailViewModel::class.java)
    }


    override fun getBindingVariable(): Int =
         4

    override fun getLayoutId(): Int =
         R.layout.fragment_stotre_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.txt_title_store_detail)
        setTitle(title)
        setUpRecyclerview()
        initEvent()
    }

    private fun initEvent() {
        // view is non-null here because this runs from onViewCreated, but !! throws if the layout
        // has no include_offer_footer.
        val viewFooter = view?.findViewById<View>(R.id.include_offer_footer)
        viewFooter!!.findViewById<ImageView>(R.id.iv_map_phone).setOnClickListener {
            Utils.openCallNumberPhone(
                this.activity as Activity?, context, mViewModel?.getMerchantPhone()
            )
        }
    }

    private fun setUpRecyclerview() {
        if (mViewModel != null) {
            // When the list is null, no adapter is built and the adapter field keeps whatever
            // value it already had.
            if (mViewModel?.mStubCopyList != null) {
                mViewModel?.mStubCopyListAdapter = (
                    StubCopyAdapter(
                        mViewModel?.mStubCopyList!!
                    )
                )
            }
        }
//offerDetail
        if (mViewModel != null) {
            if (mViewModel?.mOfferList != null) {
                // Passing this as the listener routes offer taps to onItemClick below.
                mViewModel?.mOfferListAdapter = (
                    (OfferDetailAdapter(
                        mViewModel?.mOfferList!!,
                        this
                    ))
                )
            }

        }

    }

    //on offer click
    override fun onItemClick(item: OfferModel) {
        // If mViewModel is null, a tap does nothing. The offer is stored before navigating so the
        // next screen finds it in the shared instance.
        mViewModel?.let {
            it.setOfferDetailData(item)
            setFragment(OfferDetailFragment())
        }
    }

}
