/*
 * Formats a WebResourceError's code and description as one line for log messages, with fixed
 * fallback text when the runtime SDK is below 23.
 */
package com.plaid.linkwebview

import android.os.Build
import android.webkit.WebResourceError
import androidx.annotation.RequiresApi

/**
 * Describes this WebResourceError with its code and description for logging.
 */
@RequiresApi(Build.VERSION_CODES.M)
internal fun WebResourceError.toDebugString(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // For example, code -8 with description "timeout" gives "WebResourceError { Error Code: -8
        // ; Description: timeout }".
        buildString {
            append("WebResourceError { ")
            append("Error Code: $errorCode ; ")
            append("Description: $description ")
            append("}")
        }
    } else {
        "Could not get description, SDK is less than 23"
    }
}
