/*
 * Names six log levels in ascending severity, the same order as the android.util.Log priorities,
 * and maps each one onto its Log constant.
 */
package com.plaid.log

import android.util.Log

enum class LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT;

    companion object {
        /**
         * The android.util.Log priority of [level].
         */
        fun mapToLog(level: LogLevel) = when (level) {
            VERBOSE -> Log.VERBOSE
            DEBUG -> Log.DEBUG
            INFO -> Log.INFO
            WARN -> Log.WARN
            ERROR -> Log.ERROR
            ASSERT -> Log.ASSERT
        }
    }
}
