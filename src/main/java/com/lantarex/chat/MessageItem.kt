/*
 * Copies the fields a message list needs from a chat Message at construction; authorName and
 * avatarUrl start empty and totalDuration starts at -1.
 */
package com.lantarex.chat

import com.twilio.chat.Member
import com.twilio.chat.Message

class MessageItem(message: Message) {
    val author: String? = message.author
    val dateCreated: Long = message.dateCreatedAsDate.time
    var messageBody: String? = message.messageBody
    val member: Member? = message.member
    val index: Long = message.messageIndex

    var authorName: String = ""
    var avatarUrl: String = ""
    val type: Int = message.attributes.jsonObject?.optInt("type", 0) ?: 0
    /**
     * Only type 2 gets the current time here; other types start at 0.
     */
    var positionImage: Long =  if (type == 2) System.currentTimeMillis() else 0

    var totalDuration: Long = -1
}
