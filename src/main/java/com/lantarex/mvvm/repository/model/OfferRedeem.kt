/*
 * Holds the fields of one offer and flattens them to and from an Android Parcel. writeToParcel
 * writes the fields in constructor order, and CREATOR.createFromParcel reads them back
 * positionally in that same order. The two methods must therefore change together. The nested
 * address and geo-point values are written by their own writeToParcel and read back by their own
 * CREATOR.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class OfferRedeem(
    val id: String = "",
    val endecaKey: String = "",
    val offerAddress: AddressInfo? = AddressInfo(),
    val offerPhone: String = "",
    val geoPoint: GeoPointInfo? = GeoPointInfo(),
    val offerTextShort: String = "",
    val offerTextLong: String = "",
    val validQualifier: String = "",
    val value: String = "",
    val editionIds: String? = "",
    val expireDate: String = "",
    val startDate: String = "",
    val createDate: String = "",
    val dollarValue: Double? = 0.0,
    val redeemable: Boolean = false,
    val isValid: Boolean = false,
    val category: String = "",
    val offerType: String = "",
    val distance: Double? = 0.0,
    val offerPrice: Double? = 0.0,
    val offerTile: String? = "",
    val paginationScore: Int? = 0
) : Parcelable {

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these writes is the parcel layout. Adding, removing or reordering a field
        // without the same change in createFromParcel makes every later value read from the wrong
        // position.
        parcel.writeString(id)
        parcel.writeString(endecaKey)
        if (offerAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested layout is whatever AddressInfo writes, and the reader hands the parcel to
            // AddressInfo.CREATOR right after reading the flag.
            offerAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(offerPhone)
        if (geoPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            geoPoint.writeToParcel(parcel, flags)
        }
        parcel.writeString(offerTextShort)
        parcel.writeString(offerTextLong)
        parcel.writeString(validQualifier)
        parcel.writeString(value)
        // editionIds is a nullable String but gets no presence flag, because writeString accepts
        // null directly.
        parcel.writeString(editionIds)
        parcel.writeString(expireDate)
        parcel.writeString(startDate)
        parcel.writeString(createDate)
        if (dollarValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(dollarValue)
        }
        // Booleans travel as ints: true becomes 1 and false becomes 0. The reader treats any
        // nonzero value as true.
        parcel.writeInt(if (redeemable) 1 else 0)
        parcel.writeInt(if (isValid) 1 else 0)
        parcel.writeString(category)
        parcel.writeString(offerType)
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
        if (offerPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(offerPrice)
        }
        // offerTile is also a nullable String written without a flag.
        parcel.writeString(offerTile)
        if (paginationScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paginationScore)
        }
    }

    /**
     * Returning 0 declares that the flattened content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<OfferRedeem> {
        override fun createFromParcel(parcel: Parcel): OfferRedeem {
            // The `!!` on the non-null String slots throws if the parcel holds null there. Only
            // editionIds and offerTile are read without it. For example, if distance is null and
            // offerPrice is 3.5, the reader sees flag 0 and reads no double, then sees flag 1 and
            // reads 3.5.
            return OfferRedeem(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else AddressInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else GeoPointInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls that the framework fills when unparcelling lists.
         */
        override fun newArray(size: Int): Array<OfferRedeem?> {
            return arrayOfNulls(size)
        }
    }
}
