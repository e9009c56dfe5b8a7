package com.plaid

import android.content.Context
import java.io.File

/**
 * Text entries in a directory private to the app.
 */
class SecureStorage private constructor(private val context: Context) {

    private fun file(key: String) = File(context.getDir("plaid_secure", Context.MODE_PRIVATE), key)

    fun write(key: String, value: String) = file(key).writeText(value)

    /**
     * Throws FileNotFoundException when there is no entry for [key].
     */
    fun read(key: String): String = file(key).readText()

    fun delete(key: String) {
        file(key).delete()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = SecureStorage(context.applicationContext)
    }
}
