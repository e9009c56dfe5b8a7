/*
 * Each event becomes one batch entry holding its type, name, UTC timestamp and metadata as
 * properties, and the caller's context object is attached as given.
 */
package com.plaid

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Writes events as one analytics batch: {"batch": [...], "context": {...}}.
 */
class AnalyticsSerializer {
    fun serialize(events: List<BatchEvent>, context: JsonObject): JsonObject {
        // A new formatter per call, so concurrent calls share no SimpleDateFormat; UTC makes the
        // literal Z accurate.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val batch = JsonArray()
        events.forEach { event ->
            batch.add(JsonObject().apply {
                // TRACK becomes "track".
                addProperty("type", event.type.name.lowercase())
                addProperty("event", event.eventName)
                // Example: timestamp 0 gives 1970-01-01T00:00:00.000Z.
                addProperty("timestamp", format.format(Date(event.timestamp)))
                add("properties", JsonObject().apply { event.metadata.forEach { (k, v) -> addProperty(k, v) } })
            })
        }
        return JsonObject().apply {
            add("batch", batch)
            add("context", context)
        }
    }
}
