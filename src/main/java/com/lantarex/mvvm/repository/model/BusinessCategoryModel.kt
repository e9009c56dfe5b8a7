/*
 * Holds one business category plus a UI selection flag, and flattens it to and from an Android
 * Parcel so it can pass between components. The secondary constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR routes unparceling through that constructor.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class BusinessCategoryModel(
    var id: Int,
    var name: String,
    val status: Long?,
    val shortName: String?,
    val logo: String?,
    val order: Long?,
    var isSelectedItem : Boolean = false
) : Parcelable {
    // Nullable Long values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // A 0 or 1 flag comes before the value so the reader knows whether a Long follows; for
        // example, status 5 writes 1 then 5, while null writes only 0.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(status)
        }
        parcel.writeString(shortName)
        parcel.writeString(logo)
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(order)
        }
        // Stored as an int because the reader turns any nonzero value back into true.
        parcel.writeInt(if (isSelectedItem) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusinessCategoryModel> {
        override fun createFromParcel(parcel: Parcel): BusinessCategoryModel {
            return BusinessCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<BusinessCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
