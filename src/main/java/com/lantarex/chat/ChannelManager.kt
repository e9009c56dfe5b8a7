/*
 * Wraps the Twilio Chat client's channel operations: listing and loading channels, creating p2p
 * and group channels, joining, adding and removing members, and editing a group's name and avatar.
 * Nearly every public method first runs isReadyToCall, which throws when there is no network or no
 * client, then calls the SDK and passes the outcome to a caller-supplied listener. Channel type,
 * owner and avatar are stored in the channel's JSON attributes under the companion keys, and the
 * group-or-p2p checks read the type back through ChannelModel. getSubscribedChannelsSortedBy and
 * addMembers poll atomic counters every 200 ms until all their callbacks have fired, holding the
 * calling thread until then.
 */
package com.lantarex.chat

import android.content.Context
import com.twilio.chat.Attributes
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChannelDescriptor
import com.twilio.chat.Channels
import com.twilio.chat.ChatClient
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Paginator
import com.twilio.chat.StatusListener
import com.twilio.chat.UserDescriptor
import com.lantarex.tt.R
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject

class ChannelManager(private val chatClientManager: ChatClientManager, private val context: Context) {
    /**
     * Read on each access rather than cached, so whatever client chatClientManager holds at call
     * time is used, including null before one exists.
     */
    private val chatClient: ChatClient?
        get() = chatClientManager.chatClient

    companion object {
        const val VALUE_TYPE_P2P: String = "p2p"
        const val VALUE_TYPE_GROUP: String = "group"
        /**
         * Keys and values kept in a channel's JSON attributes; KEY_TYPE holds VALUE_TYPE_P2P or
         * VALUE_TYPE_GROUP, and the group checks below compare it ignoring case.
         */
        const val KEY_TYPE: String = "type"
        const val KEY_OWNER_ID: String = "ownerId"
        const val KEY_AVATAR: String = "avatarUrl"
        /**
         * Written into every new group channel's attributes until updateAvatarChannel replaces it.
         */
        const val VALUE_AVATAR_DEFAULT_GROUP: String =
            "https://chat-images.example/avatar/default/Group+Avatar.png"
    }

    /**
     * check ready to use channel
     */
    private fun isReadyToCall() {
        // Network is checked before the client, so with both missing the caller sees the network
        // message. Callers receive a thrown exception here, not a listener error.
        if (!ChatManager.hasNetworkConnection(context)) {
            throw Exception(context.resources.getString(R.string.text_network_not_enable))
        } else if (chatClient == null) {
            throw Exception(context.resources.getString(R.string.connect_to_server_chat))
        }
    }

    /**
     * get channel user of user
     */
    fun getUserChannelList(listener: CallbackListener<ArrayList<ChannelModel>>) {
        isReadyToCall()
        // The SDK returns channel descriptors one page at a time; the first page arrives here and
        // getChannelPage walks the rest.
        chatClient?.channels?.getUserChannelsList(object :
            CallbackListener<Paginator<ChannelDescriptor>>() {
            override fun onSuccess(channelDescriptorPaginator: Paginator<ChannelDescriptor>) {
                var channelModelList = arrayListOf<ChannelModel>()
                getChannelPage(channelDescriptorPaginator, channelModelList)
                // The list handed on holds the first page at this point; later pages are appended
                // to this same list object as their requests complete.
                listener.onSuccess(channelModelList)
            }

            override fun onError(errorInfo: ErrorInfo?) {
                listener.onError(errorInfo)
            }
        })
    }

    /**
     * Recursive method for the method of getUserChannelList. used to process paging data
     *
     */
    private fun getChannelPage(
        channelDescriptorPaginator: Paginator<ChannelDescriptor>,
        channelModelList: ArrayList<ChannelModel>
    ) {
        for (channelDescriptor in channelDescriptorPaginator.items) {
            channelModelList.add(ChannelModel(channelDescriptor))
        }
        // Recursion ends on a page with no next page; the next-page listener overrides only
        // onSuccess, so a failed page request appends nothing more.
        if (channelDescriptorPaginator.hasNextPage()) {
            channelDescriptorPaginator.requestNextPage(object :
                CallbackListener<Paginator<ChannelDescriptor>>() {
                override fun onSuccess(channelDescriptorPaginator: Paginator<ChannelDescriptor>) {
                    getChannelPage(channelDescriptorPaginator, channelModelList)
                }
            })
        }
    }

