package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.RedeemableLocation
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Store addresses where a gift card can be redeemed.
 */
class RedeemableLocationsAdapter(
    private val mLocations: ArrayList<RedeemableLocation>
) : BaseAdapter<RedeemableLocation>() {

    override fun getItemForPosition(position: Int) = mLocations[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_redeemable_location_list

    override fun getItemCount() = mLocations.size

    /**
     * Replaces the rows; null clears them.
     */
    fun refreshList(list: ArrayList<RedeemableLocation>?) {
        mLocations.clear()
        list?.let { mLocations.addAll(it) }
        notifyDataSetChanged()
    }
}
