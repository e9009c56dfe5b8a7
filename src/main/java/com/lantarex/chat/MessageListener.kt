/*
 * Callbacks a channel's owner implements to hear about message changes, member changes and typing
 * start and end; each update callback also receives the SDK's reason.
 */
package com.lantarex.chat

import com.twilio.chat.Channel
import com.twilio.chat.Member
import com.twilio.chat.Message

interface MessageListener {
    fun onMessageAdded(message: Message)
    fun onMessageUpdated(message: Message, udpateReason: Message.UpdateReason)
    fun onMessageDeleted(message: Message)
    fun onMemberAdded(member: Member)
    fun onMemberUpdated(member: Member, udpateReason: Member.UpdateReason)
    fun onMemberDeleted(member: Member)
    fun onTypingStarted(channel: Channel, member: Member)
    fun onTypingEnded(channel: Channel, member: Member)
}
