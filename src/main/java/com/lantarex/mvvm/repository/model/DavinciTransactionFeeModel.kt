/*
 * A monthly and yearly fee pair made Parcelable. Each nullable Double is written as an int flag, 0
 * for null and 1 for present, followed by the value only when present.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class DavinciTransactionFeeModel(
    val feeOfMonth: Double? = 0.0,
    val feeOfYear: Double? = 0.0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (feeOfMonth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(feeOfMonth)
        }
        if (feeOfYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(feeOfYear)
        }
    }

    companion object CREATOR : Parcelable.Creator<DavinciTransactionFeeModel> {
        override fun createFromParcel(parcel: Parcel): DavinciTransactionFeeModel {
            return DavinciTransactionFeeModel(
                if (parcel.readInt() == 0) null else parcel.readDouble() ,
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<DavinciTransactionFeeModel?> {
            return arrayOfNulls(size)
        }
    }
}
