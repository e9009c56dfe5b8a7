/*
 * Holds cardholder details for a premium card request, each defaulting to defaultProfile, plus a
 * creation payload that starts as a fresh CreatePremiumMasterCardData.
 */
package com.lantarex.mvvm.repository.model

import com.lantarex.globals.Constant.defaultProfile

/**
 * Defaults are read when each instance is built, so later defaultProfile changes reach new
 * instances only; phone, email and the payload are mutable var fields that may become null.
 */
data class PremiumMasterCardInfoModel(
    override val firstName: String = defaultProfile.firstName,
    override val lastName: String = defaultProfile.lastName,
    override val city: String = defaultProfile.city,
    override val country: String = defaultProfile.countryName,
    override val address: String = defaultProfile.address,
    override val zipCode: String = defaultProfile.zipCode,
    override val state: String = defaultProfile.stateName,
    override var phone: String? = defaultProfile.phoneNumber,
    override var email: String? = defaultProfile.email,
    override val birthday: String? = defaultProfile.birthday,
    var createPremiumMasterCardData: CreatePremiumMasterCardData? = CreatePremiumMasterCardData()
) : BaseMasterCardInfoModel
