/*
 * Parcelable request for saving an offer: merchant name and offer texts default to empty strings,
 * while merchant has no default and must always be supplied.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestSaveOfferApi(
    val merchantName: String? = "",
    val offerTextShort: String = "",
    val offerTextLong: String = "",
    val offerEndecaKey: String = "",
    val validQualifier: String = "",
    val merchant: MerchantModel
) : Parcelable
