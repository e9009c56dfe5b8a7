/*
 * Holds an error's exception text and message, both nullable, and moves them through a Parcel in
 * that order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class EntertainmentErrorModel(
    val exception: String? = "",
    val message: String? = ""
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exception)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EntertainmentErrorModel> {
        override fun createFromParcel(parcel: Parcel): EntertainmentErrorModel {
            // The read values are passed explicitly, so the constructor defaults never apply here:
            // a null written by writeToParcel comes back as null.
            return EntertainmentErrorModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<EntertainmentErrorModel?> {
            return arrayOfNulls(size)
        }
    }
}
