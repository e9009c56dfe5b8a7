package com.plaid

import java.util.UUID

/**
 * One context of an event (app, device, os); only [data] is sent.
 */
class SentryContext(val eventId: UUID?, val data: MutableMap<String, Any?>?)
