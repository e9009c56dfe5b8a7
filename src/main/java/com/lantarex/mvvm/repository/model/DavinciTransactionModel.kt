/*
 * Carries one transaction record as 21 string fields and lets Android pass it between components
 * through a Parcel. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two lists must change
 * together. Every field is non-null, and reading asserts that each string came back non-null.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class DavinciTransactionModel(
        val authAmount: String,
        val authDate: String,
        val cardholderadj: String,
        val comment: String,
        val currency: String,
        val customerServiceReason: String,
        val description: String,
        val inserted: String,
        val localAmount: String,
        val merchantName: String,
        val postAmount: String,
        val postDate: String,
        val purse: String,
        val reference: String,
        val responseReason: String,
        val reversal: String,
        val tolerance: String,
        val txnType: String,
        val uid: String,
        val utcinserted: String,
        val utcpostDate: String
) : Parcelable {
    /**
     * The order here is the wire format: all fields are strings, so moving a write without moving
     * its matching read silently puts one field's text into another.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authAmount)
        parcel.writeString(authDate)
        parcel.writeString(cardholderadj)
        parcel.writeString(comment)
        parcel.writeString(currency)
        parcel.writeString(customerServiceReason)
        parcel.writeString(description)
        parcel.writeString(inserted)
        parcel.writeString(localAmount)
        parcel.writeString(merchantName)
        parcel.writeString(postAmount)
        parcel.writeString(postDate)
        parcel.writeString(purse)
        parcel.writeString(reference)
        parcel.writeString(responseReason)
        parcel.writeString(reversal)
        parcel.writeString(tolerance)
        parcel.writeString(txnType)
        parcel.writeString(uid)
        parcel.writeString(utcinserted)
        parcel.writeString(utcpostDate)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR, which a companion object
     * with that name provides.
     */
    companion object CREATOR : Parcelable.Creator<DavinciTransactionModel> {
        override fun createFromParcel(parcel: Parcel): DavinciTransactionModel {
            // Positional arguments follow the write order from authAmount to utcpostDate. A null
            // read, for example from a parcel holding fewer strings, throws NullPointerException
            // at its !! rather than building a model with a null field.
            return DavinciTransactionModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DavinciTransactionModel?> {
            return arrayOfNulls(size)
        }
    }
}
