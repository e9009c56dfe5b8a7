package com.pelleza.linkbase.models.configuration

/**
 * The parameters Link sent with an event or action.
 */
data class LinkEventMetadata(val rawData: Map<String, String>)
