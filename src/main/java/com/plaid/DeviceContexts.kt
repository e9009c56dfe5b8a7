/*
 * Builds string-keyed maps describing the app, the device and the OS.
 */
package com.plaid

import android.content.Context

object DeviceContexts {
    fun appContexts(context: Context): Map<String, Any?> {
        // Flag 0 requests basic package info, enough for the version name and code.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return mapOf(
            "app_identifier" to context.packageName,
            "app_version" to info.versionName,
            "app_build" to info.versionCode,
        )
    }

    fun deviceContexts(deviceInfo: DeviceInfo): Map<String, Any?> = mapOf(
        "manufacturer" to deviceInfo.manufacturer,
        "model" to deviceInfo.model,
        "brand" to deviceInfo.brand,
    )

    /**
     * The name is the fixed string "Android"; the version and level come from DeviceInfo.
     */
    fun osContexts(deviceInfo: DeviceInfo): Map<String, Any?> = mapOf(
        "name" to "Android",
        "version" to deviceInfo.osVersion,
        "api_level" to deviceInfo.apiLevel,
    )
}
