/*
 * Contract for sending analytics events; the Completable reports completion or failure.
 */
package com.plaid

import io.reactivex.Completable

interface AnalyticsApi {
    fun sendEvents(events: List<BatchEvent>): Completable
}
