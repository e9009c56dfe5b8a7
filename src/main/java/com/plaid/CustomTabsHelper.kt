package com.plaid

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.util.Log

/**
 * Picks a Custom Tabs provider once per process. Only a non-null answer is cached, so when nothing
 * supports Custom Tabs the package scan runs again on every call.
 */
internal object CustomTabsHelper {
    private var cachedPackageName: String? = null

    /**
     * Returns the package of an app that supports Custom Tabs, or null if there is none.
     */
    fun getPackageNameToUse(context: Context): String? {
        // Use a cached value, if present
        if (cachedPackageName != null) {
            return cachedPackageName
        }
        val packageManager = context.packageManager
        // Get default VIEW intent handler.
        val activityIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse("http://www.example.com"),
        )
        var defaultViewHandlerPackageName: String? = null
        // The default handler's package is only used for comparison with the supporting list. A
        // result that is not a browser fails that check.
        val defaultViewHandlerInfo =
            packageManager.resolveActivity(
                activityIntent, 0,
            )
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo?.packageName
        }

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList =
            packageManager.queryIntentActivities(
                activityIntent, 0,
            )
        val packagesSupportingCustomTabs: MutableList<String?> = ArrayList()
        // A VIEW handler counts only if the same package also resolves the Custom Tabs service
        // action.
        for (info: ResolveInfo in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action =
                "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents and service calls.
        cachedPackageName = when {
            // Order of preference: none gives null, a single candidate wins outright, then the
            // user's default browser, then the Chrome channels in a fixed order. Several
            // candidates with no default and no Chrome give null.
            packagesSupportingCustomTabs.isEmpty() -> {
                null
            }

            packagesSupportingCustomTabs.size == 1 -> {
                packagesSupportingCustomTabs[0]
            }

            (
                !TextUtils.isEmpty(defaultViewHandlerPackageName) &&
                    !hasSpecializedHandler(context, activityIntent) && packagesSupportingCustomTabs
                    .contains(defaultViewHandlerPackageName)
                ) -> {
                defaultViewHandlerPackageName
            }

            packagesSupportingCustomTabs.contains("com.android.chrome") -> {
                "com.android.chrome"
            }

            packagesSupportingCustomTabs.contains("com.chrome.beta") -> {
                "com.chrome.beta"
            }

            packagesSupportingCustomTabs.contains("com.chrome.dev") -> {
                "com.chrome.dev"
            }

            packagesSupportingCustomTabs.contains("com.google.android.apps.chrome") -> {
                "com.google.android.apps.chrome"
            }

            else -> {
                null
            }
        }
        return cachedPackageName
    }

    fun canUseCustomTabs(context: Context): Boolean = getPackageNameToUse(context) != null

    /**
     * Used to check whether there is a specialized handler for a given intent.
     * @param intent The intent to check with.
     * @return Whether there is a specialized handler for the given intent.
     */
    private fun hasSpecializedHandler(
        context: Context,
        intent: Intent,
    ): Boolean {
        // A RuntimeException from the package manager is logged and treated as no specialized
        // handler.
        try {
            val packageManager = context.packageManager
            val handlers =
                packageManager.queryIntentActivities(
                    intent, PackageManager.GET_RESOLVED_FILTER,
                )
            if (handlers == null || handlers.isEmpty()) {
                return false
            }
            for (resolveInfo: ResolveInfo in handlers) {
                val filter = resolveInfo.filter
                // Filters without data authorities or paths match any URL, as browsers do. Only
                // filters with both are counted.
                if (filter == null ||
                    filter.countDataAuthorities() == 0 ||
                    filter.countDataPaths() == 0
                ) {
                    continue
                }
                if (resolveInfo.activityInfo == null) {
                    continue
                }
                return true
            }
        } catch (e: RuntimeException) {
            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
        }
        return false
    }
}
