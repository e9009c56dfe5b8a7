/*
 * No-op callback; the result of the button-click script is discarded.
 */
package com.plaid.linkwebview

import android.webkit.ValueCallback

internal object ClickButtonCallback : ValueCallback<String> {
    override fun onReceiveValue(s: String?) {}
}
