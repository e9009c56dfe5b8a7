package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.FunderModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Funders of a project. The list is the view model's, which refreshes the rows through the binding.
 */
class FunderListAdapter(
    private val mList: ArrayList<FunderModel>
) : BaseAdapter<FunderModel>() {

    override fun getItemForPosition(position: Int) = mList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_funder_list

    override fun getItemCount() = mList.size
}
