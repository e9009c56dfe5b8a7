/*
 * Holds merchant, order and AirPay type data as a Parcelable; every field is nullable with a
 * default, so partial payloads still build.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValidateCodeAirPayResponse(
    val merchantId: Long? = 0,
    val merchantName: String? = "",
    val orderId: String? = "",
    val order: Order? = null,
    val airPayTypeEnum: String? = "",
    val airPayConfigurationId: Long? = 0
) : Parcelable {
    /**
     * Goes through the getAirPayType extension, so a null type string resolves to UNKNOWN and this
     * returns false.
     */
    fun isMerchantDetailAirPay(): Boolean = AirPayType.MERCHANT_DETAIL == this.getAirPayType()
}
