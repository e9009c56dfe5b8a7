package com.plaid

/**
 * Something that happened before an event; the timestamp is in seconds.
 */
class Breadcrumb(val message: String, val timestamp: Long = System.currentTimeMillis() / 1000)
