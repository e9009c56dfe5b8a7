/*
 * Carries a cash back amount, value and type as a Parcelable so it can pass between Android
 * components.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class CashBackConfig(
    val amount: Double = 0.0,
    val valueCashBack: Double = 0.0,
    val type: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        parcel.writeDouble(valueCashBack)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashBackConfig> {
        /**
         * Reads two doubles and then the string, the same order writeToParcel writes them; a null
         * string makes the !! throw a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): CashBackConfig {
            return CashBackConfig(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CashBackConfig?> {
            return arrayOfNulls(size)
        }
    }
}
