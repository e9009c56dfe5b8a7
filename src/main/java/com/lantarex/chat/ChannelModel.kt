package com.lantarex.chat

import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChannelDescriptor
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Member
import com.twilio.chat.Message
import com.twilio.chat.StatusListener
import com.twilio.chat.UserDescriptor
import com.lantarex.utility.Utils
import java.util.Date
import org.apache.commons.lang3.StringUtils

@Suppress("PropertyName")
class ChannelModel {
    var channel: Channel? = null
    var channelDescriptor: ChannelDescriptor? = null
    var channelInfo: ChannelInfo? = null
    var isTyping = false

    var typeLastMessage = 0

    var unReadMessagesCount: Long = 0

    var lastMessage: String = ""

    var friend: UserDescriptorItem = UserDescriptorItem()

    val friendAvatar: String
        get() {
            val urlAvatar: String = try {
                Utils.getUrlAvatar(friend.identity.toLong())
            } catch (e: NumberFormatException) {
                channelInfo?.avatarUrl ?: ""
            }
            return urlAvatar
        }

    constructor(channel_: Channel) {
        this.channel = channel_
    }

    constructor(channel_: ChannelDescriptor) {
        channelDescriptor = channel_
        channel_.getChannel(object : CallbackListener<Channel?>() {
            override fun onSuccess(channel: Channel?) {
                this@ChannelModel.channel = channel
            }
        })
    }

    val friendlyName: String
        get() {
            if (channel != null) {
                return channel!!.friendlyName
            } else if (channelDescriptor != null) {
                return channelDescriptor!!.friendlyName
            } else
                throw IllegalStateException("Invalid state")
        }

    val uniqueName: String
        get() {
            if (channel != null) {
                return channel!!.uniqueName
            } else if (channelDescriptor != null) {
                return channelDescriptor!!.uniqueName
            } else
                throw IllegalStateException("Invalid state")
        }

    val sid: String
        get() {
            if (channel != null) {
                return channel!!.sid
            } else if (channelDescriptor != null) {
                return channelDescriptor!!.sid
            } else
                throw IllegalStateException("Invalid state")
        }


    val dateUpdatedAsDate: Date?
        get() {
            if (channel != null) {
                return channel!!.dateUpdatedAsDate
            } else if (channelDescriptor != null) {
                return channelDescriptor!!.dateUpdated
            } else
                throw IllegalStateException("Invalid state")
        }

    val dateCreatedAsDate: Date?
        get() {
            if (channel != null) {
                return channel!!.dateCreatedAsDate
            } else if (channelDescriptor != null) {
                return channelDescriptor!!.dateCreated
            } else
                throw IllegalStateException("Invalid state")
        }

    val status: Channel.ChannelStatus
        get() {
            if (channel != null) {
                return channel!!.status
            } else if (channelDescriptor != null) {
                return channelDescriptor!!.status
            } else
                throw IllegalStateException("Invalid state")
        }

    val lastMessageDate: Date?
        get() {
            if (channel != null) {
                return channel!!.lastMessageDate
            } else if (channelDescriptor != null) {
                return null
            } else
                throw IllegalStateException("Invalid state")
        }

    val notificationLevel: Channel.NotificationLevel
        get() {
            if (channel != null) {
                return channel!!.notificationLevel
            } else  if (channelDescriptor != null) {
                return Channel.NotificationLevel.DEFAULT
            } else {
                throw IllegalStateException("Invalid state")
            }
        }

    val lastMessageIndex: Long?
        get() {
            if (channel != null) {
                return channel!!.lastMessageIndex
            } else if (channelDescriptor != null) {
                return null
            } else {
                throw IllegalStateException("Invalid state")
            }
        }

    fun getUnconsumedMessagesCount(listener: StatusListener) {
        if (channel != null) {
            unReadMessagesCount = lastConsumedMessageIndex?.let {
                lastMessageIndex?.minus(it)
            } ?: 0
            listener.onSuccess()
        } else {
            listener.onError(ErrorInfo(-10001, "No channel in model"))
        }
    }

