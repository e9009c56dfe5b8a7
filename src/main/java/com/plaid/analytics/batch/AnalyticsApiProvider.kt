/*
 * Builds the AnalyticsApi that a background batch upload sends events through, from the string
 * settings carried in the work input; only AnalyticsApiImpl can be made.
 */
package com.plaid.analytics.batch

import android.content.Context
import com.plaid.AnalyticsApi
import com.plaid.AnalyticsApiImpl
import com.plaid.AnalyticsSerializer
import com.plaid.PlaidRetrofit

internal class AnalyticsApiProvider(
    private val plaidRetrofit: PlaidRetrofit,
    private val appContext: Context,
) {
    internal fun createAnalyticsApi(
        analyticsApiClass: String?,
        segmentKey: String,
        libraryNameKey: String?,
        libraryVersionKey: String?,
    ): AnalyticsApi {
        // A null name, or any name other than AnalyticsApiImpl's simple name, throws here, so that
        // upload sends nothing.
        if (analyticsApiClass != AnalyticsApiImpl::class.java.simpleName) {
            throw IllegalArgumentException("Unknown analytics api class: $analyticsApiClass")
        }
        return AnalyticsApiImpl(
            plaidRetrofit,
            appContext,
            AnalyticsSerializer(),
            segmentKey,
            libraryNameKey,
            libraryVersionKey,
        )
    }
}
