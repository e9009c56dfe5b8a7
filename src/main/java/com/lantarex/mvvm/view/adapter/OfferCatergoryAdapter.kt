/*
 * Selection is held as a single position index rather than as a flag on the items.
 * onBindViewHolder compares each row against that index to set the row's selected state and to ask
 * the category for its matching icon, and the click listener set there moves the index.
 */
package com.lantarex.mvvm.view.adapter

import android.content.Context
import android.widget.ImageView
import com.lantarex.mvvm.repository.model.NameCategoryOffer
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Offer category bar. The tapped category is drawn selected and reported; the search entry opens
 * the search screen instead and keeps the selection.
 */
class OfferCatergoryAdapter(
    private val mCategoryList: ArrayList<OfferCatergory>,
    private val mListener: IOfferOnClickListener,
    context: Context?
) : BaseAdapter<OfferCatergory>() {
    /**
     * Starts at 0, so the first category shows as selected before any tap; with an empty list no
     * row matches.
     */
    private var mSelectedPosition = 0

    override fun getItemForPosition(position: Int) = mCategoryList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.item_offer_category

    override fun getItemCount() = mCategoryList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val category = getItemForPosition(position)
        val selected = position == mSelectedPosition
        holder.itemView.isSelected = selected
        holder.itemView.findViewById<ImageView>(R.id.iv_category).setImageResource(category.getImageCatergory(selected))
        holder.itemView.setOnClickListener {
            // The search entry leaves mSelectedPosition alone, so the previously selected category
            // stays highlighted.
            if (category.nameSubCategoryTypeEnum == NameCategoryOffer.SEARCH) {
                mListener.onGoToSearchActivity()
            } else {
                // adapterPosition is read at tap time rather than the position captured at bind
                // time, which can be stale after the list changed. notifyDataSetChanged then
                // rebinds every row, so the old selection is drawn unselected.
                mSelectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                mListener.onClickItemOffer(category)
            }
        }
    }

    interface IOfferOnClickListener {
        fun onClickItemOffer(item: OfferCatergory)

        fun onGoToSearchActivity()
    }
}
