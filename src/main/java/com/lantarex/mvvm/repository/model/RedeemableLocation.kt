/*
 * Parcels a location's id and address, writing a presence flag before the nullable id so a null id
 * survives the round trip.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class RedeemableLocation(
        val id: Int? = -1,
        val address: String? = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {

        // Flag 0 marks a null id; otherwise 1 then the id, so id 7 writes 1, 7.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }

        out.writeString(address)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedeemableLocation> = object : Parcelable.Creator<RedeemableLocation> {
            // The first int is the flag; a nonzero flag means the next int is the id, then the
            // address follows.
            override fun createFromParcel(parcel: Parcel) = RedeemableLocation(if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }, parcel.readString())

            override fun newArray(i: Int) = arrayOfNulls<RedeemableLocation?>(i)

        }
    }
}
