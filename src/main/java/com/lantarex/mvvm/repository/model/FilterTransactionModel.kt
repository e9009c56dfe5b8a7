/*
 * Holds optional transaction filter criteria (a status, a start time and an end time) and parcels
 * them, writing a presence flag ahead of each nullable time.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class FilterTransactionModel(
    val status: String? = null,
    val startDate: Long? = null,
    val endDate: Long? = null
) : Parcelable
{
    // Each time is read as an int flag and then, only when the flag is nonzero, as a long, so a
    // zero flag yields null, matching writeToParcel.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() }

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        // Writes 1 and then the value when the time is set, otherwise only 0, so a null startDate
        // writes a single 0.
        startDate?.also {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        endDate?.also {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterTransactionModel> {
        override fun createFromParcel(parcel: Parcel): FilterTransactionModel {
            return FilterTransactionModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterTransactionModel?> {
            return arrayOfNulls(size)
        }
    }
}
