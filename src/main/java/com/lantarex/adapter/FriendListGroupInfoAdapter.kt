/*
 * Shows group chat members with an avatar, a name and a remove control. The control is visible
 * only to admins and is always hidden on the current user's own row. The member list is replaced
 * through addList or edited one entry at a time through addMember and removeMember; removeMember
 * accepts either a UserDescriptorItem or a chat Member, and a Member is matched by identity
 * ignoring case. Remove taps are passed to OnSelectFriendListener with the row's item.
 */
package com.lantarex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.twilio.chat.Member
import com.lantarex.chat.UserDescriptorItem
import com.lantarex.globals.Constant
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

import de.hdodenhof.circleimageview.CircleImageView

class FriendListGroupInfoAdapter(val mContext: Context, val mListener: OnSelectFriendListener ) : RecyclerView.Adapter<FriendListGroupInfoAdapter.ViewHolder>() {

    var listMember = ArrayList<UserDescriptorItem>()
    var isAdmin = false

    /**
     * The flag is read only during binding and nothing is notified here, so rows already on screen
     * keep their old state until they are next bound.
     */
    fun setTypeAdmin(isAdmin: Boolean) {
        this.isAdmin = isAdmin
    }

    fun addList(listMember: ArrayList<UserDescriptorItem>) {
        this.listMember.clear()
        this.listMember.addAll(listMember)
        notifyDataSetChanged()
    }

    fun addMember(member: UserDescriptorItem) {
        listMember.add(member)
        notifyDataSetChanged()
    }

    /**
     * No notify is sent, so the view does not reflect the empty list until a later call such as
     * addList or addMember redraws it.
     */
    fun clearData() {
        listMember.clear()
    }

    fun removeMember(member: UserDescriptorItem) {
        listMember.remove(member)
        notifyDataSetChanged()
    }

    /**
     * Only the first match is removed. The break stops iteration right after the removal, before
     * the for-each would step on through the changed ArrayList.
     */
    fun removeMember(member: Member) {
        for (item in listMember) {
            if(item.identity.equals(member.identity, true)) {
                listMember.remove(item)
                notifyDataSetChanged()
                break
            }
        }
    }

    override fun getItemCount(): Int {
        return listMember.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.adapter_friend_group_info, parent, false)
        // The font is applied once per inflated row, at creation, rather than on every bind.
        Utils.overrideFont(view, "fonts/Poppins-Bold.ttf")
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mItem = listMember[position]
        holder.friendName.text = mItem.name

        // A numeric identity has its avatar URL built by Utils.getUrlAvatar, so "42" uses
        // getUrlAvatar(42L). A non-numeric one such as "abc" throws NumberFormatException and
        // falls back to the item's avatarUrl.
        try {
            GlideLoader.loadViewWithoutCache(mContext, Utils.getUrlAvatar(mItem.identity.toLong()), holder.imgAvatar)
        } catch (e: NumberFormatException) {
            GlideLoader.loadViewWithoutCache(mContext, mItem.avatarUrl, holder.imgAvatar)
        }
        // The control is reset first because holders are recycled. The own-row check runs last and
        // wins, so an admin viewing their own row gets GONE.
        holder.flRemove.visibility = View.GONE
        if(isAdmin) {
            holder.flRemove.visibility = View.VISIBLE
        }

        if(mItem.identity.equals(Constant.uid.toString(), true)) {
            holder.flRemove.visibility = View.GONE
        }

        // The click listener is rebound each time so that it removes the member this holder
        // currently shows.
        holder.flRemove.setOnClickListener {
            mListener.onRemoveFriendInGroup(mItem)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgAvatar = itemView.findViewById<CircleImageView>(R.id.circle_friend_avatar)
        var friendName = itemView.findViewById<TextView>(R.id.tv_friend_name)
        var flRemove = itemView.findViewById<FrameLayout>(R.id.view_menu)

    }

    interface OnSelectFriendListener {
        fun onRemoveFriendInGroup(member: UserDescriptorItem)
    }

}
