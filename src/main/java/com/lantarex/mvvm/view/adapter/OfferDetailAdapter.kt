package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.OfferModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Offers of a store; a tap reports the offer. The list is the view model's.
 */
class OfferDetailAdapter(
    private val mList: ArrayList<OfferModel>,
    itemClickListener: OnItemClickListener<OfferModel>
) : BaseAdapter<OfferModel>(itemClickListener) {

    override fun getItemForPosition(position: Int) = mList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.offer_item_row

    override fun getItemCount() = mList.size
}
