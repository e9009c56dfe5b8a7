/*
 * Parcelable offer record whose key and short and long texts all default to empty strings.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaveOfferByMerchantModel(
    val endecaKey: String = "",
    val offerTextShort: String = "",
    val offerTextLong: String = "",
) : Parcelable
