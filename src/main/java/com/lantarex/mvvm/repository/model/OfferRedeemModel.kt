/*
 * Holds an endecaKey and editionIds pair and flattens it to and from a Parcel as two strings.
 * writeToParcel and createFromParcel use the same order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class OfferRedeemModel(
    var endecaKey: String? = "",
    var editionIds: String? = ""
) : Parcelable {

    /**
     * Both fields are nullable and are written directly. createFromParcel reads them without `!!`,
     * so a null value survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endecaKey)
        parcel.writeString(editionIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferRedeemModel> {
        override fun createFromParcel(parcel: Parcel): OfferRedeemModel {
            return OfferRedeemModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OfferRedeemModel?> {
            return arrayOfNulls(size)
        }
    }
}
