package com.pelleza.analytics.batch

import com.google.gson.reflect.TypeToken
import com.pelleza.BatchEvent

/**
 * Utility class for deserializing the persisted event lists
 */
internal class BatchEventListTypeToken : TypeToken<List<BatchEvent>>()
