package com.plaid

import android.os.Build

object DeviceInfoDefaults {
    /**
     * This device, as android.os.Build describes it.
     */
    val defaults: DeviceInfo
        get() = DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.BRAND, Build.VERSION.RELEASE, Build.VERSION.SDK_INT)
}
