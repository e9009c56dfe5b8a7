/*
 * Shows category rows whose whole content comes from data binding in BaseAdapter, which binds each
 * CategoryItem to variable id 1 of adapter_category. The list given at construction is read by
 * position and nothing here changes it.
 */
package com.lantarex.mvvm.view.adapter

import com.lantarex.mvvm.repository.model.CategoryItem
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

class CategoryAdapter(
    private val mCategoryList : ArrayList<CategoryItem>,
    private val mOnItemListener: KonnectZoneListAdapter.KZItemClickListener
): BaseAdapter<CategoryItem>() {
    override fun getItemForPosition(position: Int) = mCategoryList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_category

    override fun getItemCount() = mCategoryList.size

    /**
     * Only delegates to the base binding, so no click handling is attached to the rows here.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}
