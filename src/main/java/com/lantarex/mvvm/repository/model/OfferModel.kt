/*
 * OfferModel carries one offer's fields, every one with a default, and makes them Parcelable so an
 * offer can cross Android component boundaries inside a Parcel. writeToParcel appends the fields
 * in constructor order, and CREATOR.createFromParcel reads them back in that same order, passing
 * them positionally to the constructor. The address, geo point and availability objects write and
 * read their own fields inline in the same stream. The write and read sequences must stay aligned
 * field for field, or every value after the first mismatch is read from the wrong bytes.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults allow a no-argument instance; redeemable is the only var, so it is the one field that
 * can change after construction.
 */
data class OfferModel(val id: String = "",
                      val endecaKey: String = "",
                      val offerAddress: AddressInfo? = AddressInfo(),
                      val offerPhone: String = "",
                      val geoPoint: GeoPointInfo? = GeoPointInfo(),
                      val offerTextShort: String = "",
                      val offerTextLong: String = "",
                      val validQualifier: String = "",
                      val value: String = "",
                      val editionIds: ArrayList<String>? = ArrayList(),
                      val expireDate: String = "", val startDate: String = "",
                      val createDate: String = "", val dollarValue: Double? = 0.0,
                      var redeemable: Boolean = true, val isValid: Boolean = false,
                      val category: String = "", val trackingCode: String = "",
                      val offerType: String = "", val distance: Double? = 0.0,
                      val offerPrice: Double? = 0.0, val offerTile: String? = "",
                      val paginationScore: Int? = 0, val availability: AvailabilityModel? = AvailabilityModel()) : Parcelable {

    // Nullable values are preceded by an int flag: 0 = null, 1 = present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Non-null String fields go straight to writeString, which is why the reader can apply !!
        // to readString for them.
        parcel.writeString(id)
        parcel.writeString(endecaKey)
        if (offerAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object is written without its class name, so the reader must call
            // AddressInfo.CREATOR directly rather than a generic Parcelable read.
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
        // The list has no presence flag: writeStringList records null itself, and
        // createStringArrayList then returns null.
        parcel.writeStringList(editionIds)
        parcel.writeString(expireDate)
        parcel.writeString(startDate)
        parcel.writeString(createDate)
        if (dollarValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(dollarValue)
        }
        // Booleans become 1 or 0 ints; the reader turns any non-zero value back into true.
        parcel.writeInt(if (redeemable) 1 else 0)
        parcel.writeInt(if (isValid) 1 else 0)
        parcel.writeString(category)
        parcel.writeString(trackingCode)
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
        // offerTile is nullable but needs no flag, since writeString accepts null and readString
        // is read here without !!.
        parcel.writeString(offerTile)
        if (paginationScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paginationScore)
        }
        if (availability == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            availability.writeToParcel(parcel, flags)
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so Kotlin stores its instance in a static CREATOR field on
     * OfferModel, where the Parcelable framework looks up the creator.
     */
    companion object CREATOR : Parcelable.Creator<OfferModel> {
        override fun createFromParcel(parcel: Parcel): OfferModel {
            return OfferModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else AddressInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else GeoPointInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) AvailabilityModel.CREATOR.createFromParcel(parcel) else null)
        }

        /**
         * Slots start as null so the framework can fill the array element by element.
         */
        override fun newArray(size: Int): Array<OfferModel?> {
            return arrayOfNulls(size)
        }
    }
}
