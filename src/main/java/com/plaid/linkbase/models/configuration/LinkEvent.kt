/*
 * Pairs an event name with its metadata; being a data class, it compares by both values.
 */
package com.plaid.linkbase.models.configuration

data class LinkEvent(val eventName: String, val metadata: LinkEventMetadata)
