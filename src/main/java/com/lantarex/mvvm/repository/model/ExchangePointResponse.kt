/*
 * Carries an exchange result with a status code, transaction id and status, plus the attempt
 * counts required by CheckPINResponse, and lets Android pass it through a Parcel.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class ExchangePointResponse(
    val davinciStatusCode: String,
    val transactionId: String,
    val status: String,
    override val times: Int,
    override val maxValidAttempts: Int
) :
    CheckPINResponse, Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and a null string read
     * throws a NullPointerException because of the non-null assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(davinciStatusCode)
        parcel.writeString(transactionId)
        parcel.writeString(status)
        parcel.writeInt(times)
        parcel.writeInt(maxValidAttempts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExchangePointResponse> {
        override fun createFromParcel(parcel: Parcel): ExchangePointResponse {
            return ExchangePointResponse(parcel)
        }

        override fun newArray(size: Int): Array<ExchangePointResponse?> {
            return arrayOfNulls(size)
        }
    }
}
