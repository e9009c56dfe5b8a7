/*
 * Wraps the chat SDK's channel member calls and turns members into UserDescriptorItem objects for
 * display. In getMembersInfo, the main path, it checks the network and creates one item per
 * channel member. It then calls getDetailMember for each, which fills that item asynchronously
 * from the member's user descriptor. A shared counter decides when the whole list is handed back.
 */
package com.lantarex.chat

import android.content.Context

import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Member
import com.twilio.chat.StatusListener
import com.twilio.chat.UserDescriptor
import com.lantarex.tt.R

import java.util.ArrayList

class MembersManager(private val context: Context) {

    //region INITIALIZE
    private fun isReadyToCall() {
        if (!ChatManager.hasNetworkConnection(context))
            throw Exception(context.resources.getString(R.string.text_network_not_enable))
    }
    //endregion

    //region OPERATION WITH MEMBERS
    fun addMemberToChannelByIdentity(
        channel: Channel,
        memberName: String,
        listener: StatusListener?
    ) {
        // Wraps the caller's listener so a null listener is allowed; results pass through
        // unchanged.
        channel.members.addByIdentity(memberName, object : StatusListener() {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener?.onError(errorInfo)
            }
        })
    }

    fun addMemberToChannel(channel: Channel, member: Member) {
        channel.members.add(member, object : StatusListener() {
            override fun onSuccess() {
                TODO("Not yet implemented")
            }
        })
    }

    fun inviteMemberToChannelByIdentity(channel: Channel, memberName: String) {
        channel.members.inviteByIdentity(memberName, object : StatusListener() {
            override fun onSuccess() {
                TODO("Not yet implemented")
            }
        })
    }

    fun inviteMemberToChannel(channel: Channel, member: Member) {
        channel.members.invite(member, object : StatusListener() {
            override fun onSuccess() {
                TODO("Not yet implemented")
            }
        })
    }

    fun removeMemberInChannel(channel: Channel, member: Member) {
        channel.members.remove (member, object : StatusListener(){
            override fun onSuccess() {
                TODO("Not yet implemented")
            }
        })
    }

    fun removeMemberInChannelByIdentity(
        channel: Channel,
        memberName: String,
        listener: StatusListener
    ) {
        // The listener goes straight to the SDK here, so unlike the by-identity add it cannot be
        // null.
        channel.members.removeByIdentity(memberName, listener)
    }

    /**
     * Writes into the caller's item instead of creating one, so getMembersInfo can place items in
     * its list before their lookups finish; on error the item is left untouched.
     */
    fun getDetailMember(
        member: Member,
        user: UserDescriptorItem,
        listener: CallbackListener<UserDescriptorItem>
    ) {
        member.getUserDescriptor(object : CallbackListener<UserDescriptor>() {
            override fun onSuccess(userDescriptor: UserDescriptor) {
                user.name = userDescriptor.friendlyName
                // Falls back to an empty string when the attributes are not a JSON object or lack
                // an avatarUrl key, so avatarUrl is never null.
                user.avatarUrl =
                    userDescriptor.attributes.jsonObject?.optString("avatarUrl", "") ?: ""
                user.identity = userDescriptor.identity
                user.isOnline = userDescriptor.isOnline
                listener.onSuccess(user)
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener.onError(errorInfo)
            }
        })
    }

    fun getMembersInfo(
        channel: Channel,
        listener: CallbackListener<ArrayList<UserDescriptorItem>>
    ) {
        // Runs before any item is built, so with no network nothing is added and the listener is
        // never called.
        isReadyToCall()

        // The list is reported once every member's lookup has finished, failed ones included
        var count = 0
        val list = arrayListOf<UserDescriptorItem>()
        val membersList = channel.members.membersList
        // With no members no lookup would ever fire, so the empty list is reported here; the loop
        // then runs zero times and the listener is called once.
        if (membersList.isEmpty()) listener.onSuccess(list)
        for (member in membersList) {
            val item = UserDescriptorItem()
            // Added before its lookup starts, so list order matches the channel's member order
            // and the list is whole when the last lookup reports.
            list.add(item)
            getDetailMember(member, item, object : CallbackListener<UserDescriptorItem>() {
                override fun onSuccess(user: UserDescriptorItem) {
                    count++
                    if (count == membersList.size) {
                        listener.onSuccess(list)
                    }
                }

                // A failed lookup still counts toward completion and the list is still reported as
                // success, with that member's item holding a fresh UserDescriptorItem's values.
                // Example: three members, one failure; whichever callback arrives third brings
                // count to 3 and delivers all three items.
                override fun onError(errorInfo: ErrorInfo?) {
                    count++
                    if (count == membersList.size) {
                        listener.onSuccess(list)
                    }
                }
            })
        }
    }
    //endregion
}
