/*
 * Carries redeemed offer details between Android components as a Parcelable, writing its five
 * strings in field order and reading them back through CREATOR.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class RedeemOfferModel(
        val validationCode: String = "",
        val merchantName: String = "",
        val redemptionDate: String = "",
        val expiryDate: String = "",
        val voucher: String? = ""
) : Parcelable {
    /**
     * This write order fixes the read order in createFromParcel; reorder both together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(validationCode)
        out.writeString(merchantName)
        out.writeString(redemptionDate)
        out.writeString(expiryDate)
        out.writeString(voucher)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedeemOfferModel> = object : Parcelable.Creator<RedeemOfferModel> {
            // A null string read back becomes empty, except voucher, which stays nullable.
            override fun createFromParcel(parcel: Parcel) = RedeemOfferModel(parcel.readString() ?: "", parcel.readString() ?: "",
                    parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<RedeemOfferModel?>(size)

        }
    }
}
