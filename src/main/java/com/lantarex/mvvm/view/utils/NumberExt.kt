package com.lantarex.mvvm.view.utils

import java.text.SimpleDateFormat

fun Long.isTimestampSameMonthYear(compareTimestamp: Long): Boolean {
    return try {
        // Format the timestamp to the format "yyyyMM"
        val format = SimpleDateFormat("yyyyMM")
        val ts1 = format.format(this)
        val ts2 = format.format(compareTimestamp)

        // Compare the formatted string representations of the two timestamps
        ts1 == ts2
    } catch (e: Exception) {
        // Return false if an exception occurs during formatting
        false
    }
}
