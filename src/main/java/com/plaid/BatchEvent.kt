package com.plaid

/**
 * One analytics event; the timestamp is taken when it is made.
 */
class BatchEvent(
    val type: EventType,
    val eventName: String,
    val metadata: Map<String, String> = emptyMap(),
    val timestamp: Long = System.currentTimeMillis(),
)
