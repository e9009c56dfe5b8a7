package com.plaid

import android.app.Application
import com.plaid.crashreporting.batch.EventBatcher
import com.plaid.crashreporting.sentry.SentryCrashApi
import com.plaid.linkbase.BasePlaid

/**
 * Records reported errors as crash events; the batch is saved when the app goes to the background
 * and uploaded by EventUploadWorker. The key comes from the system property "plaid.crashKey".
 */
internal class LinkEventRecorder(application: Application) {
    private val options = CrashApiOptions(
        System.getProperty("plaid.crashKey", ""),
        BasePlaid.environment.name.lowercase(),
        LinkAnalytics.LIBRARY_VERSION,
    )
    private val crashApi = SentryCrashApi(application, PlaidRetrofit.getInstance(application, false)).apply { init(options) }
    private val batcher = EventBatcher(application, SecureStorage.getInstance(application), SentryCrashApi::class.java, options)

    fun record(error: Throwable) {
        batcher.addEvent(crashApi.convertErrorToEvent(error))
    }
}
