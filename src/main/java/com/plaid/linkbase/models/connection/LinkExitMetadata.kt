/*
 * Carries five optional strings describing a session at exit and moves them through an Android
 * Parcel; writeToParcel and createFromParcel must keep the same field order, because each string
 * is read back by position alone.
 */
package com.plaid.linkbase.models.connection

import android.os.Parcel
import android.os.Parcelable

/*
    metadata about the credential workflow when a user exits.
 */
data class LinkExitMetadata(
    val linkSessionId: String? = null,
    val institutionName: String? = null,
    val institutionId: String? = null,
    val requestId: String? = null,
    val status: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkSessionId)
        parcel.writeString(institutionName)
        parcel.writeString(institutionId)
        parcel.writeString(requestId)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * PlaidError reads a nested instance by calling createFromParcel here directly, so these five
     * reads must stay in step with writeToParcel.
     */
    companion object CREATOR: Parcelable.Creator<LinkExitMetadata> {
        override fun createFromParcel(parcel: Parcel): LinkExitMetadata {
            return LinkExitMetadata(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LinkExitMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
