/*
 * Extensions on a nullable response that turn its raw type string into an AirPayType.
 */
@file:JvmName("ValidateCodeAirPayResponseKt")

package com.lantarex.mvvm.repository.model

import com.lantarex.mvvm.view.utils.parseToAirPayType

/**
 * A null response, null string or null parse result all fall back to UNKNOWN.
 */
fun ValidateCodeAirPayResponse?.getAirPayType() = this?.airPayTypeEnum?.parseToAirPayType() ?: AirPayType.UNKNOWN

/**
 * A null receiver yields null here, so the comparison returns false.
 */
fun ValidateCodeAirPayResponse?.isUnpaidOrderAirPay(): Boolean = AirPayType.UNPAID_ORDER_QR_CODE == this?.getAirPayType()
