/*
 * Binds CFProjectModel entries as cards through BaseAdapter, which gets its item, layout and
 * binding variable from the overrides at the bottom. Each bind applies fonts, loads the main
 * picture and fills the title, whose source field depends on isAllCause. The option view, shown
 * only when isAllCause is false, passes itself and the model id to OnRemoveCauseListener when
 * tapped. addList appends to projectList and clearData empties it, each followed by a full
 * notifyDataSetChanged.
 */
package com.lantarex.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lantarex.mvvm.repository.model.CFProjectModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

class ProjectListAdapter(
    val mContext: Context,
    itemClickListener: BaseAdapter.OnItemClickListener<CFProjectModel>,
    private val onRemoveCauseListener: OnRemoveCauseListener
) :
    BaseAdapter<CFProjectModel>(itemClickListener) {

    var projectList: ArrayList<CFProjectModel> = ArrayList()
    /**
     * Read only during bind, so a change takes effect on visible rows only after a rebind such as
     * notifyDataSetChanged.
     */
    var isAllCause = true

    fun addList(projectList: ArrayList<CFProjectModel>) {
        this.projectList.addAll(projectList)
        notifyDataSetChanged()
    }

    fun clearData() {
        projectList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val model = projectList[position]
        Utils.overrideFont(
            holder.itemView.findViewById<ConstraintLayout>(R.id.cl_cf_root),
            "fonts/Poppins-Medium.ttf"
        )
        // The title and by-line fonts are set after the root call, so these two views end up with
        // their own fonts.
        Utils.overrideFont(
            holder.itemView.findViewById<TextView>(R.id.tv_cf_project_name),
            "fonts/Poppins-SemiBold.ttf"
        )
        Utils.overrideFont(holder.itemView.findViewById<TextView>(R.id.tv_cf_by), "fonts/Poppins-Regular.ttf")
        GlideLoader.loadView(
            mContext,
            model.mainPicture?.url,
            holder.itemView.findViewById<ImageView>(R.id.img_view)
        )
        // True shows the name field without the option view, and false shows projectName with the
        // option view.
        if (isAllCause) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.iv_option).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_cf_project_name).text = model.name
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.iv_option).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_cf_project_name).text = model.projectName
        }
        holder.itemView.findViewById<ConstraintLayout>(R.id.iv_option)
            .setOnClickListener {
                onRemoveCauseListener.onRemoveCause(
                    holder.itemView.findViewById<ConstraintLayout>(R.id.iv_option),
                    model.id
                )
            }
    }


    override fun getItemCount(): Int {
        return projectList.size
    }

    override fun getItemForPosition(position: Int): CFProjectModel {
        return projectList[position]
    }

    override fun getLayoutIdForPosition(position: Int): Int {
        return R.layout.adapter_project_item
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    interface OnRemoveCauseListener {
        fun onRemoveCause(view: View, causeId: Long)
    }
}
