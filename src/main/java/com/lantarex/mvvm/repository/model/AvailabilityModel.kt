/*
 * Carries two counts, available and used, which both default to zero, and makes them parcelable
 * for Android.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class AvailabilityModel(
    val available: Int = 0,
    val used: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(available)
        dest.writeInt(used)

    }

    companion object CREATOR : Parcelable.Creator<AvailabilityModel> {

        /**
         * Reads the two ints back in write order, available first and then used; swapping the
         * order on either side would silently swap the values.
         */
        override fun createFromParcel(parcel: Parcel) = AvailabilityModel(
            available = parcel.readInt(),
            used = parcel.readInt()
        )

        override fun newArray(size: Int): Array<AvailabilityModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
}
