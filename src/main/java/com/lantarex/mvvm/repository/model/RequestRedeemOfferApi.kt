/*
 * Bundles an offer, a voucher, a uuid and a token into one parcelable redeem request, with
 * equality and hashing over all four; each property is nullable but defaults to a new model or an
 * empty string.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestRedeemOfferApi(
    val offer: OfferRedeemModel? = OfferRedeemModel(),
    val uuid: String? = "",
    val voucher: VoucherModel? = VoucherModel(),
    val theToken: String? = ""
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RequestRedeemOfferApi
        if (offer != other.offer) return false
        if (uuid != other.uuid) return false
        if (voucher != other.voucher) return false
        if (theToken != other.theToken) return false
        return true
    }
    override fun hashCode(): Int {
        // Kotlin's Any?.hashCode() returns 0 for null, so a null property cannot throw here.
        var result = offer.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + voucher.hashCode()
        result = 31 * result + theToken.hashCode()
        return result
    }
}
