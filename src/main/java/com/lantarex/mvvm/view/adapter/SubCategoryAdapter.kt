package com.lantarex.mvvm.view.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Sub-categories of an offer category; the one with the selected id is shown in the main color.
 */
class SubCategoryAdapter(
    private val mSubCategoryList: ArrayList<OfferCatergory>,
    itemClickListener: OnItemClickListener<OfferCatergory>,
    private val mSelectedId: Int?
) : BaseAdapter<OfferCatergory>(itemClickListener) {

    override fun getItemForPosition(position: Int) = mSubCategoryList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.item_sub_category

    override fun getItemCount() = mSubCategoryList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_sub_category).run {
            val color = if (getItemForPosition(position).id == mSelectedId) R.color.color_main else R.color.black
            setTextColor(ContextCompat.getColor(context, color))
        }
    }
}
