/*
 * Holds device maker, model, brand, OS version and API level.
 */
package com.plaid

class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val brand: String,
    val osVersion: String,
    val apiLevel: Int,
)
