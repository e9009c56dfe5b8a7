/*
 * Plain data holder of eight nullable fields; the three array-named fields hold single strings,
 * not lists.
 */
package com.lantarex.mvvm.repository.model

data class GetCashBackByCartRequestModel(
    val productInfoArray: String?,
    val couponArray : String?,
    val giftKardArray: String?,
    val userInfo: String?,
    val amountOrigin: Double?,
    val fkMerchantId: Long?,
    val point: Long?,
    val version: Int?
) {
}
