/*
 * Bridges a chat token request to the event bus: getChatToken stores the callback and starts a
 * request tagged with the class name, and the Otto handler later completes that callback with the
 * event's data or an error.
 */
package com.lantarex.chat

import com.squareup.otto.Subscribe
import com.twilio.chat.CallbackListener
import com.twilio.chat.ErrorInfo
import com.lantarex.events.EventBus
import com.lantarex.events.GetChatTokenEvent
import com.lantarex.requestutils.LantarexController

class AccessFetchToken {
    val TAG = this.javaClass.simpleName
    /**
     * Must be set by getChatToken before any GetChatTokenEvent arrives, or reading it throws.
     */
    lateinit var chatCallbackListener: CallbackListener<String>

    init {
        EventBus.getInstance().register(this)
    }

    fun getChatToken(listener: CallbackListener<String>) {
        this.chatCallbackListener = listener
        LantarexController.getChatToken(TAG)
    }

    @Subscribe
    fun responseGetChatToken(event: GetChatTokenEvent) {
        if (event.status) {
            chatCallbackListener.onSuccess(event.data.toString())

        } else {
            // The event carries only a message, so -1 fills the error code.
            chatCallbackListener.onError(
                ErrorInfo(
                    -1,
                    event.errorMessage
                )
            )
        }
    }
}
