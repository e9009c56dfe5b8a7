/*
 * Represents one attribute value with a price and a selected flag. It can be parcelled on its own
 * or nested inside ListAttribute, which calls its writeToParcel and createFromParcel directly.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class LstAttributeValue(
    val valueAttribute: String,
    val priceByAttribute: Double,
    val selected: Boolean): Parcelable {
    companion object CREATOR : Parcelable.Creator<LstAttributeValue> {
        override fun createFromParcel(parcel: Parcel): LstAttributeValue {
            // The flag is stored as an int, 1 for true, so any nonzero value reads back as true.
            return LstAttributeValue(parcel.readString()!!, parcel.readDouble(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LstAttributeValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(valueAttribute)
        parcel.writeDouble(priceByAttribute)
        parcel.writeInt(if (selected) 1 else 0)
    }
}
