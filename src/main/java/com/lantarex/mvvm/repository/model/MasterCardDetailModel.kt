/*
 * Groups five nullable card fields as plain strings, with no parsing or checks.
 */
package com.lantarex.mvvm.repository.model

data class MasterCardDetailModel(
    val cardType: String?,
    val cardHolderName: String?,
    val cardNumber: String?,
    val expiryDate: String?,
    val cvv: String?
)