    fun getMessagesCount(listener: CallbackListener<Long?>) {
        if (channel != null) {
            channel!!.getMessagesCount(listener)
        } else {
            listener.onError(ErrorInfo(-10002, "No channel in model"))
        }
    }

    fun getMembersCount(listener: CallbackListener<Long?>) {
        if (channel != null) {
            channel!!.getMembersCount(listener)
        } else if (channelDescriptor != null) {
            listener.onSuccess(channelDescriptor!!.membersCount)
        } else {
            listener.onError(ErrorInfo(-10003, "No channel in model"))
        }
    }

    fun getLastMessage(listener: StatusListener) {
        if (channel != null) {
            val messages = channel!!.messages
            if (messages != null) {
                messages.getLastMessages(1, object : CallbackListener<List<Message>>() {
                    override fun onSuccess(messageList: List<Message>) {
                        if (messageList.isNotEmpty()) {
                            val token: String = channel!!.sid
                            val secretKey = ChatManager.createSecretKey(token)
                            lastMessage = ChatManager.decrypt(messageList[0].messageBody, secretKey)
                            typeLastMessage =
                                messageList[0].attributes.jsonObject?.optInt("type", 0) ?: 0
                        }
                        listener.onSuccess()
                    }

                    override fun onError(errorInfo: ErrorInfo) {
                        listener.onError(errorInfo)
                    }
                })
            } else {
                listener.onError(ErrorInfo(-10003, "No messages in channel"))
            }
        } else {
            listener.onError(ErrorInfo(-10003, "No channel in model"))
        }
    }

    private val lastConsumedMessageIndex: Long?
        get() {
            if (channel == null) throw IllegalStateException("Invalid state")
            var lastConsumedMessageIndex: Long? =
                -1L // used when the server reports no consumed index
            val messages = channel!!.messages
            if (messages != null) {

                val serverIndex = messages.lastConsumedMessageIndex
                if (serverIndex != null) {
                    lastConsumedMessageIndex = serverIndex
                }
            }
            return lastConsumedMessageIndex
        }

    fun getFriendInfo(userIdentity: String, listener: StatusListener?) {
        if (channel != null) {
            var picked: Member? = null
            val members = channel!!.members.membersList
            for (m in members) {
                if (!m.identity.equals(userIdentity, ignoreCase = true)) {
                    picked = m
                    break
                }
            }
            if (picked != null) {
                getUser(picked, listener)
            } else listener?.onError(ErrorInfo(-1, ""))
        }
    }

    private fun getUser(member: Member, listener: StatusListener?) {
        member.getUserDescriptor(object : CallbackListener<UserDescriptor>() {
            override fun onSuccess(userDescriptor: UserDescriptor) {
                friend.apply {
                    name = userDescriptor.friendlyName
                    avatarUrl = userDescriptor.attributes.jsonObject?.optString("avatarUrl", "") ?: ""
                    identity = userDescriptor.identity
                    isOnline = userDescriptor.isOnline
                }
                channelInfo?.name = friend.name
                channelInfo?.avatarUrl = friend.avatarUrl
                listener?.onSuccess()
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener?.onError(errorInfo)
            }
        })
    }

    fun getInfoChannel() {
        val attribute = channel?.attributes
        val group = attribute?.jsonObject?.optString("type") ?: ""
        val image = attribute?.jsonObject?.optString("avatarUrl", "") ?: ""
        val title = if (group.equals("group", ignoreCase = true)) {
            channel?.friendlyName ?: ""
        } else {
            ""
        }

        val ownerId = attribute?.jsonObject?.optString("ownerId") ?: ""
        val createdBy = if (StringUtils.isEmpty(ownerId))
            channel?.createdBy ?: ""
        else ownerId
        channelInfo = ChannelInfo(group, title, image, createdBy,"")
    }

    fun getType() : Channel.ChannelType {
        if (channel != null) {
            return channel!!.type
        }else if (channelDescriptor != null) {
            return Channel.ChannelType.PUBLIC
        }
        throw java.lang.IllegalStateException("Invalid state")
    }

}
