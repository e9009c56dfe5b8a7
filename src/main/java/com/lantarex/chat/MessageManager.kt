/*
 * Wraps the current chat channel: it sends messages whose bodies are encrypted with a per-channel
 * key and loads history as MessageItem objects. Where needed, it resolves author names, avatars
 * and decrypted text through user descriptor lookups. The channel and the cached secret key are
 * shared state, and every channel change clears the key so it is rebuilt from the new channel's
 * sid on next use. Methods guarded by isReadyToCall throw before any SDK call when the network or
 * the chat client is unavailable. Results arrive through callbacks, some of them from worker
 * threads started here.
 */
package com.lantarex.chat

import android.content.Context
import com.twilio.chat.Attributes
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChannelListener
import com.twilio.chat.ChatClient
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Message
import com.twilio.chat.StatusListener
import com.twilio.chat.User
import com.twilio.chat.UserDescriptor
import com.lantarex.tt.R
import kotlin.concurrent.thread
import org.json.JSONObject
import javax.crypto.SecretKey

/**
 * Until a channel is set, every call that goes through channel?.messages returns without invoking
 * its listener.
 */
class MessageManager(private val chatClientManager: ChatClientManager, private val context: Context) {
    private var channel: Channel? = null
    /**
     * Read from chatClientManager on every access rather than cached, so this object sees whatever
     * client the manager holds at the time of the call.
     */
    private val chatClient: ChatClient?
        get() = chatClientManager.chatClient
    /**
     * Derived lazily by getSecretKey and cleared whenever the channel changes.
     */
    private var secretKey: SecretKey? = null

    /**
     * Builds the key from the current channel sid on first use after a reset and returns the
     * cached one afterwards, so sendMessage and the lookups that decrypt use the same key for one
     * channel.
     */
    internal fun getSecretKey(): SecretKey {
        if (secretKey == null) {
            secretKey = ChatManager.createSecretKey(channel?.sid ?: "")
        }
        return secretKey!!
    }

    /**
     * A precondition check, not a query: it returns nothing and throws an Exception with a
     * localized message when there is no network connection or no chat client.
     */
    private fun isReadyToCall() {
        if (!ChatManager.hasNetworkConnection(context)) {
            throw Exception(context.resources.getString(R.string.text_network_not_enable))
        }
        if (chatClient == null) {
            throw Exception(context.resources.getString(R.string.connect_to_server_chat))
        }
    }

    fun getChannel(): Channel? {
        return channel
    }

    fun setChannel(channel: Channel?) {
        this.channel = channel
        // Dropping the key forces getSecretKey to derive a fresh one for the new channel.
        secretKey = null
    }

    fun setChannelListener(channel: Channel?, listener: ChannelListener) {
        // A null channel leaves the current channel, its listeners and the key untouched.
        channel?.let {
            this.channel = channel
            this.channel?.addListener(listener)
            secretKey = null
        }
    }

    /**
     * Removes every listener on the current channel, not only the one added through
     * setChannelListener.
     */
    fun removeListener() {
        channel?.removeAllListeners()
    }

    /**
     * Encrypts the text, sends it with the JSON object as message attributes and reports only
     * success or failure, without the sent Message. It throws from isReadyToCall before anything
     * is sent.
     */
    fun sendMessage(text: String, jsonObject: JSONObject, listener: StatusListener) {
        isReadyToCall()
        val encryptedMessage = ChatManager.encrypt(text, getSecretKey())
        val messageOption = Message.options().withBody(encryptedMessage)
        val attribute = Attributes(jsonObject)
        messageOption.withAttributes(attribute)
        channel?.messages?.sendMessage(messageOption, object : CallbackListener<Message>() {
            override fun onSuccess(message: Message) {
                listener.onSuccess()
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener.onError(errorInfo)
            }
        })
    }

    fun getLastIndexMessage(): Long? {
        return channel?.lastMessageIndex
    }

    /**
     * Fetches the newest pageSize messages and wraps each in a MessageItem without calling
     * getDetailMessage, so no decryption or author details are applied here.
     */
    fun getListMessages(pageSize: Int, listener: CallbackListener<List<MessageItem>>) {
        val listMessages = ArrayList<MessageItem>()
        channel?.messages?.getLastMessages(pageSize, object : CallbackListener<List<Message>>() {
            override fun onSuccess(messages: List<Message>?) {
                messages!!.forEach {
                    val messageItem = MessageItem(it)
                    listMessages.add(messageItem)
                }
                listener.onSuccess(listMessages)
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener.onError(errorInfo)
            }
        })
    }

    /**
     * Pages forward from index, wrapping messages the same way as getListMessages.
     */
    fun getListMessageAfter(index: Long, pageSize: Int, listener: CallbackListener<List<MessageItem>>) {
        val listMessages = ArrayList<MessageItem>()
        channel?.messages?.getMessagesAfter(index, pageSize, object : CallbackListener<List<Message>>() {
            override fun onSuccess(messages: List<Message>?) {
                messages!!.forEach {
                    val messageItem = MessageItem(it)
                    listMessages.add(messageItem)
                }
                listener.onSuccess(listMessages)
            }
        })
    }

