/*
 * Shows a list of invite email addresses, each row with a remove button. The list given to the
 * secondary constructor is held by reference, so setItems and removals also change the caller's
 * list. The no-argument constructor leaves the list null, and getItemCount then throws.
 */
package com.lantarex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.item.ItemEmailContact
import com.lantarex.tt.R
import com.lantarex.utility.Utils

class InviteMailSendAdapter() : RecyclerView.Adapter<InviteMailSendAdapter.ViewHolder>() {

    private var mContext: Context? = null
    private var mMailList: ArrayList<ItemEmailContact>? = null

    constructor(context: Context, mMailList: ArrayList<ItemEmailContact>) : this() {
        mContext = context
        this.mMailList = mMailList
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMail: TextView = itemView.findViewById(R.id.txt_mail_send)
        var imvRemoveMail: ImageView = itemView.findViewById(R.id.imv_remove_mail)

        init {
            Utils.overrideFont(tvMail, "fonts/Poppins-Medium.ttf")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_mail_send, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The remove click reads the holder's current position at the time of the tap.
        holder.tvMail.text = mMailList?.get(position)?.email
        holder.imvRemoveMail.setOnClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) removeItemMail(currentPosition)
        }
    }

    fun setItems(items: ArrayList<ItemEmailContact>?) {
        // Inserts the new addresses ahead of the existing ones, and a null argument throws.
        mMailList?.addAll(0, items!!)
        notifyDataSetChanged()
    }

    private fun removeItemMail(position: Int) {
        mMailList?.removeAt(position)
        // Lets RecyclerView animate the removed row before the rows that follow are refreshed.
        notifyItemRemoved(position)
        // Rebinds every row from the removed slot on. With five mails and index 1 removed, the
        // range starts at 1 with a count of 4.
        mMailList?.size?.let { notifyItemRangeChanged(position, it) }
    }

    override fun getItemCount(): Int {
        return mMailList!!.size
    }
}
