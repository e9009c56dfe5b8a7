/*
 * Gson writes the fields under the annotated names; exception and debug data default to null.
 */
package com.plaid

import com.google.gson.annotations.SerializedName
import com.plaid.crashreporting.sentry.DebugMetaInterface
import com.plaid.crashreporting.sentry.models.interfaces.ExceptionInterface

/**
 * One crash event, in the collector's JSON names.
 */
class CrashEvent(
    @SerializedName("event_id") val eventId: String,
    val timestamp: String,
    val message: String?,
    val level: EventLevel,
    val release: String?,
    val environment: String?,
    @SerializedName("exception") val sentryInterfaces: ExceptionInterface? = null,
    @SerializedName("debug_meta") val debugMeta: DebugMetaInterface? = null,
) {
    /**
     * Both collections start empty, and callers may add to them after construction.
     */
    val contexts: MutableMap<String, SentryContext> = mutableMapOf()
    val breadcrumbs: MutableList<Breadcrumb> = mutableListOf()

    enum class EventLevel {
        // ERROR is written as "error" in JSON.
        @SerializedName("error")
        ERROR,
    }
}
