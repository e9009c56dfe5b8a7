/*
 * Holds a year and a list of month strings, and can be packed into a Parcel. The year is written
 * as a presence flag plus its value, and the months go through writeStringList. The constructor
 * reads both back with createStringArrayList in that same order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class CommissionExecuteTime( val year: Int? = null, val month: ArrayList<String>? = arrayListOf()):Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),  // Nullable Int: an int flag precedes the value
        parcel.createStringArrayList()  // Nullable ArrayList<String>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Int flag marks whether year is present
        if (year == null) {
            parcel.writeInt(0)  // Null ise 0
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year!!)
        }
        // writeStringList records a null list itself, so no separate flag is written here, and
        // createStringArrayList returns null for it.
        parcel.writeStringList(month)  // Nullable ArrayList<String>
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommissionExecuteTime> {
        override fun createFromParcel(parcel: Parcel): CommissionExecuteTime {
            return CommissionExecuteTime(parcel)
        }

        override fun newArray(size: Int): Array<CommissionExecuteTime?> {
            return arrayOfNulls(size)
        }
    }
}
