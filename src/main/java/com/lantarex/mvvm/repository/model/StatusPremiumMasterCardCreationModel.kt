/*
 * Holds nullable card-creation status flags and previously submitted email and phone, defaulting
 * to false or empty.
 */
package com.lantarex.mvvm.repository.model

data class StatusPremiumMasterCardCreationModel(
    val isCreatedByOtherTenant: Boolean? = false,
    val isSubmitted: Boolean? = false,
    val isVerifiedEmail: Boolean? = false,
    val isVerifiedPhoneNumber: Boolean? = false,
    val previousSubmittedEmail: String? = "",
    val previousSubmittedPhone: String? = "",
)
