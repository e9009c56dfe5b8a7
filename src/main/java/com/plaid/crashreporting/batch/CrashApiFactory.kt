package com.plaid.crashreporting.batch

import android.content.Context

import com.plaid.CrashApi
import com.plaid.PlaidRetrofit
import com.plaid.crashreporting.sentry.SentryCrashApi

/**
 * Creates [CrashApi] instances used to upload events.
 *
 * @property appContext The application context of the consumer.
 * @property plaidRetrofit The [PlaidRetrofit].
 */
internal class CrashApiFactory(
    private val plaidRetrofit: PlaidRetrofit,
    private val appContext: Context
) {
    /**
     * Constructs [CrashApi] implementations.
     *
     * @param crashApiClassName The name of the class used to upload the event
     * @return a configured instance of the named class
     */
    fun createCrashApi(
        crashApiClassName: String?
    ): CrashApi {
        // Matches on the simple class name because that is what EventBatcher puts in the work
        // input; a null or unrecognised name throws IllegalArgumentException.
        return when (crashApiClassName) {
            SentryCrashApi::class.java.simpleName -> {
                // Each call builds a new instance.
                SentryCrashApi(
                    application = appContext,
                    plaidRetrofit = plaidRetrofit
                )
            }
            else -> throw IllegalArgumentException("Unknown crash api class: $crashApiClassName")
        }
    }
}
