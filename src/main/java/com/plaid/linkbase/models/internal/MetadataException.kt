/*
 * Message-only Throwable that the web client uses to log HTTP errors.
 */
package com.plaid.linkbase.models.internal

public class MetadataException constructor(message: String) : Throwable(message)
