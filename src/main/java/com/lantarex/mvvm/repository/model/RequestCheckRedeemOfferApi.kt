/*
 * Packs an optional OfferRedeemModel, a uuid and a token into a Parcel. The offer comes first
 * behind an int flag, then the two strings, and CREATOR reads them back in that exact order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class RequestCheckRedeemOfferApi(
    val offer: OfferRedeemModel? = OfferRedeemModel(),
    val uuid: String? = "",
    val theToken: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A null offer writes only the 0 flag, so the strings follow it directly.
        if (offer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The offer writes its own fields straight into this parcel, after the 1 flag and
            // before uuid.
            offer.writeToParcel(parcel, flags)
        }

        parcel.writeString(uuid)
        parcel.writeString(theToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestCheckRedeemOfferApi> {

            // A leading 0 marks a missing offer
            override fun createFromParcel(parcel: Parcel) = RequestCheckRedeemOfferApi(
                if (parcel.readInt() == 0) null else OfferRedeemModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<RequestCheckRedeemOfferApi>(size)
        }
    }
}
