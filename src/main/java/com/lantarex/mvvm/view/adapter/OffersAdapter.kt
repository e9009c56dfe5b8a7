package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Merchants with offers; a tap reports the merchant. The list is the view model's.
 */
class OffersAdapter(
    private val mList: ArrayList<MerchantModel>,
    itemClickListener: OnItemClickListener<MerchantModel>
) : BaseAdapter<MerchantModel>(itemClickListener) {

    override fun getItemForPosition(position: Int) = mList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.item_offers

    override fun getItemCount() = mList.size
}
