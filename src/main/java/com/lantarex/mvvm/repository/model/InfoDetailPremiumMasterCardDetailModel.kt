/*
 * Holds the status, last four digits and name of a card.
 */
package com.lantarex.mvvm.repository.model

data class InfoDetailPremiumMasterCardDetailModel(
    val status: String? = "",
    val lastFour: String? = "",
    val nameOnCard: String? = ""
)
