/*
 * WebView that hosts Link. setupWebView must run after listener is set, because it passes listener
 * to the chosen web client. Back key presses first walk the web history and reach the listener
 * only once none is left.
 */
package com.plaid.linkwebview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import com.plaid.log.LogLevel

/**
 * Webview for Plaid Link traffic.
 */
internal class LinkWebview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    internal lateinit var listener: LinkWebviewListener

    /**
     * Sets up webview and webclient(s).
     */
    fun setupWebView(logLevel: LogLevel) {
        // API N and above get PlaidWebClient; older versions get PlaidBelowNClient.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webViewClient = PlaidWebClient(listener)
        } else {
            webViewClient = PlaidBelowNClient(listener)
        }
        webChromeClient = LinkWebChromeClient()

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Debugging is on only for levels that map below WARN, and this setting applies to every
        // WebView in the process.
        setWebContentsDebuggingEnabled(LogLevel.mapToLog(logLevel) < LogLevel.mapToLog(LogLevel.WARN))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes through the webview history first, then notifies the listener
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (canGoBack()) {
                    goBack()
                } else {
                    listener.onBackPressed()
                }
                // Returning true marks the back key as handled in either branch.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    interface LinkWebviewListener {
        fun shouldOverrideUrl(url: String): Boolean

        fun onBackPressed()
    }
}
