package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.CFProjectModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Projects of a funding status; a tap reports the project. The list is the view model's, which pages it.
 */
class ProjectListAdapter(
    private val mList: ArrayList<CFProjectModel>,
    itemClickListener: OnItemClickListener<CFProjectModel>
) : BaseAdapter<CFProjectModel>(itemClickListener) {

    override fun getItemForPosition(position: Int) = mList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_project_list

    override fun getItemCount() = mList.size
}
