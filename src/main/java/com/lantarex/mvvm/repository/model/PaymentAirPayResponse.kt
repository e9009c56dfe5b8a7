/*
 * Holds the result of a payment call, including the failed donations and the PIN attempt counters
 * required by CheckPINResponse, and makes it Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Each nullable Double
 * and the failure list is preceded by an int marker, where 0 means null and 1 means a value
 * follows. The list also carries its size before its items.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentAirPayResponse(
    val status: String,
    val statusCode: String,
    val message: String,
    val transactionID: String,
    val amount: String,
    val remainingValue: Double? = null,
    val imageKard: String? = null,
    val typeKard: String? = null,
    val originalAmount: Double? = null,
    val imagePaySuccess: String,
    val userInfo: UserInfo,
    val donateFaileds: List<DonateFailed>?,
    val fee: Double,
    val limit: String? = "0",
    override val times: Int,
    override val maxValidAttempts: Int
): CheckPINResponse, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(statusCode)
        parcel.writeString(message)
        parcel.writeString(transactionID)
        parcel.writeString(amount)
        // The 0/1 marker tells createFromParcel whether a double follows. A null writes only 0, so
        // the reader must not call readDouble in that case.
        if (remainingValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(remainingValue)
        }
        parcel.writeString(imageKard)
        parcel.writeString(typeKard)
        if (originalAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(originalAmount)
        }
        parcel.writeString(imagePaySuccess)
        // UserInfo is written with its class name, so the reader calls readParcelable at this
        // exact position.
        parcel.writeParcelable(userInfo, flags)
        // The layout is marker, then count, then each DonateFailed written inline without a class
        // name. That is why the reader calls DonateFailed.createFromParcel directly instead of
        // readParcelable.
        if (donateFaileds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(donateFaileds.size)
            donateFaileds.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeDouble(fee)
        // limit can be null despite its "0" default. writeString accepts null, and readString
        // gives it back as null.
        parcel.writeString(limit)
        parcel.writeInt(times)
        parcel.writeInt(maxValidAttempts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentAirPayResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentAirPayResponse {
            // Reads the fields in writeToParcel's order. A null read into one of the non-null
            // String fields or userInfo throws through the !! operator.
            return PaymentAirPayResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()!!,
                parcel.readParcelable(UserInfo::class.java.classLoader)!!,
                if (parcel.readInt() != 0) mutableListOf<DonateFailed>().apply {
                    // With marker 1 and count 2, two items are read. With marker 0, the field
                    // becomes null rather than an empty list.
                    repeat(parcel.readInt()) {
                        add(DonateFailed.createFromParcel(parcel))
                    }
                } else null,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PaymentAirPayResponse?> {
            return arrayOfNulls(size)
        }
    }
}
