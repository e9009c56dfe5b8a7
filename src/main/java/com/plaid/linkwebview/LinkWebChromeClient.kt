/*
 * Forwards page progress to WebChromeClient but reports 100 as 0, so 40 stays 40.
 */
package com.plaid.linkwebview

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Web chrome client.
 */
internal class LinkWebChromeClient : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress.takeUnless { it == 100 } ?: 0)
    }
}
