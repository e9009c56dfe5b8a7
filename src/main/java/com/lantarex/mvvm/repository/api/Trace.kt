/*
 * Immutable record of platform, trace id and app version; ApiResponse holds it as a nullable
 * field.
 */
package com.lantarex.mvvm.repository.api

data class Trace(
    val appPlatform: String,
    val traceId: String,
    val appVersion: String
)
