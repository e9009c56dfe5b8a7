/*
 * WebViewClient for the older, string-based callbacks. It logs load errors as critical or not
 * using isCritical from the base class, answers favicon requests without fetching them, and passes
 * every non-empty navigation to the listener, opening the URL in the browser when the listener
 * declines it.
 */
package com.plaid.linkwebview

import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.plaid.Logger
import com.plaid.linkbase.models.internal.MetadataException
import java.util.Locale

internal class PlaidBelowNClient(listener: LinkWebview.LinkWebviewListener) : PlaidWebViewClient(listener) {

    private companion object {
        private val TAG: String = PlaidBelowNClient::class.java.simpleName
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (isCritical(errorCode)) {
            Logger.error(MetadataException(description), "onReceivedError")
        } else {
            Logger.warn(MetadataException(description), "onReceivedError")
        }
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // Case-insensitive substring match anywhere in the URL, query included. The response has
        // no encoding and no data, so the icon is never fetched from the network.
        if (url.toLowerCase(Locale.ENGLISH).contains("/favicon.ico")) {
            try {
                return WebResourceResponse("image/png", null, null)
            } catch (e: Exception) {
                Logger.error(e, "shouldInterceptRequest")
            }
        }
        return null
    }

    /**
     * Null or empty URLs are ignored. The method always returns true, so the WebView never loads a
     * navigation itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url != null) {
            if (url.isNotEmpty() && !listener.shouldOverrideUrl(url)) {
                openUrlInBrowser(view, url)
            }
        }
        return true
    }
}
