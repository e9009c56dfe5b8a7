/*
 * Keeps its own list of programs, which addList appends to and clearData empties, with every row
 * redrawn after each change. The base class binds each program to the row layout and receives the
 * click listener.
 */
package com.lantarex.mvvm.view.adapter

import android.content.Context
import com.lantarex.mvvm.repository.model.ProgramModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R

/**
 * Cause programs; a tap reports the program.
 */
class ProgramListAdapter(
    context: Context,
    itemClickListener: OnItemClickListener<ProgramModel>
) : BaseAdapter<ProgramModel>(itemClickListener) {
    private val mPrograms = ArrayList<ProgramModel>()

    override fun getItemForPosition(position: Int) = mPrograms[position]

    // Data binding variable id of the item
    override fun getBindingVariable() = 1

    override fun getLayoutIdForPosition(position: Int) = R.layout.program_list_item

    override fun getItemCount() = mPrograms.size

    /**
     * Appends rather than replaces; call clearData first to show a fresh first page.
     */
    fun addList(list: ArrayList<ProgramModel>) {
        mPrograms.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        mPrograms.clear()
        notifyDataSetChanged()
    }
}
