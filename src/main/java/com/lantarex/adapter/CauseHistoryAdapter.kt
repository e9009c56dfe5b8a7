/*
 * Shows a list of cause history records, one row each. addList and clearData change the shared
 * causeHistoryList and tell the list to redraw. getItemCount and getItemForPosition read that same
 * list. For each row, onBindViewHolder sets the fonts and loads the cause image. It then fills the
 * transaction id, a date line that depends on whether the record is from today, and a description
 * whose wording depends on the record type.
 */
package com.lantarex.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.CauseHistoryModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

import java.text.SimpleDateFormat

class CauseHistoryAdapter(val mContext: Context, itemClickListener: BaseAdapter.OnItemClickListener<CauseHistoryModel>? ) : BaseAdapter<CauseHistoryModel>(itemClickListener) {

    /**
     * Both formatters are built once per adapter and reused by every row bind, not created again
     * for each row.
     */
    private val mDateFormatMonthAndDay = SimpleDateFormat(Constant.TIME_FORMAT_STR_JUST_MONTH_DATE)
    private val mDateFormatHourAndMinute = SimpleDateFormat(Constant.TIME_SHORT_FORMAT_STR3)

    /**
     * Item count and position lookups both read this list, so it should change only through
     * addList or clearData, which also tell the list to redraw.
     */
    var causeHistoryList: ArrayList<CauseHistoryModel> = ArrayList()

    /**
     * This appends and keeps the rows already there, so passing the same records twice shows them
     * twice.
     */
    fun addList(chartList: ArrayList<CauseHistoryModel>) {
        this.causeHistoryList.addAll(chartList)
        notifyDataSetChanged()
    }

    fun clearData() {
        this.causeHistoryList.clear()
        notifyDataSetChanged()
    }

    override fun getItemForPosition(position: Int) = causeHistoryList[position]

    override fun getItemCount() = causeHistoryList.size

    override fun getLayoutIdForPosition(position: Int): Int = R.layout.cause_history_item

    override fun getBindingVariable(): Int = 4

    /**
     * Rows are reused, so every view set here, including the ones left empty, must be set again on
     * each bind.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = causeHistoryList[position]

        Utils.overrideFont(holder.itemView.findViewById<ConstraintLayout>(R.id.ctl_cause_history_root), "fonts/Poppins-Regular.ttf")

        Utils.overrideFont(holder.itemView.findViewById<TextView>(R.id.tv_cause_name), "fonts/Poppins-Medium.ttf")

        Utils.overrideFont(holder.itemView.findViewById<TextView>(R.id.tv_cause_amount), "fonts/Poppins-Medium.ttf")

        //Cause image
        GlideLoader.loadView(mContext, item.image, holder.itemView?.findViewById<ImageView>(R.id.img_view))


        //Transaction id and timestamp
        holder.itemView.findViewById<TextView>(R.id.tv_transaction_id).text = String.format(mContext.getString(R.string.title_transaction_id), item.idTransaction)

        // Both dates go through the same Utils.getDateLocal call, so the today check compares
        // values of the same form.
        val currentDate = Utils.getDateLocal(Utils.getCurrentDateLocal().time)
        // If the record has no time, itemDate and eventTime are null.
        val itemDate = item.time?.let { Utils.getDateLocal(it) }
        val eventTime = item.time?.let { Utils.getDateLocal(it, Constant.TIME_FORMAT_STR_EVENT_SOURCE) }
        // A null time gives empty strings, so the row shows only the fixed text of the format
        // string.
        val time1 = eventTime?.let { mDateFormatMonthAndDay.format(it) } ?: ""
        val time2 = eventTime?.let { mDateFormatHourAndMinute.format(it) } ?: ""

        // A match with today shows just the lowercased time. Any other date, or a missing one,
        // goes to the else branch and shows month-day and time.
        if (itemDate != null && currentDate.compareTo(itemDate) == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_cause_date_time).text = String.format(
                    mContext.resources.getString(R.string.format_date_time_display_today),
                    time2.toLowerCase()
            )
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_cause_date_time).text = String.format(
                    mContext.resources.getString(R.string.format_date_time_display_in_transaction),
                    time1,
                    time2.toLowerCase()
            )
        }


        //Description
        if (item.type.equals("DIRECT_FUND")) {
            holder.itemView.findViewById<TextView>(R.id.tv_cause_given).text = String.format(mContext.getString(R.string.msg_direct_funding), Utils.exchangeCurrency(item.amount.toString()))
            // The amount field is cleared here so that a reused row does not keep the amount from
            // a record it showed earlier.
            holder.itemView.findViewById<TextView>(R.id.tv_cause_amount).text = ""

        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_cause_given).text = String.format(mContext.getString(R.string.msg_cause_given), Utils.exchangeCurrency(item.amount.toString()))
            // Non-direct rows show amount in the description and amountPayment in the separate
            // amount field.
            holder.itemView.findViewById<TextView>(R.id.tv_cause_amount).text = Utils.exchangeCurrency(item.amountPayment.toString())

        }
    }
}
