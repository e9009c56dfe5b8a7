package com.plaid.linkwebview

import android.webkit.WebResourceResponse
import android.webkit.WebViewClient

internal object WebErrorMessages {
    /**
     * Example: "HTTP 403 Forbidden".
     */
    fun from(response: WebResourceResponse) = "HTTP ${response.statusCode} ${response.reasonPhrase}"
}

/**
 * Load errors other than a missing or slow network.
 */
internal fun isCritical(errorCode: Int) = errorCode !in setOf(
    WebViewClient.ERROR_HOST_LOOKUP,
    WebViewClient.ERROR_CONNECT,
    WebViewClient.ERROR_TIMEOUT,
)
