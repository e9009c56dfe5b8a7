/*
 * Lists email contacts with checkboxes so that several can be picked. The selection lives in
 * mContactListSelected, which is the caller's own list object, changed in place, so the caller
 * sees each change; every toggle also reports the new count to OnSelectFriendListener. Binding
 * restores the tick from that list, and onViewRecycled detaches the listener and clears the tick,
 * so a reused row does not carry over the previous contact's state. Rows can only be created once
 * the four-argument constructor has set mContext, because a null context fails the non-null
 * LayoutInflater cast.
 */
package com.lantarex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lantarex.item.ItemEmailContact
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

import de.hdodenhof.circleimageview.CircleImageView

class EmailContactAdapter : RecyclerView.Adapter<EmailContactAdapter.ViewHolder> {

    var mContactList: ArrayList<ItemEmailContact> = ArrayList()
    var mContext: Context? = null
    var mContactListSelected: ArrayList<ItemEmailContact> = ArrayList()
    var mListener: OnSelectFriendListener? = null

    constructor()

    constructor(
        context: Context,
        listener: OnSelectFriendListener,
        mContactList: ArrayList<ItemEmailContact>,
        mContactListSelected: ArrayList<ItemEmailContact>
    ) : this() {
        this.mContext = context
        this.mContactList = mContactList
        this.mContactListSelected = mContactListSelected
        this.mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_email_contact, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mContactList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mItem = mContactList[position]
        holder.tvName.text = mItem.name
        holder.tvMail.text = mItem.email

        GlideLoader.loadCircleView(
            mContext, mItem.urlAvatar,
            R.drawable.icon_profile, holder.imvAvatar, 50
        )

        // This only ever sets true. An unticked box relies on onViewRecycled having cleared it.
        // Matching uses equals, as do contains and indexOf.
        if (mContactListSelected.contains(mItem)) {
            holder.cbSelect.isChecked = true
        }

        // The listener is attached after the tick is restored, so on a fresh or recycled holder,
        // restoring the tick does not run the toggle.
        holder.cbSelect.setOnCheckedChangeListener { _, _ ->
            addOrRemoveFriendSelected(mItem)
            mListener?.onCountSelectFriend(mContactListSelected.size)
        }
        holder.rootView.setOnClickListener {
            // Flipping the checkbox goes through the listener above, so row taps and checkbox taps
            // share one selection path.
            holder.cbSelect.isChecked = !holder.cbSelect.isChecked
        }

        Utils.overrideFont(holder.tvMail, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(holder.tvName, "fonts/Poppins-Bold.ttf")

    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // The listener is removed first so that unticking here does not deselect the contact.
        holder.cbSelect.setOnCheckedChangeListener(null)
        holder.cbSelect.isChecked = false

    }

    /**
     * Only the visible rows are replaced; the selection list is untouched, so a contact that is
     * still selected shows ticked again if an equal item comes back.
     */
    fun clearAndAddData(contactList: ArrayList<ItemEmailContact>) {
        this.mContactList.clear()
        this.mContactList.addAll(contactList)
        notifyDataSetChanged()
    }

    /**
     * Toggles membership. For example, with [A] selected, toggling A gives [] and toggling B gives
     * [B]; the caller then reports the resulting size.
     */
    private fun addOrRemoveFriendSelected(item: ItemEmailContact) {
        val indexOfComment = mContactListSelected.indexOf(item)
        if (indexOfComment != -1) {
            mContactListSelected.removeAt(indexOfComment)
        } else {
            mContactListSelected.add(item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imvAvatar = itemView.findViewById<CircleImageView>(R.id.imv_avatar_contact)
        var tvName = itemView.findViewById<TextView>(R.id.tv_name_contact)
        var tvMail = itemView.findViewById<TextView>(R.id.tv_mail_contact)
        var cbSelect = itemView.findViewById<CheckBox>(R.id.cb_select_contact)
        var rootView = itemView.findViewById<ConstraintLayout>(R.id.root)
    }

    interface OnSelectFriendListener {
        fun onCountSelectFriend(count: Int)
    }
}
