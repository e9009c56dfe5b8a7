package com.plaid.linkbase.models.configuration

/**
 * The parameters Link sent with an event or action.
 */
data class LinkEventMetadata(val rawData: Map<String, String>)
