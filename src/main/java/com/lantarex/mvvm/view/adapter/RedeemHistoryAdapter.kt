package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.RedeemHistoryModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Point redemption history rows, filled page by page.
 */
class RedeemHistoryAdapter : BaseAdapter<RedeemHistoryModel>() {
    private val mRedeemList = ArrayList<RedeemHistoryModel>()

    override fun getItemForPosition(position: Int) = mRedeemList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_redeem_point

    override fun getItemCount() = mRedeemList.size

    /**
     * A new list replaces the rows, a next page is appended.
     */
    fun addList(list: ArrayList<RedeemHistoryModel>, isNew: Boolean) {
        if (isNew) mRedeemList.clear()
        mRedeemList.addAll(list)
        notifyDataSetChanged()
    }
}
