/*
 * Turns a raw redeem status string into a display colour and label, and formats point counts. Both
 * status helpers parse through parseToStatusRedeem and read resources from MyApplication.instance,
 * so that instance must exist before they are called.
 */
@file:JvmName("RedeemHistoryModelKt")

package com.lantarex.mvvm.repository.model

import com.lantarex.mvvm.view.utils.parseToStatusRedeem
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import kotlin.math.absoluteValue

/**
 * A null status, or one parseToStatusRedeem maps to null, counts as UNKNOWN and gets the default
 * history text colour; FAILED and CANCELLED share one colour.
 */
fun getStatusColor(status: String?): Int {
    return when (status?.parseToStatusRedeem() ?: StatusRedeem.UNKNOWN) {
        StatusRedeem.PENDING -> MyApplication.instance.getColor(R.color.color_status_redeem_pending)
        StatusRedeem.COMPLETED -> MyApplication.instance.getColor(R.color.color_status_redeem_completed)
        StatusRedeem.FAILED, StatusRedeem.CANCELLED -> MyApplication.instance.getColor(R.color.color_status_redeem_failed)
        else -> MyApplication.instance.getColor(R.color.color_text_redeem_history)
    }
}

/**
 * UNKNOWN and any other unlisted status give an empty label.
 */
fun getStatusText(status: String?): String {
    return when (status?.parseToStatusRedeem() ?: StatusRedeem.UNKNOWN) {
        StatusRedeem.PENDING -> MyApplication.instance.getString(R.string.txt_status_pending)
        StatusRedeem.COMPLETED -> MyApplication.instance.getString(R.string.txt_status_completed)
        StatusRedeem.FAILED -> MyApplication.instance.getString(R.string.txt_status_failed)
        StatusRedeem.CANCELLED -> MyApplication.instance.getString(R.string.txt_status_cancelled)
        else -> ""
    }
}

/**
 * The sign is dropped, so -250 and 250 format alike; a null receiver gives "0".
 */
fun Long?.getPointAfterFormat(): String = this?.let { Utils.formatPoints(it.absoluteValue.toDouble()) } ?: "0"
