/*
 * Shows the legend for a chart, one row per ChartModel. addList replaces the whole list. Each
 * bound row shows the formatted total and percent, and fills a color swatch from the item's color
 * string.
 */
package com.lantarex.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.lantarex.mvvm.repository.model.ChartModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R
import com.lantarex.utility.Utils

class ChartDescriptionAdapter(val mContext: Context, itemClickListener: BaseAdapter.OnItemClickListener<ChartModel>? ) : BaseAdapter<ChartModel>(itemClickListener) {

    var chartList: ArrayList<ChartModel> = ArrayList()

    /**
     * The list is cleared before adding, so each call replaces what was shown rather than adding
     * to it.
     */
    fun addList(chartList: ArrayList<ChartModel>) {
        this.chartList.clear()
        this.chartList.addAll(chartList)
        notifyDataSetChanged()
    }

    fun clearData() {
        this.chartList.clear()
        notifyDataSetChanged()
    }

    override fun getItemForPosition(position: Int) = chartList[position]

    override fun getItemCount() = chartList.size

    override fun getLayoutIdForPosition(position: Int): Int = R.layout.chart_description_item

    /**
     * This value is passed to BaseAdapter together with the layout chosen above.
     */
    override fun getBindingVariable(): Int = 4

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = chartList[position]

        Utils.overrideFont(holder.itemView.findViewById<TextView>(R.id.tv_project_name_chart), "fonts/Poppins-Bold.ttf")

        Utils.overrideFont(holder.itemView.findViewById<TextView>(R.id.tv_project_amount_chart), "fonts/Poppins-Regular.ttf")

        holder.itemView.findViewById<TextView>(R.id.tv_project_amount_chart).text = String.format(mContext.getString(R.string.msg_amount_chart_project), Utils.exchangeCurrency(item.total.toString()), item.percent)

        //Background color
        holder.itemView.findViewById<ImageView>(R.id.iv_color).setBackgroundColor(Color.parseColor(item.color))
    }

}
