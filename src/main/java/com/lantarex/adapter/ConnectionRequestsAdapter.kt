/*
 * Shows incoming connection requests in a RecyclerView, one row per request, with the sender's
 * name, the creation time, an optional message, an avatar, and accept and reject buttons. Data
 * arrives through addList, which either appends or replaces, and each bind reads the list by
 * position. Accept and reject taps go to the OnItemClickListener given in the constructor. A tap
 * on the row goes to the optional onItemClick lambda, so row taps do nothing until that lambda is
 * set.
 */
package com.lantarex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.RequestDataModel
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

import de.hdodenhof.circleimageview.CircleImageView

class ConnectionRequestsAdapter(val mContext: Context, val mListener: OnItemClickListener) : RecyclerView.Adapter<ConnectionRequestsAdapter.ViewHolder>() {

    var connectionRequests = ArrayList<RequestDataModel>()
    var onItemClick: ((RequestDataModel) -> Unit)? = null

    /**
     * With refresh false, the new requests are appended after the existing ones; with true, they
     * replace them. The whole list is redrawn in both cases.
     */
    fun addList(requests: ArrayList<RequestDataModel>, refresh: Boolean = false) {
        if (refresh)
            connectionRequests.clear()

        connectionRequests.addAll(requests)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.adapter_connection_requests, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = connectionRequests.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val request = connectionRequests[position]
        val item = request.fromUser
        val name = item.firstName + " " + item.lastName
        holder.tvName.text = name
        // A missing createdDate falls back to 0L, so the row shows whatever Utils formats for
        // timestamp 0 rather than failing.
        holder.tvCreateTime.text = Utils.getStringDateLocal(request.createdDate ?: 0L, Constant.TIME_FORMAT_TRANSACTION)
        holder.tvMessage.text = request.messages
        // Only an empty string hides the message. A null messages makes null?.length evaluate to
        // null, which is not 0, so the view stays visible with no text.
        if (request.messages?.length == 0) {
            holder.tvMessage.visibility = View.GONE
        } else {
            holder.tvMessage.visibility = View.VISIBLE
        }

        GlideLoader.loadViewWithoutCache(mContext, item.avatarUrl, holder.ivAvatar)

        // Listeners are reassigned on every bind, so a recycled holder always reports the request
        // it currently shows.
        holder.btnAccept.setOnClickListener {
            mListener.onAcceptClickListener(request)
        }

        holder.btnReject.setOnClickListener {
            // Reject passes only the request id and the display name built above, not the whole
            // model.
            mListener.onRejectClickListener(request.id, name)
        }

        holder.root.setOnClickListener {
            onItemClick?.invoke(request)
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById<ConstraintLayout>(R.id.root)
        val ivAvatar = itemView.findViewById<CircleImageView>(R.id.iv_avatar)
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvCreateTime = itemView.findViewById<TextView>(R.id.tv_create_date)
        val tvMessage = itemView.findViewById<TextView>(R.id.tv_message)
        val btnAccept = itemView.findViewById<Button>(R.id.btn_accept)
        val btnReject = itemView.findViewById<Button>(R.id.btn_reject)
    }

    interface OnItemClickListener {
        fun onAcceptClickListener(requestData: RequestDataModel)
        fun onRejectClickListener(connectionId: Long, personName: String)
    }
}