    /**
     * get subscribed channel of user by filter and sort by time last message of channel
     */
    @Throws(InterruptedException::class)
    fun getSubscribedChannelsSortedBy(
        keyword: String, userIdentity: String,
        listener: CallbackListener<ArrayList<ChannelModel>>
    ) {
        isReadyToCall()
        // Returns the subscribed channels at once, ordered by last message time with the newest
        // first; it is null when the client or its channels are null.
        val channelList = chatClient?.channels
            ?.getSubscribedChannelsSortedBy(
                Channels.SortCriterion.LAST_MESSAGE,
                Channels.SortOrder.DESCENDING
            )

        if (channelList != null) {
            val channelModelList = arrayListOf<ChannelModel>()
            // One counter per kind of async lookup. Each listener increments its counter on
            // success and on error alike, so every kept channel adds exactly one to each counter
            // once its lookups finish.
            val countFriend = AtomicInteger(0)
            val countMessage = AtomicInteger(0)
            val countUserInfo = AtomicInteger(0)
            val countUnconsumedMessages = AtomicInteger(0)
            // size counts the channels expected to report back; skipped channels are subtracted.
            // Example: 5 channels of which 2 are p2p with no messages gives size 3, so the wait
            // below ends once every counter reaches 3.
            var size = channelList.size
            for (channel in channelList) {
                val channelModel = ChannelModel(channel)
                // Runs before channelInfo is read by the type checks in this loop.
                channelModel.getInfoChannel()
                //If the channel is not a group and has no message, skip
                if (!VALUE_TYPE_GROUP.equals(channelModel.channelInfo?.type, true) &&
                    channelModel.lastMessageIndex == null
                ) {
                    //if the channel has no messages, do not show user channel
                    size--
                    continue
                }
                //count unread number messages
                channelModel.getUnconsumedMessagesCount(object : StatusListener() {
                    override fun onSuccess() {
                        countUnconsumedMessages.incrementAndGet()
                    }

                    override fun onError(errorInfo: ErrorInfo?) {
                        countUnconsumedMessages.incrementAndGet()
                    }
                })
                //get , store user name of owner of channel
                getOwnerInfo(channelModel, object : StatusListener() {
                    override fun onSuccess() {
                        countUserInfo.incrementAndGet()
                    }

                    override fun onError(errorInfo: ErrorInfo) {
                        countUserInfo.incrementAndGet()
                    }
                })
                //get last message of channel
                channelModel.getLastMessage(object : StatusListener() {
                    override fun onSuccess() {
                        countMessage.incrementAndGet()
                    }

                    override fun onError(errorInfo: ErrorInfo) {
                        countMessage.incrementAndGet()
                    }
                })
                //for channels that are not groups, get info of the friend
                if (VALUE_TYPE_GROUP.equals(channelModel.channelInfo?.type, true)) {
                    // Groups need no friend lookup, so this counter is advanced directly to keep
                    // it in step with size.
                    countFriend.incrementAndGet()
                } else {
                    channelModel.getFriendInfo(userIdentity, object : StatusListener() {
                        override fun onSuccess() {
                            countFriend.incrementAndGet()
                        }

                        override fun onError(errorInfo: ErrorInfo) {
                            countFriend.incrementAndGet()
                        }
                    })
                }
                channelModelList.add(channelModel)
            }
            //Wait until all data is complete
            while (countFriend.get() < size || countMessage.get() < size
                || countUserInfo.get() < size || countUnconsumedMessages.get() < size
            ) {
                // The loop ends only after all four counters reach size, so the calling thread
                // waits until every lookup for every kept channel has answered.
                Thread.sleep(200)
            }
            //filter channels by name
            if (!StringUtils.isEmpty(keyword)) {
                val iterator = channelModelList.listIterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // Case-insensitive substring match on the channel name, and channels whose
                    // channelInfo is null are kept. Example: keyword "tea" keeps "Team A" and
                    // drops "Sales".
                    if (item.channelInfo != null && !item.channelInfo!!.name.contains(
                            keyword, true
                        )
                    ) {
                        iterator.remove()
                    }
                }
            }
            // Reached only when channelList was non-null; with a null list the listener is not
            // called.
            listener.onSuccess(channelModelList)
        }
    }

    /**
     * get, store info of owner of channel
     */
    private fun getOwnerInfo(channelModel: ChannelModel, listener: StatusListener?) {
        // The owner identity comes from channelInfo, and the friendly name is written back into
        // that same ChannelModel before the listener is told.
        chatClient?.users?.getUserDescriptor(channelModel.channelInfo?.ownerIdentity, object :
            CallbackListener<UserDescriptor>() {
            override fun onSuccess(user: UserDescriptor) {
                channelModel.channelInfo?.ownerName = user.friendlyName
                listener?.onSuccess()
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener?.onError(errorInfo)
            }
        })
    }

    /**
     * get channel by sid channel
     */
    fun getChannelBySid(channelSid: String, listener: CallbackListener<Channel>) {
        isReadyToCall()
        // Relays the SDK result unchanged to the caller's listener.
        chatClient?.channels?.getChannel(channelSid, object : CallbackListener<Channel>() {
            override fun onSuccess(channel: Channel) {
                listener.onSuccess(channel)
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener.onError(errorInfo)
            }
        })
    }

    /**
     * convert channel to object ChannelModel
     */
    fun getChannelModel(channel: Channel, userIdentity: String, listener: CallbackListener<ChannelModel>) {
        isReadyToCall()
        val channelModel = ChannelModel(channel)
        // Runs before channelInfo is read for the type check below.
        channelModel.getInfoChannel()
        //get and set information of owner (owner name) of channel
        if (VALUE_TYPE_GROUP.equals(channelModel.channelInfo?.type, true)) {
            getOwnerInfo(channelModel, object : StatusListener() {
                override fun onSuccess() {
                    listener.onSuccess(channelModel)
                }

                override fun onError(errorInfo: ErrorInfo) {
                    listener.onSuccess(channelModel)
                }
            })
        } else {
            //get join friend in a private channel
            channelModel.getFriendInfo(userIdentity, object : StatusListener() {
                override fun onSuccess() {
                    listener.onSuccess(channelModel)
                }

                override fun onError(errorInfo: ErrorInfo) {
                    listener.onSuccess(channelModel)
                }
            })
        }
    }

    /**
     * create private channel for 2 user and join user and friend to this channel
     */
    fun createChannel(
        channelName: String, friendUserId: Long,
        member: MembersManager, listener: CallbackListener<String>
    ) {
        isReadyToCall()
        val attributes = JSONObject()
        //set channel type default is private
        attributes.put(ChannelManager.KEY_TYPE, ChannelManager.VALUE_TYPE_P2P)
        // The unique name is channelName itself, while the p2p type is recorded only in the
        // attributes; the SDK channel type is PRIVATE for both p2p and group channels.
        val channelBuilder: Channels.ChannelBuilder? = chatClient?.channels?.channelBuilder()
        channelBuilder?.withUniqueName(channelName)
            ?.withType(Channel.ChannelType.PRIVATE)
            ?.withAttributes(Attributes(attributes))
            ?.build(object : CallbackListener<Channel>() {
                override fun onSuccess(channel: Channel) {
                    // An empty currentFriendId skips the extra by-identity add in joinChannel, so
                    // only friendUserId is added.
                    joinChannel(
                        channel, arrayListOf(friendUserId), "",
                        member, object : StatusListener() {
                            override fun onSuccess() {
                                listener.onSuccess(channel.sid)
                            }

                            override fun onError(errorInfo: ErrorInfo) {
                                listener.onError(errorInfo)
                            }
                        })
                }

                override fun onError(errorInfo: ErrorInfo) {
                    listener.onError(errorInfo)
                }
            })
    }

    /**
     * create group channel
     */
    @Throws(JSONException::class)
    fun createGroupChannel(
        channelName: String, friendUserIdArray: ArrayList<Long>,
        currentFriendId: String,
        myIdentity: String, member: MembersManager, listener: CallbackListener<String>
    ) {
        isReadyToCall()
        val attributes = JSONObject()
        //Set channel type is group
        attributes.put(ChannelManager.KEY_TYPE, ChannelManager.VALUE_TYPE_GROUP)
        //set default avatar of group
        attributes.put(
            ChannelManager.KEY_AVATAR,
            ChannelManager.VALUE_AVATAR_DEFAULT_GROUP
        )
        //set user is onwer of channel when create
        attributes.put(ChannelManager.KEY_OWNER_ID, myIdentity)
        val channelBuilder: Channels.ChannelBuilder? = chatClient?.channels?.channelBuilder()
        // The visible name is channelName, and the unique name is a random UUID, so groups sharing
        // a name get distinct unique names.
        channelBuilder?.withFriendlyName(channelName)
            ?.withUniqueName(UUID.randomUUID().toString())
            ?.withType(Channel.ChannelType.PRIVATE)
            ?.withAttributes(Attributes(attributes))
            ?.build(object : CallbackListener<Channel>() {
                override fun onSuccess(channel: Channel) {
                    joinChannel(
                        channel, friendUserIdArray, currentFriendId,
                        member, object : StatusListener() {
                            override fun onSuccess() {
                                listener.onSuccess(channel.sid)
                            }

                            override fun onError(errorInfo: ErrorInfo) {
                                // A failed join still passes the new sid, so the caller receives
                                // the sid whenever the channel itself was built.
                                listener.onSuccess(channel.sid)
                            }
                        }
                    )
                }

                override fun onError(errorInfo: ErrorInfo) {
                    listener.onError(errorInfo)
                }
            })
    }

    /**
     * user join in a channel
     */
    private fun joinChannel(
        channel: Channel, friendUserIdArray: ArrayList<Long>,
        currentFriendId: String,
        memberManager: MembersManager, listener: StatusListener
    ) {
        // This user joins first; member additions start only after the join succeeds.
        channel.join(object : StatusListener() {
            //join channel success -> add member to this channel
            override fun onSuccess() {
                // Member additions run on a new background thread, not on the SDK callback.
                thread {
                    if (!StringUtils.isEmpty(currentFriendId)) {
                        // currentFriendId is added with a null listener, so its outcome never
                        // reaches the caller.
                        memberManager.addMemberToChannelByIdentity(channel, currentFriendId,
                            null)
                    }
                    var currentIndex = 1
                    // With no ids there is no last member to report back, so success is reported
                    // here directly.
                    if (friendUserIdArray.isEmpty()) {
                        listener.onSuccess()
                    }
                    for (userId in friendUserIdArray) {
                        //only the last member reports back to the listener
                        val memberListener = if (currentIndex == friendUserIdArray.size)
                            object : StatusListener() {
                                override fun onSuccess() {
                                    listener.onSuccess()
                                }

                                override fun onError(errorInfo: ErrorInfo?) {
                                    listener.onError(errorInfo)
                                }
                            } else null
                        // Each Long id becomes its decimal string as the member identity, so 42
                        // becomes "42".
                        memberManager.addMemberToChannelByIdentity(channel, "$userId", memberListener)
                        currentIndex++
                    }
                }
            }

            override fun onError(errorInfo: ErrorInfo?) {
                listener.onError(errorInfo)
            }
        })
    }

    /**
     * add members to channel
     */
    @Throws(InterruptedException::class)
    fun addMembers(
        channel: Channel, friendUserIdArray: ArrayList<Long>, member: MembersManager, listener: StatusListener
    ) {
        isReadyToCall()
        // countFriend counts finished adds, and countSuccess counts only the ones that succeeded.
        val countFriend = AtomicInteger(0)
        val countSuccess = AtomicInteger(0)
        for (userId in friendUserIdArray) {
            member.addMemberToChannelByIdentity(channel, "$userId", object : StatusListener() {
                override fun onSuccess() {
                    countSuccess.incrementAndGet()
                    countFriend.incrementAndGet()
                }

                override fun onError(errorInfo: ErrorInfo?) {
                    countFriend.incrementAndGet()
                }
            })
        }
        //wait until adding member completed
        while (countFriend.get() < friendUserIdArray.size) {
            // Waits until every add has answered. With an empty id list the loop is skipped,
            // countSuccess stays 0, and the -1 error below is reported.
            Thread.sleep(200)
        }
        // Success needs at least one successful add. Example: 3 ids with 1 success calls
        // onSuccess, while 0 successes out of 3 reports an ErrorInfo with code -1.
        if (countSuccess.get() > 0) {
            listener.onSuccess()
        } else {
            listener.onError(ErrorInfo(-1, context.getString(R.string.adding_member_failed)))
        }
    }

    fun removeMember(channel: Channel, friendUserId: Long, member: MembersManager, listener: StatusListener) {
        isReadyToCall()
        // The id is sent as its decimal string identity, matching how joinChannel and addMembers
        // add members.
        member.removeMemberInChannelByIdentity(channel, "$friendUserId", listener)
    }

    /**
     * leave group channel
     */
    fun leaveGroup(channel: Channel, listener: StatusListener) {
        isReadyToCall()
        // The listener goes straight to the SDK, and there is no type check, so a p2p channel is
        // left the same way as a group.
        channel.leave(listener)
    }

    /**
     * change group channel's name
     */
    fun updateChannelName(channel: Channel, channelName: String, listener: StatusListener) {
        isReadyToCall()
        // Changes only the friendly name; the unique name set at creation stays.
        channel.setFriendlyName(channelName, listener)
    }

    /**
     * change group channel's avatar
     */
    @Throws(JSONException::class)
    fun updateAvatarChannel(channel: Channel, avatar: String, listener: StatusListener) {
        isReadyToCall()
        // Starts from the current attributes and puts the new avatar on top, so the type and owner
        // keys are kept. When there is no JSON object, nothing is sent and the listener is not
        // called.
        val attributes = channel.attributes.jsonObject
        attributes?.put(KEY_AVATAR, avatar)
        if (attributes != null) {
            channel.setAttributes(Attributes(attributes), listener)
        }
    }

}
