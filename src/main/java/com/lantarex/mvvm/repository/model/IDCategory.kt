/*
 * Wraps one optional category id so it can be passed through a Parcel.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class IDCategory(
    var id: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag followed by the value
        val id = this.id
        // Reading id into a local lets the smart cast work on the mutable property.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IDCategory> {
        override fun createFromParcel(parcel: Parcel): IDCategory {
            // A flag of 0 rebuilds the category with a null id; any other flag reads the stored
            // value.
            return IDCategory(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<IDCategory?> {
            return arrayOfNulls(size)
        }
    }

}
