/*
 * Carries an id and a token as a Parcelable so they can be passed between Android components. Both
 * are written and read back in one fixed order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class RequestCategoryOffersApi(
    var id: String,
    var theToken: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(id)
        parcel.writeString(theToken)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestCategoryOffersApi> {

            // Reads in write order, id then theToken; a null string in the parcel throws on the !!
            // assertion.
            override fun createFromParcel(parcel: Parcel) = RequestCategoryOffersApi(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<RequestCategoryOffersApi>(size)
        }
    }
}
