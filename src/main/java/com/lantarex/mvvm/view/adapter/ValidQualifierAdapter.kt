package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.ValidQualifierData
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Valid qualifier lines of an offer. The list is the view model's, which refreshes the rows through the binding.
 */
class ValidQualifierAdapter(
    private val mList: ArrayList<ValidQualifierData>
) : BaseAdapter<ValidQualifierData>() {

    override fun getItemForPosition(position: Int) = mList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.content_valid_qualifier_row

    override fun getItemCount() = mList.size
}
