/*
 * Bundles a public token, connection metadata and optional LinkPortConnectionData into one
 * Parcelable, built from a string map of link results through fromLinkData. Writing is nested: the
 * token comes first, then LinkConnectionMetadata writes its accounts, institution fields, session
 * id and raw map, then a presence flag and the optional port data follow. Reading walks the same
 * order through the private Parcel constructors, so any change on the write side must be mirrored
 * on the read side.
 */
package com.plaid.linkbase.models.connection

import android.os.Parcel
import android.os.Parcelable

data class LinkConnection(
    val publicToken: String,
    val linkConnectionMetadata: LinkConnectionMetadata,
    val linkPortConnectionData: LinkPortConnectionData? = null,
) : Parcelable {
    /**
     * Reads the fields back in write order, and the presence int decides whether
     * LinkPortConnectionData follows: 1 means it does, 0 means null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        LinkConnectionMetadata.createFromParcel(parcel),
        if (parcel.readInt() != 0) {
            LinkPortConnectionData.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
    )

    data class LinkConnectionMetadata(
        val accounts: List<LinkAccount>,
        val institutionId: String? = null,
        val institutionName: String? = null,
        val linkSessionId: String,
        val rawData: Map<String, String> = emptyMap(),
    ) : Parcelable {
        // Collections are length-prefixed: with two accounts the Parcel holds 2 followed by two
        // LinkAccount records. Map keys and values use !!, so a null string there throws.
        private constructor(parcel: Parcel) : this(
            mutableListOf<LinkAccount>().apply {
                repeat(parcel.readInt()) {
                    add(LinkAccount.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            mutableMapOf<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            },
        )

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(accounts.size)
            // Each account writes its fields inline with no per-item marker, so this relies on
            // LinkAccount.CREATOR reading exactly that layout.
            accounts.forEach { it.writeToParcel(parcel, 0) }
            parcel.writeString(institutionId)
            parcel.writeString(institutionName)
            parcel.writeString(linkSessionId)
            parcel.writeInt(rawData.size)
            rawData.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LinkConnectionMetadata> {
            override fun createFromParcel(parcel: Parcel): LinkConnectionMetadata {
                return LinkConnectionMetadata(parcel)
            }

            override fun newArray(size: Int): Array<LinkConnectionMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(publicToken)
        linkConnectionMetadata.writeToParcel(parcel, 0)
        // The flag is written before the payload so the reader knows whether port data follows.
        if (linkPortConnectionData != null) {
            parcel.writeInt(1)
            linkPortConnectionData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkConnection> =
            object : Parcelable.Creator<LinkConnection> {
                override fun createFromParcel(parcel: Parcel): LinkConnection {
                    return LinkConnection(parcel)
                }

                override fun newArray(size: Int): Array<LinkConnection?> {
                    return arrayOfNulls(size)
                }
            }

        fun fromLinkData(
            linkData: Map<String, String>,
            accounts: List<LinkAccount>,
            linkConnectionData: LinkPortConnectionData?,
        ): LinkConnection {
            // getValue throws NoSuchElementException when the key is absent, so public_token and
            // link_session_id are required, while both institution fields may be missing.
            val publicToken = linkData.getValue("public_token")

            val metadata =
                LinkConnectionMetadata(
                    accounts = accounts,
                    institutionId = linkData["institution_id"],
                    institutionName = linkData["institution_name"],
                    linkSessionId = linkData.getValue("link_session_id"),
                    rawData =
                        linkData.mapValues {
                            it.value ?: ""
                        },
                )
            return LinkConnection(
                publicToken,
                linkConnectionMetadata = metadata,
                linkPortConnectionData = linkConnectionData,
            )
        }
    }
}
