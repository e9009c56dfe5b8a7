package com.lantarex.mvvm.view.adapter

import android.content.Context
import android.view.ViewGroup
import com.lantarex.mvvm.repository.model.GiftCard
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Gift card tiles. The list is kept by reference; a widthPercent below 1 sizes each tile to a
 * fraction of the parent width once there are more than two cards.
 */
class MarketGiftCardOnlineAdapter(
    private val mGiftCardList: ArrayList<GiftCard>,
    private val mListener: IOnClickListener,
    context: Context?,
    private val widthPercent: Float = 1f
) : BaseAdapter<GiftCard>() {
    private var screenContext = 0

    override fun getItemForPosition(position: Int) = mGiftCardList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.item_gift_card_online

    override fun getItemCount() = mGiftCardList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        if (widthPercent < 1f && itemCount > 2) {
            holder.itemView.layoutParams?.width = (parent.measuredWidth * widthPercent).toInt()
        }
        return holder
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val giftCard = getItemForPosition(position)
        holder.itemView.setOnClickListener { mListener.onGiftCardItemClick(giftCard) }
    }

    /**
     * Appends a page. Passing the list this adapter already holds only redraws it.
     */
    fun addList(list: ArrayList<GiftCard>) {
        if (list !== mGiftCardList) mGiftCardList.addAll(list)
        notifyDataSetChanged()
    }

    fun refreshData(list: ArrayList<GiftCard>) = addList(list)

    fun clearData() {
        mGiftCardList.clear()
        notifyDataSetChanged()
    }

    fun setScreenContext(screenContext: Int) {
        this.screenContext = screenContext
    }

    interface IOnClickListener {
        fun onGiftCardItemClick(itemGift: GiftCard)
    }
}
