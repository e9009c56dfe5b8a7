/*
 * Base WebViewClient for Link pages. It reports loaded URLs that contain a fragment to the
 * listener and logs HTTP and SSL errors. It also lets subclasses open a URL in an external
 * browser.
 */
package com.plaid.linkwebview

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.plaid.Logger
import com.plaid.linkbase.models.internal.MetadataException

/**
 * Default client for Plaid sites.
 */
internal open class PlaidWebViewClient(val listener: LinkWebview.LinkWebviewListener) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The listener's boolean result is ignored here; the call only hands fragment URLs to the
        // listener.
        if (url.contains("#")) {
            listener.shouldOverrideUrl(url)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Client errors are logged at error level and all others at warn, both wrapped in
        // MetadataException.
        if (isClientError(errorResponse.statusCode)) {
            Logger.error(MetadataException(WebErrorMessages.from(errorResponse)), "onReceivedHttpError")
        } else {
            Logger.warn(MetadataException(WebErrorMessages.from(errorResponse)), "onReceivedHttpError")
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The default implementation cancels the load, so pages with SSL errors are not shown.
        super.onReceivedSslError(view, handler, error)
        Logger.error("onReceivedSslError $error")
    }

    protected fun openUrlInBrowser(view: WebView, uri: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // NEW_TASK lets startActivity work when the view's context is not an activity.
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        view.context.startActivity(browserIntent)
    }

    companion object {
        private val TAG = PlaidWebViewClient::class.java.simpleName

        /**
         * Example: 403 counts as a client error, while 404, 408 and 500 do not.
         */
        fun isClientError(statusCode: Int): Boolean =
            statusCode in 400..499 && statusCode != 408 && statusCode != 404
    }
}
