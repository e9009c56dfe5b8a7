package com.plaid.crashreporting.sentry

import com.google.gson.annotations.SerializedName

/**
 * The ProGuard mappings that let the collector read obfuscated stack traces.
 */
class DebugMetaInterface {
    @SerializedName("images")
    val debugImages: MutableList<DebugImage> = mutableListOf()

    class DebugImage(val uuid: String) {
        val type = "proguard"
    }
}
