package com.plaid

import android.util.Log

/**
 * Logging for the link module. [error] logs at error level, [default] at warning level; [report]
 * also hands the error to the crash recorder once Link has opened.
 */
object Logger {
    private const val TAG = "Link"

    val default = Channel(Log.WARN)
    val error = Channel(Log.ERROR)

    internal var recorder: LinkEventRecorder? = null

    fun error(t: Throwable) = error.log(t)

    fun error(t: Throwable, message: String) = error.error(message, t)

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun warn(t: Throwable, message: String) = default.warn("$message: ${t.message}")

    fun e(t: Throwable) = error(t)

    fun report(t: Throwable) {
        error(t)
        recorder?.record(t)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    class Channel internal constructor(private val priority: Int) {
        fun log(t: Throwable) {
            Log.println(priority, TAG, Log.getStackTraceString(t))
        }

        fun warn(message: String) {
            Log.w(TAG, message)
        }

        fun error(message: String, t: Throwable) {
            Log.e(TAG, message, t)
        }
    }
}
