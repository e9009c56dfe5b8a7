/*
 * Describes an error with a nested LinkExitMetadata and parcels both inline: four strings come
 * first, then the metadata's five. The creator reads them back in that order, and fromThrowable
 * builds an error from a Throwable.
 */
package com.plaid.linkbase.models.connection

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

data class PlaidError(
    val displayMessage: String,
    val errorCode: String,
    val errorMessage: String? = null,
    val errorType: String? = null,
    val linkExitMetadata: LinkExitMetadata
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayMessage)
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
        parcel.writeString(errorType)
        // No class name is stored here, so the reader must call LinkExitMetadata.createFromParcel
        // at exactly this position.
        linkExitMetadata.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaidError> = object : Parcelable.Creator<PlaidError> {
            override fun createFromParcel(parcel: Parcel): PlaidError {
                return PlaidError(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    LinkExitMetadata.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PlaidError?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null Throwable gives errorMessage "No stack trace" and a null errorType. Otherwise
         * errorMessage holds the stack frames joined by Arrays.toString, and errorType holds the
         * localized message.
         */
        fun fromThrowable(e: Throwable?): PlaidError {
            return PlaidError(
                "Internal exception occurred",
                "499",
                e?.stackTrace?.let { Arrays.toString(it) } ?: "No stack trace",
                e?.localizedMessage,
                LinkExitMetadata()
            )
        }
    }
}
