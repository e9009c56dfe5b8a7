/*
 * Holds the details of a cancelled Link session and moves them between Android components as a
 * Parcelable. fromLinkData builds one from a string map. The private parcel constructor rebuilds
 * one from the five strings that writeToParcel emits, so both must list the fields in the same
 * order.
 */
package com.plaid.linkbase.models.connection

import android.os.Parcel
import android.os.Parcelable

/**
 * Only linkSessionId is required, and the other four fields default to null, so callers can name
 * just the fields they have.
 */
data class LinkCancellation(
    val linkSessionId: String,
    val institutionId: String? = null,
    val institutionName: String? = null,
    val status: String? = null,
    val exitStatus: String? = null,
) : Parcelable {
    /**
     * Five strings, read in the order writeToParcel writes them. The !! makes a null linkSessionId
     * slot throw on unparcel.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Null strings are written as nulls, so the four optional fields come back as null after
        // unparceling.
        parcel.writeString(linkSessionId)
        parcel.writeString(institutionId)
        parcel.writeString(institutionName)
        parcel.writeString(status)
        parcel.writeString(exitStatus)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkCancellation> =
            object : Parcelable.Creator<LinkCancellation> {
                override fun createFromParcel(parcel: Parcel): LinkCancellation {
                    return LinkCancellation(parcel)
                }

                override fun newArray(size: Int): Array<LinkCancellation?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Only "link_session_id" is required, and getValue throws NoSuchElementException when it
         * is absent. The other keys yield null when missing, matching the constructor defaults.
         */
        fun fromLinkData(linkData: Map<String, String>): LinkCancellation {
            val linkSessionId = linkData.getValue("link_session_id")
            val institutionId = linkData["institution_id"]
            val institutionName = linkData["institution_name"]
            val status = linkData["status"]
            val exitStatus = linkData["exit_status"]

            // Extra keys in linkData are ignored, because only the five named keys are read.
            return LinkCancellation(
                linkSessionId,
                institutionId,
                institutionName,
                status,
                exitStatus,
            )
        }
    }
}
