/*
 * Lists VSKard cards with a checkbox each and tracks the picked ones in listFriendSelect, kept
 * apart from the displayed listFriend. Ticking a box, or tapping anywhere on the row, toggles that
 * card in the selection and reports the new selection size to OnSelectFriendListener. On bind a
 * row starts checked when any selected card shares its fkUser. onViewRecycled detaches the
 * listener and clears the tick, so a reused row starts blank. getListSelected hands out the live
 * selection list.
 */
package com.lantarex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.item.VSKard
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils
import de.hdodenhof.circleimageview.CircleImageView
import java.util.stream.Collectors

class FriendListSelectAdapter(
    val mContext: Context,
    val mListener: OnSelectFriendListener
) : RecyclerView.Adapter<FriendListSelectAdapter.ViewHolder>() {
    var listFriend: ArrayList<VSKard> = ArrayList()
    var listFriendSelect: ArrayList<VSKard> = ArrayList()

    /**
     * Returns the same list the adapter mutates, so later toggles show up in what the caller
     * already holds.
     */
    fun getListSelected(): ArrayList<VSKard> {
        return listFriendSelect
    }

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

    fun addOrRemoveFriendSelected(friend: VSKard) {
        // Looks the card up through indexOf, which uses equals, unlike findItem, which compares
        // fkUser only.
        val posiiton = listFriendSelect.indexOf(friend)
        if (posiiton != -1) {
            listFriendSelect.removeAt(posiiton)
        } else {
            listFriendSelect.add(friend)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.adapter_friend_select, parent, false)
        Utils.overrideFont(view, "fonts/Poppins-Bold.ttf")
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listFriend.size
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // The listener is removed first, because unchecking with it still attached would toggle
        // the card out of the selection and send a count.
        holder.cbSelected.setOnCheckedChangeListener(null)
        holder.cbSelected.isChecked = false
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val friend = listFriend[position]
        holder.friendName.text = friend.kardName
        GlideLoader.loadViewWithoutCache(
            mContext,
            Utils.getUrlAvatar(friend.fkUser), holder.imgAvatar
        )
        // The tick is restored before this bind's listener is attached, so restoring a checked
        // state does not toggle the card again.
        if(findItem(friend)){
            holder.cbSelected.isChecked = true
        }
        holder.cbSelected.setOnCheckedChangeListener { _, _ ->
            addOrRemoveFriendSelected(friend)
            // Reports the size after the toggle: with two cards picked, unticking one sends 1.
            mListener.onCountSelectFriend(
                listFriendSelect.size
            )
        }
        holder.rootView.setOnClickListener {
            // performClick flips the checkbox, which fires the listener above, so a row tap and a
            // box tap take the same path.
            holder.cbSelected.performClick()
        }
    }

    private fun findItem(vskard: VSKard): Boolean {
        val result = listFriendSelect.stream()
            .filter { item -> item.fkUser == vskard.fkUser }
            .collect(Collectors.toList())
        return result.isNotEmpty()
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var imgAvatar = itemView.findViewById<CircleImageView>(R.id.circle_friend_avatar)
        var friendName = itemView.findViewById<TextView>(R.id.tv_friend_name)
        var cbSelected = itemView.findViewById<CheckBox>(R.id.cb_select_friend)
        var flCbContent = itemView.findViewById<FrameLayout>(R.id.fl_checkbox_content)
        var rootView = itemView.findViewById<ConstraintLayout>(R.id.root)
    }

    interface OnSelectFriendListener {
        fun onCountSelectFriend(count: Int)
    }
}
