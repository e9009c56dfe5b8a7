/*
 * Describes a single gift card and copies it to and from an Android Parcel. writeToParcel and
 * createFromParcel have to keep the same field order, because Parcel reads are positional and any
 * mismatch shifts every later value.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Gift card item.
 * Parcelable implementation included; each nullable number is preceded by a presence flag.
 */
data class GiftCardModel(
    val id: Int? = -1,
    var currency: String? = "",
    val thumb: String? = "",
    val cert_value: String? = "",
    val purchase_value: String? = "",
    val name: String? = "",
    val type: Int? = 0,
    var isChecked: Boolean? = false
) : Parcelable {

    /**
     * A null id writes only the flag 0, and a present id writes 1 followed by the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(currency)
        parcel.writeString(thumb)
        parcel.writeString(cert_value)
        parcel.writeString(purchase_value)
        parcel.writeString(name)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        // The value is copied into a local because isChecked is a var, and a var property cannot
        // be smart-cast to non-null.
        val isChecked = this.isChecked
        if (isChecked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The boolean is stored as an int, 1 for true and 0 for false.
            parcel.writeInt(if (isChecked) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftCardModel> {
        override fun createFromParcel(parcel: Parcel): GiftCardModel {
            // Each flag is read before its value; a flag of 0 skips the second read, so a null id
            // leaves the next read on currency.
            return GiftCardModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GiftCardModel?> {
            return arrayOfNulls(size)
        }
    }

}
