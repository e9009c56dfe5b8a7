/*
 * Keeps its own list of history entries, which addList replaces or extends, and draws each row
 * from it. The base class binds the entry to the row layout, then onBindViewHolder sets the card
 * number, the other user's name, the value formatted as currency and the creation date in local
 * time.
 */
package com.lantarex.mvvm.view.adapter

import android.widget.TextView
import com.lantarex.mvvm.repository.model.GiftCardHistoryModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.DateFormatUtils
import com.lantarex.tt.R
import com.lantarex.utility.Utils

/**
 * Gift cards sent to or received from friends, filled page by page.
 */
class GiftCardSendFriendHistoryAdapter : BaseAdapter<GiftCardHistoryModel>() {
    /**
     * Owned by the adapter; callers change it only through addList, so the item count and the rows
     * stay in step.
     */
    private val mHistoryList = ArrayList<GiftCardHistoryModel>()

    override fun getItemForPosition(position: Int) = mHistoryList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.item_gift_card_history

    override fun getItemCount() = mHistoryList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val history = getItemForPosition(position)
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_card_number).text = history.gkNumber
            findViewById<TextView>(R.id.tv_person_name).text = history.otherUserName
            findViewById<TextView>(R.id.tv_gift_card_value).text = Utils.exchangeCurrency(history.gkValue)
            findViewById<TextView>(R.id.tv_create_date).text =
                Utils.getStringDateLocal(history.createDate, DateFormatUtils.TIME_FORMAT_STR_MONTH_DATE_HOUR_MINUTE)
        }
    }

    /**
     * A new list replaces the rows, a next page is appended.
     */
    fun addList(list: ArrayList<GiftCardHistoryModel>, isNew: Boolean = false) {
        // With isNew left at its default of false, the page is appended to what is already shown.
        if (isNew) mHistoryList.clear()
        mHistoryList.addAll(list)
        // Redraws every row, because the change may be a full replacement as well as an append.
        notifyDataSetChanged()
    }
}
