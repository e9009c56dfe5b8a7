/*
 * Holds a latitude and longitude pair, each defaulting to 0.0, that can be passed through an
 * Android Parcel.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class GeoPointInfo(
        val latitude: Double = 0.0,
        val longitude: Double = 0.0
) : Parcelable {
    /**
     * Reads latitude and then longitude, the same order writeToParcel writes them, and swapping
     * either side would swap the coordinates.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeoPointInfo> {
        override fun createFromParcel(parcel: Parcel): GeoPointInfo {
            return GeoPointInfo(parcel)
        }

        override fun newArray(size: Int): Array<GeoPointInfo?> {
            return arrayOfNulls(size)
        }
    }

}
