/*
 * API 23+ counterpart that uses the WebResourceRequest and WebResourceError overloads. Errors are
 * formatted with toDebugString and logged as critical or not before super is called. Favicon
 * subresource requests get a response with no body, and every navigation either goes to the
 * listener or opens in the browser.
 */
package com.plaid.linkwebview

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.plaid.Logger
import com.plaid.linkbase.models.internal.MetadataException

@RequiresApi(Build.VERSION_CODES.M)
internal class PlaidWebClient(listener: LinkWebview.LinkWebviewListener) : PlaidWebViewClient(listener) {

    private companion object {
        private val TAG: String = PlaidWebClient::class.java.simpleName
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceError) {
        if (isCritical(errorResponse.errorCode)) {
            Logger.error(MetadataException(errorResponse.toDebugString()), "onReceivedError")
        } else {
            Logger.warn(MetadataException(errorResponse.toDebugString()), "onReceivedError")
        }
        super.onReceivedError(view, request, errorResponse)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Main-frame loads and URLs with no path pass through untouched, so only subresources are
        // checked, and the null check makes the later non-null assertion hold.
        if (request.isForMainFrame || request.url.path == null) {
            return null
        }
        // The match is a case-sensitive suffix on the path alone, so "/favicon.ico?v=2" matches
        // because the query is not part of the path.
        if (request.url.path!!.endsWith("/favicon.ico")) {
            try {
                return WebResourceResponse("image/png", null, null)
            } catch (e: Exception) {
                Logger.error(e, "shouldInterceptRequest")
            }
        }
        return null
    }

    /**
     * The method always returns true, so the WebView never navigates by itself. When the listener
     * returns false, the URL opens in the browser.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!listener.shouldOverrideUrl(request.url.toString())) {
            openUrlInBrowser(view, request.url.toString())
        }
        return true
    }
}
