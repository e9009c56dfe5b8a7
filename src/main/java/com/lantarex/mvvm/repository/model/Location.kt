/*
 * Holds five strings, with the coordinates kept as text, and lets the whole record travel in an
 * Android Parcel through the CREATOR companion and writeToParcel.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class Location(
    val optionLocation: String,
    val latitude: String,
    val longitude: String,
    val logo: String,
    val imageKard: String
): Parcelable{
    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location{
             // Arguments are read in declaration order to match writeToParcel; since all five are
             // strings, swapping either side would put values into the wrong fields without any
             // error.
             return Location(parcel.readString()!!, parcel.readString()!!,  parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionLocation)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(logo)
        parcel.writeString(imageKard)
    }

}
