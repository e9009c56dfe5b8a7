/*
 * Describes a failed donation by project name, status code and an optional limit, and can be
 * parcelled to pass between Android components.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class DonateFailed(
    val projectName: String,
    val statusCode: String,
    val limit: String?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(projectName)
        parcel.writeString(statusCode)
        parcel.writeString(limit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DonateFailed> {
        override fun createFromParcel(parcel: Parcel): DonateFailed {
            // Reads in write order. projectName and statusCode must come back non-null or !!
            // throws, while limit is read without !!, so a null limit round-trips as null.
            return DonateFailed(parcel.readString()!!, parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<DonateFailed?> {
            return arrayOfNulls(size)
        }
    }
}
