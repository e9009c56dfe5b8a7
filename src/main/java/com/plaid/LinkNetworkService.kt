package com.plaid

import com.plaid.linkbase.BasePlaid
import io.reactivex.Completable

/**
 * Tracks what happens in Link through the analytics queue.
 */
internal class LinkNetworkService(private val analytics: LinkAnalytics) {
    fun trackEvent(name: String): Completable = analytics.queue.enqueueEvent(
        BatchEvent(EventType.TRACK, name, mapOf("environment" to BasePlaid.environment.name.lowercase())),
    )
}
