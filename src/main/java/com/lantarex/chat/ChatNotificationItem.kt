/*
 * Copies the payload's fields into read-only properties when the item is constructed. Only title
 * stays writable, so ChatNotification can set it after parsing.
 */
package com.lantarex.chat

import com.twilio.chat.NotificationPayload

class ChatNotificationItem(payload: NotificationPayload) {
    val type: NotificationPayload.Type
    val author: String
    val body: String
    val channelSid: String
    val channelTitle: String
    val messageSid: String
    var title: String = ""

    init {
        type = payload.type
        author = payload.author
        body = payload.body
        channelSid = payload.channelSid
        channelTitle = payload.channelTitle
        messageSid = payload.messageSid
    }
}
