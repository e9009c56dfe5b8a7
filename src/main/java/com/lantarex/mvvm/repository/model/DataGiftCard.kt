/*
 * Carries gift card fields across Android Parcels. writeToParcel puts an int marker before each
 * nullable number or boolean: 0 for null, or 1 followed by the value. Strings are written directly
 * because writeString accepts null. createFromParcel reads the same sequence in the same order, so
 * adding or reordering a field means changing both methods together.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class DataGiftCard(

    val id: Long? = 0,
    val amount: Double? = 0.0,
    val name: String? = "",
    val cardNum: String? = "",
    val originAmount: Double? = 0.0,
    val qrCode: String? = "",
    val isRedeem: Boolean? = false,
    val isNFC: Boolean? = false,
    val remainingValue: Double? = 0.0

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            if (amount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(amount)
            }
            writeString(name)
            writeString(cardNum)
            if (originAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(originAmount)
            }
            writeString(qrCode)
            if (isRedeem == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Booleans travel as ints, so isRedeem = false writes 1 (present) then 0 (false).
                writeInt(if (isRedeem) 1 else 0)
            }
            if (isNFC == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isNFC) 1 else 0)
            }
            if (remainingValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(remainingValue)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataGiftCard> {
        override fun createFromParcel(parcel: Parcel): DataGiftCard {
            // Arguments are evaluated top to bottom, matching the write order. Each marker read
            // decides whether a value follows: a null id takes one int, while id = 5 takes the int
            // 1 plus a long.
            return DataGiftCard(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<DataGiftCard?> {
            return arrayOfNulls(size)
        }
    }
}
