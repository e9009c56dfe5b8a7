/*
 * No-op callback; the result of the queued autofill script is discarded.
 */
package com.plaid.linkwebview

import android.webkit.ValueCallback

internal object EvaluateCallback : ValueCallback<String> {
    override fun onReceiveValue(s: String?) {}
}
