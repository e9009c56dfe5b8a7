package com.lantarex.chat

interface LoginListener {
    /**
     * Called if chat has been successfully initialized and is prepared for use.
     */
    fun onLoginFinished()

    /**
     * Called if there was an error during initialization of chat.
     *
     * @param errorMessage a description of the error that occurred.
     */
    fun onLoginError(errorMessage: String)

    /**
     * Called if chat has been logout successfully.
     */
    fun onLogoutFinished()

    /**
     * Called if chat token has been updated.
     */
    fun onUpdateTokenSuccess()

    /**
     * Called if an error occurred while the chat token was being updated.
     */
    fun onUpdateTokenError(errorMessage: String)

    /**
     * Called if chat token been expired
     */
    fun onTokenExpired()
}
