/*
 * Shows friends as data-bound rows, and item clicks go through the BaseAdapter listener passed to
 * the constructor. Each bind also applies a bold font to the friend's name and loads the friend's
 * small avatar into a circular image view.
 */
package com.lantarex.mvvm.view.adapter

import android.widget.TextView
import com.lantarex.mvvm.repository.model.KardFriendModel
import com.lantarex.mvvm.view.base.BaseAdapter
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.utility.Utils
import de.hdodenhof.circleimageview.CircleImageView
import com.lantarex.tt.R

class FriendKardAdapter(
    private val friendList: ArrayList<KardFriendModel>,
    private val itemClickListener: BaseAdapter.OnItemClickListener<KardFriendModel>
) : BaseAdapter<KardFriendModel>(itemClickListener) {

    override fun getItemForPosition(position: Int): KardFriendModel = friendList[position]

    // Data binding variable id of the item
    override fun getBindingVariable(): Int = 1

    override fun getLayoutIdForPosition(position: Int): Int = R.layout.adapter_friend_list

    override fun getItemCount(): Int = friendList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The font is applied on every bind, because a recycled view may come from another row.
        Utils.overrideFont(holder.itemView.findViewById<TextView>(R.id.tv_friend_name), "fonts/Poppins-Bold.ttf")
        val friend = getItemForPosition(position)
        holder.itemView.findViewById<CircleImageView>(R.id.circle_friend_avatar).run {
            // Passes the friend's small image with avatar_default as the drawable argument. null
            // and false are passed for the remaining options.
            CommonUtils.loadView(
                this, friend.imageSmall,
                R.drawable.avatar_default,
                null, false
            )
        }
    }
}
