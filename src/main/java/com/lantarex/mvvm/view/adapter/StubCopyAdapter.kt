package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.StubCopyData
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Stub copy lines of a store. The list is the view model's, which refreshes the rows through the binding.
 */
class StubCopyAdapter(
    private val mList: ArrayList<StubCopyData>
) : BaseAdapter<StubCopyData>() {

    override fun getItemForPosition(position: Int) = mList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.content_stub_offer_row

    override fun getItemCount() = mList.size
}
