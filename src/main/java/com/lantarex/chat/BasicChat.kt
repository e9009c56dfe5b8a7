/*
 * Wraps ChatClientManager for login, logout and push-token setup, passing itself as the
 * LoginListener and relaying each callback to the optional outer listener, so callbacks are
 * dropped while that listener is null.
 */
package com.lantarex.chat

import android.content.Context

class BasicChat(private val mContext: Context) : LoginListener {
    val chatClienInstance: ChatClientManager = ChatClientManager(mContext)
    var listener: LoginListener? = null


    /**
     * Login path that first fetches an access token through the manager.
     */
    fun loginChat() {
        chatClienInstance.accessToken(mContext, this)
    }

    /**
     * Skips the token fetch and creates the client directly with a caller-supplied token.
     */
    fun loginChat(accessToken: String) {
        chatClienInstance.createClient(mContext, accessToken, "us1", this)
    }

    /**
     * The logout chat API.
     */
    fun logoutChat() {
        chatClienInstance.shutdown()
    }


    /**
     * The set Firebase Token Into Chat Client
     */
    fun setFCMToken(fcmToken: String) {
        chatClienInstance.setUpFCMToken(fcmToken)
    }

    override fun onLoginFinished() {
        listener?.onLoginFinished()
    }

    override fun onLoginError(errorMessage: String) {
        listener?.onLoginError(errorMessage)
    }

    override fun onLogoutFinished() {
        listener?.onLogoutFinished()
    }

    override fun onUpdateTokenSuccess() {
        listener?.onUpdateTokenSuccess()
    }

    override fun onUpdateTokenError(errorMessage: String) {
        listener?.onUpdateTokenError(errorMessage)
    }

    override fun onTokenExpired() {
        listener?.onTokenExpired()
    }
}
