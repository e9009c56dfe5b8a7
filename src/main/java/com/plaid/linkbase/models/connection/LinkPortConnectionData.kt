/*
 * Holds two tokens and parcels them in declaration order, and reads them back in that same order.
 */
package com.plaid.linkbase.models.connection

import android.os.Parcel
import android.os.Parcelable

data class LinkPortConnectionData(
    val privacy_portal_item_token: String,
    val consumer_item_tokens: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(privacy_portal_item_token)
        parcel.writeString(consumer_item_tokens)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<LinkPortConnectionData> {
        /**
         * The first token is non-null in the constructor, so the !! throws if the parcel held null
         * at that position; the second token stays nullable.
         */
        override fun createFromParcel(parcel: Parcel): LinkPortConnectionData {
            return LinkPortConnectionData(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LinkPortConnectionData?> {
            return arrayOfNulls(size)
        }
    }
}
