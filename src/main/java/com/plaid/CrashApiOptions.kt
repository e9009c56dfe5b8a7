package com.plaid

/**
 * Key and labels of the crash collector; sent to the upload worker as JSON.
 */
class CrashApiOptions(
    private val publicKey: String,
    private val environment: String?,
    private val release: String?,
) {
    fun publicKey() = publicKey

    fun environment() = environment

    fun release() = release
}
