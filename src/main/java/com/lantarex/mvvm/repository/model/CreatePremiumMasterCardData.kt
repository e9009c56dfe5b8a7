/*
 * Mutable holder for an update flag, email and phone number.
 */
package com.lantarex.mvvm.repository.model

data class CreatePremiumMasterCardData(
    var isUpdate: Boolean? = false,
    var email: String? = "",
    var phoneNumber: String? = ""
)
