package com.plaid.analytics.batch

import com.google.gson.reflect.TypeToken
import com.plaid.BatchEvent

/**
 * Utility class for deserializing the persisted event lists
 */
internal class BatchEventListTypeToken : TypeToken<List<BatchEvent>>()
