/*
 * Carries one account's id and optional descriptive strings as an Android Parcelable so it can
 * travel in a Parcel, such as inside an Intent. Instances come either from an ApiAccount through
 * fromAccount or from a Parcel through CREATOR. The private Parcel constructor must read the
 * fields in the same order writeToParcel writes them.
 */
package com.plaid.linkbase.models.connection

import android.os.Parcel
import android.os.Parcelable
import com.plaid.ApiAccount

data class LinkAccount(
    val accountId: String,
    val accountName: String?,
    val accountNumber: String?,
    val accountType: String?,
    val accountSubType: String?,
    val verificationStatus: String?,
) : Parcelable {
    /**
     * Reads the six strings in write order; accountId uses !!, so a null in that position throws
     * NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(accountId)
        parcel.writeString(accountName)
        parcel.writeString(accountNumber)
        parcel.writeString(accountType)
        parcel.writeString(accountSubType)
        parcel.writeString(verificationStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun fromAccount(account: ApiAccount): LinkAccount {
            return LinkAccount(
                accountId = account.id,
                accountName = account.meta?.name,
                accountNumber = account.meta?.number,
                accountType = account.type,
                accountSubType = account.subtype,
                verificationStatus = account.verificationStatus,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LinkAccount> =
            object : Parcelable.Creator<LinkAccount> {
                override fun createFromParcel(parcel: Parcel): LinkAccount {
                    return LinkAccount(parcel)
                }

                override fun newArray(size: Int): Array<LinkAccount?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
