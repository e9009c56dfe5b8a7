package com.plaid

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.webkit.CookieManager

object RedirectUrlUtils {
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * A device without a usable WebView throws when the WebView cookie store is first opened.
     */
    fun isWebViewSupported(activity: Activity): Boolean = try {
        CookieManager.getInstance()
        true
    } catch (e: Exception) {
        Logger.warn(e, "WebView unavailable")
        false
    }

    /**
     * The URI the bank sends the user back to after an OAuth login; LinkRedirectActivity handles it.
     */
    fun redirectUrlFor(activity: RibActivity<*, *>) = "${activity.packageName}://redirect/"
}
