package com.pelleza

import android.app.Application
import android.content.Context
import com.pelleza.analytics.batch.BatchEventQueue

/**
 * The process-wide analytics queue: events wait in memory, are saved when the app goes to the
 * background and uploaded by BatchUploadWorker. The write key comes from the system property
 * "pelleza.analyticsKey".
 */
internal class LinkAnalytics(application: Application) {
    val queue = BatchEventQueue(
        application,
        SecureStorage.getInstance(application),
        AnalyticsApiImpl::class.java,
        System.getProperty("pelleza.analyticsKey", ""),
        application.getSharedPreferences("analyticsFileNames", Context.MODE_PRIVATE),
        LIBRARY_NAME,
        LIBRARY_VERSION,
    )

    companion object {
        const val LIBRARY_NAME = "pelleza-link-android"
        const val LIBRARY_VERSION = "2"
    }
}
