/*
 * Serializes a SentryContext as its data map alone and leaves out the event id; a context with
 * null data becomes JSON null.
 */
package com.plaid.crashreporting.sentry

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.plaid.SentryContext
import java.lang.reflect.Type

/**
 * Writes a context as the plain object of its data.
 */
internal class ContextTypeAdapter : JsonSerializer<SentryContext> {
    override fun serialize(src: SentryContext, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src.data?.let { context.serialize(it) } ?: JsonNull.INSTANCE
}
