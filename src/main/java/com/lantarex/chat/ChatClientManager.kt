/*
 * Owns one Twilio ChatClient and relays some of its events to registered listeners. Login starts
 * in accessToken, which fetches a token through AccessFetchToken and hands it to createClient. The
 * created client is stored through the chatClient setter, which makes this manager its SDK
 * listener, and then the LoginListener hears that login finished. A failure in either the fetch or
 * the create restarts the whole chain ten seconds later on a background thread. When the SDK warns
 * that the token is about to expire, a fresh token is fetched and passed to updateToken.
 */
package com.lantarex.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.ChatClientListener
import com.twilio.chat.ErrorInfo
import com.twilio.chat.StatusListener
import com.twilio.chat.User
import kotlin.concurrent.thread

class ChatClientManager(context: Context): ChatClientListener {

    private val mContext: Context
    var chatClient: ChatClient? = null
        /**
         * Only createClient's success path assigns this, and each non-null client gets this
         * manager attached as its listener.
         */
        private set(client) {
            field = client
            client?.setListener(this)
        }

    private var accessFetchToken: AccessFetchToken?

    internal val chatClientListeners: MutableList<ChatClientListener> = ArrayList<ChatClientListener>()
    /**
     * Holds the most recent LoginListener so that delayed retries report to it.
     */
    internal var mLoginListener: LoginListener? = null

    private var fcmToken: String? = null

    init {
        mContext = context
        accessFetchToken = AccessFetchToken()
    }

    fun addListener(listener: ChatClientListener) {
        chatClientListeners.add(listener)
    }

    /**
     * Matches by runtime class, not identity, so any registered listener of the same class is
     * removed. The break limits this to one removal and also stops the loop after the list has
     * been changed.
     */
    fun removeListener(listener: ChatClientListener) {
        for (l in chatClientListeners) {
            if (l.javaClass == listener.javaClass) {
                chatClientListeners.remove(l)
                break
            }
        }
    }

    /**
     * Token fetch and client creation run asynchronously, so this returns before login completes.
     * The outcome arrives later through loginListener.
     */
    fun accessToken(context: Context, loginListener: LoginListener?) {
        try {
            mLoginListener = loginListener
            val region = "us1"
            accessFetchToken?.getChatToken(object: CallbackListener<String>() {
                override fun onSuccess(token: String) {
                    createClient(context, token, region, mLoginListener)
                }

                override fun onError(errorInfo: ErrorInfo) {
                    // Retry after a delay on a background thread
                    thread{
                        // After 10000 ms the attempt starts over from the token fetch. Each
                        // failure schedules another attempt, so the attempts go on until one
                        // succeeds.
                        Thread.sleep(10000)
                        accessToken(context, mLoginListener)
                    }

                    // This runs at once, before the retry, so one login can produce several
                    // onLoginError calls.
                    loginListener?.onLoginError(errorInfo.message)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createClient(context: Context, token: String, region: String, loginListener: LoginListener?) {
        val props = ChatClient.Properties.Builder()
                .setRegion(region)
                .createProperties()

        ChatClient.create(context, token, props,
                object: CallbackListener<ChatClient>() {
                    override fun onSuccess(chatClient: ChatClient) {
                        // The assignment goes through the private setter, which registers this
                        // manager on the new client before onLoginFinished runs.
                        this@ChatClientManager.chatClient = chatClient
                        loginListener?.onLoginFinished()
                    }

                    override fun onError(errorInfo: ErrorInfo) {
                        thread{
                            Thread.sleep(10000)
                            accessToken(context, mLoginListener)
                        }
                        loginListener?.onLoginError(errorInfo.message)
                    }
                })
    }

    fun setUpFCMToken(fcmToken: String) {
        this.fcmToken = fcmToken
    }

    /**
     * Clears the registered listeners, so callers must add them again after the next login.
     */
    fun shutdown() {
        try {
            chatClient?.removeListener()
            chatClient?.shutdown()
            chatClientListeners.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no client exists yet. The result is only logged and never reported to the
     * LoginListener.
     */
    fun updateToken(accessToken: String) {
        if (chatClient != null) {
            chatClient!!.updateToken(accessToken, object : StatusListener() {
                override fun onSuccess() {
                    Log.d("ChatClientManager", "UpdateToken: Success.")
                }

                override fun onError(errorInfo: ErrorInfo?) {
                    Log.e("ChatClientManager", "UpdateToken: Error.")
                }
            })
        }
    }

    /**
     * Callbacks with empty bodies are dropped here. Only updates, deletions and joins reach
     * chatClientListeners.
     */
    override fun onChannelAdded(channel: Channel) {

    }

    override fun onChannelSynchronizationChange(channel: Channel) {

    }

    /**
     * Calls each listener in the order it was added.
     */
    override fun onChannelUpdated(channel: Channel, updateReason: Channel.UpdateReason) {
        for (listener in chatClientListeners)
            listener.onChannelUpdated(channel, updateReason)
    }

    override fun onClientSynchronization(status: ChatClient.SynchronizationStatus) {

    }

    override fun onChannelDeleted(channel: Channel) {
        for (listener in chatClientListeners)
            listener.onChannelDeleted(channel)
    }

    override fun onConnectionStateChange(connectState: ChatClient.ConnectionState) {

    }

    override fun onError(errorInfo: ErrorInfo) {

    }

    override fun onTokenExpired() {

    }

    /**
     * Gets a new token from the same source used at login and applies it to the current client
     * through updateToken.
     */
    override fun onTokenAboutToExpire() {
        accessFetchToken?.getChatToken(object : CallbackListener<String>() {
            override fun onSuccess(token: String) {
                updateToken(token)
            }

            override fun onError(errorInfo: ErrorInfo?) {
                Log.e("ChatClientManager", "GetToken: Error.")
            }
        })
    }

    override fun onChannelJoined(channel: Channel) {
        // Marks every message as consumed up to lastMessageIndex. A channel with no messages
        // passes -1.
        channel.messages.setLastConsumedMessageIndexWithResult(
                if (channel.lastMessageIndex != null) channel.lastMessageIndex.toLong() else -1L,
                object : CallbackListener<Long>() {
            override fun onSuccess(index: Long) {
                // Only group channels are forwarded to listeners
                thread{
                    val type = channel.attributes.jsonObject?.optString("type", "")
                    // The match ignores case, so the type "Group" is forwarded. A missing type
                    // reads as the default and a null attributes object gives null, and neither is
                    // forwarded.
                    if ("group".equals(type, true)) {
                        // Listeners are called on the main thread, even though the attribute check
                        // runs on a worker thread.
                        Handler(Looper.getMainLooper()).post {
                            for (listener in chatClientListeners)
                                listener.onChannelJoined(channel)
                        }
                    }
                }
            }
        })
    }

    override fun onChannelInvited(channel: Channel) {

    }

    override fun onUserUpdated(user: User, reason: User.UpdateReason) {

    }

    override fun onUserSubscribed(user: User) {

    }

    override fun onUserUnsubscribed(user: User) {

    }

    override fun onNewMessageNotification(channelSid: String, messageSid: String, messageIndex: Long) {

    }

    override fun onAddedToChannelNotification(notify: String) {

    }

    override fun onInvitedToChannelNotification(notify: String) {

    }

    override fun onRemovedFromChannelNotification(notify: String) {

    }

    override fun onNotificationSubscribed() {

    }

    override fun onNotificationFailed(errorInfo: ErrorInfo) {

    }

}
