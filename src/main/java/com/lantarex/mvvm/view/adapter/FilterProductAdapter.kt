/*
 * Shows a checkable, searchable list of product categories. addList fills productCategoryAll, the
 * full set, and productCategory, the list on screen, which the filter replaces. selectedList holds
 * chosen category ids as strings and is edited by checkbox changes, then reported through
 * onChangeListSelected. allowsEditList separates checkbox changes made while binding from user
 * taps, so restoring state on a recycled row does not add or remove ids.
 */
package com.lantarex.mvvm.view.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.lantarex.mvvm.repository.model.ProductFilter
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.utility.Utils
import com.lantarex.tt.R
import java.util.Locale

class FilterProductAdapter(
    val mContext: Context,
    var selectedList: ArrayList<String>,
    val mListener: OnChangeSelectedListListener
) : BaseAdapter<ProductFilter>(null), Filterable {

    private var productCategoryAll = ArrayList<ProductFilter>()
    private var productCategory = ArrayList<ProductFilter>()
    /**
     * While this is false, the checkbox listener still recolours the text and notifies the
     * listener, but leaves selectedList unchanged.
     */
    private var allowsEditList = true

    override fun getItemForPosition(position: Int) = productCategory[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 4

    override fun getLayoutIdForPosition(position: Int) = R.layout.item_filter_product

    override fun getItemCount(): Int = productCategory.size

    /**
     * Both lists get the same items, so a later blank search restores exactly this set.
     */
    fun addList(list: ArrayList<ProductFilter>) {
        productCategory.clear()
        productCategory.addAll(list)
        productCategoryAll.clear()
        productCategoryAll.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Clears the selection in place, and the redraw unchecks every row because no id matches any
     * more.
     */
    fun resetSelectedList() {
        selectedList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        Utils.overrideFont(holder.itemView, "fonts/gilroy_semibold.ttf")
        val category = productCategory[position]
        holder.itemView.findViewById<TextView>(R.id.tv_category_type).run {
            text = category.categoryName
        }

        // A recycled checkbox may still be checked and still carry the previous bind's listener.
        // The flag is turned off first so that listener does not remove the old row's id.
        holder.itemView.findViewById<CheckBox>(R.id.cb_category_type).run {
            if (isChecked) {
                allowsEditList = false
                isChecked = false
            }
        }

        // Ids are compared as strings, so a category id of 7 matches the entry "7". The checkbox
        // is checked with editing off, so restoring the state does not add a duplicate.
        selectedList.forEach { v ->
            if (v == category.id.toString()) {
                allowsEditList = false
                holder.itemView.findViewById<CheckBox>(R.id.cb_category_type).run {
                    isChecked = true
                }

            }
        }

        // This replaces the earlier listener. Checked rows turn the text to color_main and
        // unchecked rows to black, and the id is added or removed only when the change came from a
        // user action.
        holder.itemView.findViewById<CheckBox>(R.id.cb_category_type).setOnCheckedChangeListener { _, _ ->
            if (holder.itemView.findViewById<CheckBox>(R.id.cb_category_type).isChecked) {
                holder.itemView.findViewById<TextView>(R.id.tv_category_type).run {
                    setTextColor(mContext.resources.getColor(R.color.color_main))
                }
                if (allowsEditList)
                    selectedList.add(category.id.toString())
            } else {
                if (allowsEditList)
                    selectedList.remove(category.id.toString())
                holder.itemView.findViewById<TextView>(R.id.tv_category_type).run {
                    setTextColor(mContext.resources.getColor(R.color.black))
                }
            }
            mListener.onChangeListSelected(selectedList)
        }

        // A row tap turns editing on and then toggles the checkbox, which triggers the listener
        // above to update selectedList. onChangeListSelected is therefore called once from the
        // checkbox listener and again here.
        holder.itemView.setOnClickListener {
            allowsEditList = true
            holder.itemView.findViewById<CheckBox>(R.id.cb_category_type).run {
                isChecked  = !isChecked
            }
            mListener.onChangeListSelected(selectedList)
        }

        // Turns editing back on after binding, so a later direct tap on the checkbox updates
        // selectedList.
        allowsEditList = true
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Under the platform Filter contract this runs on a worker thread, and matches are
             * always taken from the full list.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filteredResults = getFilteredResults(constraint)
                val results = FilterResults()
                results.values = filteredResults

                return results
            }

            override fun publishResults(
                constraint: CharSequence,
                results: FilterResults
            ) {
                // A blank or whitespace-only query shows productCategoryAll. Any other query shows
                // the computed matches.
                val s = constraint.toString()
                productCategory = (if (TextUtils.isEmpty(s.trim())) {
                    productCategoryAll
                } else {
                    results.values as ArrayList<ProductFilter>
                })

                // Empty state is reported on every publish, so the host can show or hide a
                // no-results view.
                if (productCategory.isEmpty())
                    mListener.onChangeEmptyList(true)
                else
                    mListener.onChangeEmptyList(false)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Case-insensitive substring match in the default locale. For example, "shoe" matches "Running
     * Shoes", and an empty constraint matches every item.
     */
    fun getFilteredResults(constraint: CharSequence): ArrayList<ProductFilter> {
        val results = ArrayList<ProductFilter>()
        productCategoryAll.forEach { item ->
            if (item.categoryName.lowercase(Locale.getDefault()).contains(
                    constraint.toString().lowercase(
                        Locale.getDefault()
                    )
                )
            )
                results.add(item)
        }

        return results
    }

    interface OnChangeSelectedListListener {
        fun onChangeListSelected(list: ArrayList<String>?)

        fun onChangeEmptyList(isEmpty: Boolean)
    }
}
