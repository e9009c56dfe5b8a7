/*
 * No-op callback; the result of defining setNativeValue is discarded.
 */
package com.plaid.linkwebview

import android.webkit.ValueCallback

internal object SetNativeValueCallback : ValueCallback<String> {
    override fun onReceiveValue(s: String?) {}
}
