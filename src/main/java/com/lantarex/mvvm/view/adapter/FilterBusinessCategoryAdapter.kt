/*
 * Lists business categories bound through data binding and reports a tapped row's category to the
 * click listener. addCategoryList replaces the contents of the constructor's list in place and
 * redraws, so that list object is shared with the caller.
 */
package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.BusinessCategoryModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

class FilterBusinessCategoryAdapter(
    private val categoryList: ArrayList<BusinessCategoryModel>,
    private val clickListener: IOnBusinessCategoryClickListener
) : BaseAdapter<BusinessCategoryModel>(null) {
    override fun getItemForPosition(position: Int): BusinessCategoryModel
        = categoryList[position]

    // Data binding variable id of the item
    override fun getBindingVariable(): Int = 1

    override fun getLayoutIdForPosition(position: Int): Int = R.layout.item_filter_business_category

    override fun getItemCount(): Int = categoryList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val category = getItemForPosition(position)

        // The listener is set again on each bind and captures the category for this position, so a
        // recycled view reports its current item.
        holder.itemView.setOnClickListener {
            clickListener.onBusinessCategoryItemClick(category)
        }
    }

    /**
     * The incoming items replace the existing contents of the same ArrayList object instead of
     * swapping the reference.
     */
    fun addCategoryList(categoryList: ArrayList<BusinessCategoryModel>){

        if(this.categoryList.isNotEmpty()){
            this.categoryList.clear()
        }
        this.categoryList.addAll(categoryList)

        notifyDataSetChanged()
    }

    interface IOnBusinessCategoryClickListener{
        fun onBusinessCategoryItemClick(itemCategory: BusinessCategoryModel)
    }
}
