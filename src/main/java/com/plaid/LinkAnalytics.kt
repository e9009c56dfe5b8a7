package com.plaid

import android.app.Application
import android.content.Context
import com.plaid.analytics.batch.BatchEventQueue

/**
 * The process-wide analytics queue: events wait in memory, are saved when the app goes to the
 * background and uploaded by BatchUploadWorker. The write key comes from the system property
 * "plaid.analyticsKey".
 */
internal class LinkAnalytics(application: Application) {
    val queue = BatchEventQueue(
        application,
        SecureStorage.getInstance(application),
        AnalyticsApiImpl::class.java,
        System.getProperty("plaid.analyticsKey", ""),
        application.getSharedPreferences("analyticsFileNames", Context.MODE_PRIVATE),
        LIBRARY_NAME,
        LIBRARY_VERSION,
    )

    companion object {
        const val LIBRARY_NAME = "plaid-link-android"
        const val LIBRARY_VERSION = "2"
    }
}
