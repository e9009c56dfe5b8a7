/*
 * Tokens holds one money account's token, holder, address and balance fields, made Parcelable by
 * hand so it can travel between Android components in a Bundle or Intent. writeToParcel flattens
 * the fields in a fixed sequence, and CREATOR.createFromParcel reads them back by position in that
 * same sequence. Booleans travel as ints.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parameter order matters because createFromParcel passes values by position. The "" defaults
 * apply only when an argument is omitted; readString can return null, so the String fields are
 * nullable.
 */
data class Tokens(

    val moneyAccountId: Long = 0,

    val tokenValue: String? = "",

    val accountType: String? = "",

    val tokenStatus: String? = "",

    val last4: String? = "",

    val currency: String? = "",

    val accountStatus: String? = "",

    val kashKardType: String? = "",

    val firstName: String? = "",

    val lastName: String? = "",

    val cardExpiry: String? = "",

    val address1: String? = "",

    val address2: String? = "",

    val zipCode: String? = "",

    val tenant: String? = "",

    val state: String? = "",

    val city: String? = "",

    val country: String? = "",

    val cardType: String? = "",

    val balance: Double = 0.0,

    val photo: String? = "",

    val timestamp: String? = "",

    val walletAddress: String? = "",

    val defaultCard: Boolean = false,

    val businessName: String? = "",

    val bankName: String? = "",

    val ccTypeCode: String? = "",

    val ccTypeName: String? = "",

    val isDavinciCard: Boolean = false,

    val disabled: Boolean = false

): Parcelable {
    /**
     * The write order must match the read order in createFromParcel exactly. A new field has to be
     * written and read at the same position, or every later value shifts. flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(moneyAccountId)
        parcel.writeString(tokenValue)
        parcel.writeString(accountType)
        parcel.writeString(tokenStatus)
        parcel.writeString(last4)
        parcel.writeString(currency)
        parcel.writeString(accountStatus)
        parcel.writeString(kashKardType)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(cardExpiry)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(zipCode)
        parcel.writeString(tenant)
        parcel.writeString(state)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(cardType)
        parcel.writeDouble(balance)
        parcel.writeString(photo)
        parcel.writeString(timestamp)
        parcel.writeString(walletAddress)
        // Booleans are encoded as 1 or 0 and decoded with != 0, so any non-zero int reads back as
        // true.
        parcel.writeInt(if (defaultCard) 1 else 0)
        parcel.writeString(businessName)
        parcel.writeString(bankName)
        parcel.writeString(ccTypeCode)
        parcel.writeString(ccTypeName)
        parcel.writeInt(if (isDavinciCard) 1 else 0)
        parcel.writeInt(if (disabled) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, and naming the companion
     * object CREATOR makes Kotlin expose it as that field.
     */
    companion object CREATOR : Parcelable.Creator<Tokens> {
        override fun createFromParcel(parcel: Parcel): Tokens {
            // Arguments are read in the same order writeToParcel wrote them. For example, balance
            // is the 20th value read because it was the 20th value written.
            return Tokens(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * This builds arrays of this type when unparcelling typed arrays. The slots stay null
         * until they are filled.
         */
        override fun newArray(size: Int): Array<Tokens?> {
            return arrayOfNulls(size)
        }
    }
}
