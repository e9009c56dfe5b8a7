/*
 * Merchant details with nullable fields that default to -1 or an empty string, not null.
 */
package com.lantarex.mvvm.repository.model

data class MerchantInfo(
    val fkUser: Long? = -1,
    val imageSmall: String? = "",
    val imageMedium: String? = "",
    val imageLarge: String? = "",
    val idKards: Long? = -1,
    val kardName: String? = "",
    val idZoneG: Int? = -1
)