    /**
     * Loads up to pageSize messages before index, then on a worker thread starts one
     * getDetailMessage per message and calls listener.onSuccess once, after the last lookup
     * reports back. A failed lookup counts as finished, so the list is still delivered with that
     * item left undecrypted and unnamed. The outer onError fires only when the page itself cannot
     * be fetched.
     */
    fun getListMessageBefore(index: Long, pageSize: Int, listener: CallbackListener<List<MessageItem>>) {
        isReadyToCall()
        val listMessages = ArrayList<MessageItem>()
        // Counts finished detail lookups; the list is delivered once every message is resolved.
        var countMessage = 0
        channel?.messages?.getMessagesBefore(index, pageSize, object : CallbackListener<List<Message>>() {
            override fun onSuccess(list: List<Message>) {
                thread {
                    // With no messages no lookup runs and the counter below is never reached, so
                    // the empty list is delivered here directly.
                    if (list.isEmpty()) {
                        listener.onSuccess(listMessages)
                    }
                    list.forEach { message ->
                        val messageItem = MessageItem(message)
                        // Added right before its lookup starts; the lookup fills the same item in
                        // place.
                        synchronized(listMessages) { listMessages.add(messageItem) }
                        getDetailMessage(messageItem, object : StatusListener() {
                            override fun onSuccess() {
                                // For example, with a page of 3 messages the lookups can finish in
                                // any order. Whichever callback takes countMessage from 2 to 3
                                // delivers the list, in the order the messages were added, not the
                                // order the lookups finished.
                                if (synchronized(listMessages) { ++countMessage == list.size }) {
                                    listener.onSuccess(listMessages)
                                }
                            }

                            override fun onError(errorInfo: ErrorInfo?) {
                                // Errors advance the same counter so that one failed author lookup
                                // cannot hold back the whole page.
                                if (synchronized(listMessages) { ++countMessage == list.size }) {
                                    listener.onSuccess(listMessages)
                                }
                            }
                        })
                    }
                }
            }

            override fun onError(errorInfo: ErrorInfo?) {
                listener.onError(errorInfo)
            }
        })
    }

    /**
     * Resolves the author, then decrypts the body and sets the author name and avatar on the given
     * item in place. The item is unchanged if the lookup fails.
     */
    internal fun getDetailMessage(messageItem: MessageItem, listener: StatusListener) {
        chatClient?.let { client ->
            client.users?.getUserDescriptor(messageItem.author, object : CallbackListener<UserDescriptor>() {
                override fun onSuccess(user: UserDescriptor) {
                    messageItem.messageBody = messageItem.messageBody?.let { ChatManager.decrypt(it, getSecretKey()) }
                    messageItem.authorName = user.friendlyName
                    // The avatar comes from the user's JSON attributes and falls back to empty
                    // text when the key or the JSON object is absent.
                    messageItem.avatarUrl = user.attributes.jsonObject?.optString("avatarUrl", "") ?: ""
                    listener.onSuccess()
                }

                override fun onError(errorInfo: ErrorInfo) {
                    listener.onError(errorInfo)
                }
            })
        }
    }

    /**
     * Builds one fully resolved MessageItem for a Message. Decryption runs on a new thread, so
     * onSuccess is called from that thread, while onError is forwarded directly from the lookup
     * callback.
     */
    fun getMessageInfo(message: Message, listener: CallbackListener<MessageItem>) {
        isReadyToCall()
        chatClient?.let { client ->
            client.users?.getUserDescriptor(message.author, object : CallbackListener<UserDescriptor>() {
                override fun onSuccess(user: UserDescriptor) {
                    thread {
                        val decryptMessage = ChatManager.decrypt(message.messageBody, getSecretKey())
                        val messageItem = MessageItem(message)
                        messageItem.messageBody = decryptMessage
                        messageItem.authorName = user.friendlyName
                        messageItem.avatarUrl = user.attributes.jsonObject?.optString("avatarUrl", "") ?: ""
                        listener.onSuccess(messageItem)
                    }
                }

                override fun onError(errorInfo: ErrorInfo) {
                    listener.onError(errorInfo)
                }
            })
        }
    }

    /**
     * Fetches a single message by index and wraps it without details or decryption.
     */
    fun getListMessageByIndex(index: Long, listener: CallbackListener<MessageItem>) {
        channel?.messages?.getMessageByIndex(index, object : CallbackListener<Message>() {
            override fun onSuccess(message: Message?) {
                val messageItem = MessageItem(message!!)
                listener.onSuccess(messageItem)
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener.onError(errorInfo)
            }
        })
    }

    /**
     * Turns the status callback into a Boolean one, where success is always reported as true.
     */
    fun removeMessage(message: Message, listener: CallbackListener<Boolean>) {
        channel?.messages?.removeMessage(message, object : StatusListener() {
            override fun onSuccess() {
                listener.onSuccess(true)
            }

            override fun onError(errorInfo: ErrorInfo) {
                listener.onError(errorInfo)
            }
        })
    }

    /**
     * Subscribes to updates for this user; the User passed back is not used here.
     */
    fun subscribeUser(userDescriptor: UserDescriptor) {
        userDescriptor.subscribe(object : CallbackListener<User>() {
            override fun onSuccess(user: User) {
            }
        })
    }

    /**
     * Marks every message in the channel consumed and discards the index reported back.
     */
    fun setAllMessagesConsumed() {
        channel?.messages?.setAllMessagesConsumedWithResult(object : CallbackListener<Long>() {
            override fun onSuccess(resultIndex: Long?) {
            }
        })
    }

    /**
     * Sets the consumed index to lastIndex and discards the index reported back.
     */
    fun setLastConsumeMessageIndex(lastIndex: Long) {
        channel?.messages?.setLastConsumedMessageIndexWithResult(lastIndex, object : CallbackListener<Long>() {
            override fun onSuccess(resultIndex: Long?) {
            }
        })
    }

    /**
     * Signals on the current channel that the local member is typing.
     */
    fun memberTyping() {
        channel?.typing()
    }

}
