/*
 * Shows a list of VSKard cards as avatar-and-name rows and reports a tapped row's fkUser to an
 * OnItemClickListener. Callers fill listFriend through addList or addItem, or empty it with
 * clearData, and every change calls notifyDataSetChanged, so the whole list rebinds. Rows are
 * inflated with the medium Poppins font, and each holder sets its name colour once.
 * onBindViewHolder sets the name, picks the row's visibility from fkKardType and loads the avatar
 * only for shown rows.
 */
package com.lantarex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.item.VSKard
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils
import de.hdodenhof.circleimageview.CircleImageView

class FriendListHomeAdapter(
    val mContext: Context,
    val mListener: OnItemClickListener
) : RecyclerView.Adapter<FriendListHomeAdapter.ViewHolder>() {

    var listFriend: ArrayList<VSKard> = ArrayList()

    /**
     * Appends rather than replaces, so reloading the same cards without clearData first shows each
     * of them twice.
     */
    fun addList(listFriend: List<VSKard>) {
        this.listFriend.addAll(listFriend)
        notifyDataSetChanged()
    }

    fun addItem(item: VSKard) {
        this.listFriend.add(item)
        notifyDataSetChanged()
    }

    fun clearData() {
        listFriend.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.adapter_friend_home, parent, false)
        Utils.overrideFont(view, "fonts/Poppins-Medium.ttf")
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listFriend.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val friend = listFriend[position]
        holder.friendName.text = friend.kardName
        // Kard types 9 and 3 are hidden from the list
        if (friend.fkKardType != 9 && friend.fkKardType != 3) {
            holder.root.visibility = View.VISIBLE
            GlideLoader.loadViewWithoutCache(
                mContext,
                friend.imageSmall, holder.imgAvatar
            )
        } else {
            // Hidden cards still count in getItemCount and keep their adapter position, and GONE
            // only collapses the row: five cards with one of type 3 give five positions but four
            // visible rows.
            holder.root.visibility = View.GONE
        }
        // The listener is attached for hidden rows too, and it captures this bind's friend, so a
        // reused holder reports the card it was last bound to.
        holder.root.setOnClickListener {
            mListener.onFriendClickListener(
                friend.fkUser
            )
        }
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var imgAvatar = itemView.findViewById<CircleImageView>(R.id.circle_friend_avatar)
        var friendName = itemView.findViewById<TextView>(R.id.tv_friend_name)
        val root = itemView.findViewById<RelativeLayout>(R.id.rl_friend)

        /**
         * Runs once per holder rather than on every bind, since the colour does not depend on the
         * item shown.
         */
        init {
            friendName.setTextColor(
                ContextCompat.getColor(
                    friendName.context,
                    R.color.color_main
                )
            )
        }
    }

    /**
     * onItem click listener
     */
    interface OnItemClickListener {
        fun onFriendClickListener(friendID: Long)
    }
}
