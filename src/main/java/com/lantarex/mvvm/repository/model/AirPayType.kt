/*
 * Lists four fixed pay types, one of which is UNKNOWN.
 */
package com.lantarex.mvvm.repository.model

enum class AirPayType {
    UNPAID_ORDER_QR_CODE,
    MERCHANT_QR_CODE,
    MERCHANT_DETAIL,
    UNKNOWN
}
