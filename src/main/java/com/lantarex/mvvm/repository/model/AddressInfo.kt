/*
 * Holds five address strings, each defaulting to empty, and writes them to and reads them from an
 * Android Parcel so the object can be passed between components.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class AddressInfo(
    val address: String = "",
    val city: String = "",
    val state: String = "",
    val zipCode: String = "",
    val country: String = ""
) : Parcelable
{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zipCode)
        dest.writeString(country)
    }

    companion object CREATOR : Parcelable.Creator<AddressInfo> {

        /**
         * Reads the fields in the same order writeToParcel wrote them, and any other order would
         * mix them up; the !! makes a null string in the parcel throw rather than build the
         * object.
         */
        override fun createFromParcel(parcel: Parcel) = AddressInfo(address = parcel.readString()!!,city = parcel.readString()!!,
            state = parcel.readString()!!,zipCode = parcel.readString()!!,country = parcel.readString()!!)

        override fun newArray(size: Int): Array<AddressInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
}
