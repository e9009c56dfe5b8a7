/*
 * Makes a three-string record parcelable: writeToParcel writes name, last4 and accountTypeEnum,
 * and createFromParcel reads them back in that same order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val name: String?,
    val last4: String?,
    val accountTypeEnum: String?

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Parcel values are positional, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(name)
        parcel.writeString(last4)
        parcel.writeString(accountTypeEnum)
    }

    override fun describeContents() = 0
}
