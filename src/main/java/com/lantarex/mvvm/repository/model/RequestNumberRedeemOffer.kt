/*
 * Parcels four strings that each default to empty: editionIds, endecaKeys, uuid and theToken. The
 * write order and the read order must match exactly.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class RequestNumberRedeemOffer(
    val editionIds: String = "",
    val endecaKeys: String = "",
    val uuid: String = "",
    val theToken: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(editionIds)
        parcel.writeString(endecaKeys)
        parcel.writeString(uuid)
        parcel.writeString(theToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestNumberRedeemOffer> {

            // Reads the strings in write order, so swapping two lines would swap their values
            // without any error. A null string throws on the !! assertion.
            override fun createFromParcel(parcel: Parcel) = RequestNumberRedeemOffer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<RequestNumberRedeemOffer>(size)
        }
    }
}
