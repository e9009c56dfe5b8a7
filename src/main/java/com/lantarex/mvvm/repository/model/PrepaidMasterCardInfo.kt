/*
 * Holds cardholder details for a prepaid card, with the same defaultProfile defaults as the
 * premium model but no creation payload.
 */
package com.lantarex.mvvm.repository.model

import com.lantarex.globals.Constant.defaultProfile

/**
 * country and state take defaultProfile's countryName and stateName; as a data class, equality and
 * copy cover all ten fields, including the mutable phone and email.
 */
data class PrepaidMasterCardInfo(
    override val firstName: String = defaultProfile.firstName,
    override val lastName: String = defaultProfile.lastName,
    override val city: String = defaultProfile.city,
    override val country: String = defaultProfile.countryName,
    override val address: String = defaultProfile.address,
    override val zipCode: String = defaultProfile.zipCode,
    override val state: String = defaultProfile.stateName,
    override var phone: String? = defaultProfile.phoneNumber,
    override var email: String? = defaultProfile.email,
    override val birthday: String? = defaultProfile.birthday
) : BaseMasterCardInfoModel
