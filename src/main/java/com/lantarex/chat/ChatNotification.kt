/*
 * Turns a push data map into a ChatNotificationItem through the SDK's NotificationPayload. For
 * four payload types the item's title is assigned in the when, and every other type keeps the
 * item's default title.
 */
package com.lantarex.chat

import com.twilio.chat.NotificationPayload

class ChatNotification {

    fun parseNotification(data: Map<String, String>) : ChatNotificationItem {
        val notificationPayload = NotificationPayload(data)
        val item = ChatNotificationItem(notificationPayload)

        when (item.type) {
            NotificationPayload.Type.NEW_MESSAGE -> item.title = ""
            NotificationPayload.Type.ADDED_TO_CHANNEL -> item.title = ""
            NotificationPayload.Type.INVITED_TO_CHANNEL -> item.title = ""
            NotificationPayload.Type.REMOVED_FROM_CHANNEL -> item.title = ""
            else -> {}
        }

        return item
    }
}
