/*
 * Maps order status strings and order delivery fields to Android string and color resource ids for
 * display. Each function upper-cases its input with Locale.ROOT, so matching ignores case the same
 * way on every device locale. Any unrecognised value falls back to R.string.empty for titles or
 * R.color.black for colors.
 */
package com.lantarex.mvvm.view.utils

import com.lantarex.item.OrderDetailItem
import com.lantarex.item.OrderItem
import com.lantarex.tt.R
import java.util.Locale

/**
 * For example, "preparing" becomes "PREPARING" and maps to R.string.order_status_preparing. Only
 * "COMPLETE" matches the completed title, so "COMPLETED" falls through to R.string.empty.
 */
fun String.getTitleByStatusOrder(): Int = when (uppercase(Locale.ROOT)) {
    "NEW" -> R.string.order_status_new
    "PREPARING" -> R.string.order_status_preparing
    "READY" -> R.string.order_status_ready
    "SHIPPING" -> R.string.order_status_shipping
    "COMPLETE" -> R.string.order_status_completed
    "UNPAID" -> R.string.order_status_unpaid
    else -> R.string.empty
}

fun String.getColorByOrderStatus(): Int = when (uppercase(Locale.ROOT)) {
    "NEW" -> R.color.new_order_status_color
    "PREPARING" -> R.color.preparing_order_status_color
    "READY" -> R.color.ready_order_status_color
    "SHIPPING" -> R.color.shipping_order_status_color
    "COMPLETE" -> R.color.completed_order_status_color
    "UNPAID" -> R.color.unpaid_order_status_color
    else -> R.color.black
}

/**
 * For "DELIVERY", receiveMethod refines the title; any method other than the two listed gets the
 * generic delivery title. The other options ignore receiveMethod.
 */
fun OrderItem.getTitleByDeliveryType(): Int = when (deliverOption.uppercase(Locale.ROOT)) {
    "DELIVERY" -> when (receiveMethod.uppercase(Locale.ROOT)) {
        "SCAN_QR_CODE" -> R.string.delivery_option_scan_qr_code
        "LEAVE_AT_DOOR" -> R.string.delivery_option_leave_at_door
        else -> R.string.delivery_option_delivery
    }
    "PICKUP" -> R.string.delivery_option_pickup
    "PAYNOW" -> R.string.delivery_option_pay_now
    else -> R.string.empty
}

/**
 * Duplicates the OrderItem mapping, so any change must be made in both.
 */
fun OrderDetailItem.getTitleByDeliveryType(): Int = when (deliverOption.uppercase(Locale.ROOT)) {
    "DELIVERY" -> when (receiveMethod.uppercase(Locale.ROOT)) {
        "SCAN_QR_CODE" -> R.string.delivery_option_scan_qr_code
        "LEAVE_AT_DOOR" -> R.string.delivery_option_leave_at_door
        else -> R.string.delivery_option_delivery
    }
    "PICKUP" -> R.string.delivery_option_pickup
    "PAYNOW" -> R.string.delivery_option_pay_now
    else -> R.string.empty
}

/**
 * The color depends only on deliverOption, so every receive method shares one delivery color.
 */
fun OrderItem.getColorByDeliveryType(): Int =
    when (deliverOption.uppercase(Locale.ROOT)) {
        "DELIVERY" -> R.color.order_delivery_color
        "PICKUP" -> R.color.order_pickup_color
        "PAYNOW" -> R.color.order_pay_now_color
        else -> R.color.black
    }
