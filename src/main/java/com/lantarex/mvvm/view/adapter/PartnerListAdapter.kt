package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.PartnerData
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Partners of a project. The list is the view model's, which refreshes the rows through the binding.
 */
class PartnerListAdapter(
    private val mList: ArrayList<PartnerData>
) : BaseAdapter<PartnerData>() {

    override fun getItemForPosition(position: Int) = mList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_partner_list

    override fun getItemCount() = mList.size
}
