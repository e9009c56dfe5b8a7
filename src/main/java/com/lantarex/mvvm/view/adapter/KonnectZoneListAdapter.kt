package com.lantarex.mvvm.view.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.mvvm.repository.model.KonnectZoneModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Konnect zone rows over the view model's list; each row lists the zone's categories in a nested
 * horizontal list.
 */
class KonnectZoneListAdapter(
    private val mKonnectZoneList: ArrayList<KonnectZoneModel>,
    itemClickListener: OnItemClickListener<KonnectZoneModel>
) : BaseAdapter<KonnectZoneModel>(itemClickListener) {
    private val mCategoryListener = object : KZItemClickListener {}

    override fun getItemForPosition(position: Int) = mKonnectZoneList[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.adapter_konnect_zone

    override fun getItemCount() = mKonnectZoneList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<RecyclerView>(R.id.rcv_category_kz).run {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            adapter = CategoryAdapter(getItemForPosition(position).categories ?: ArrayList(), mCategoryListener)
        }
    }

    /**
     * Listener type of the category rows of a zone.
     */
    interface KZItemClickListener
}
