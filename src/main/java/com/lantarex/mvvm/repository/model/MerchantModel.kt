/*
 * Holds one merchant record with its nested address, location and offer list, and makes it
 * Parcelable so it can pass between Android components. The address and distance properties build
 * display text, and getTotalOffers builds a plural-aware count from app resources. writeToParcel
 * and createFromParcel must stay in lockstep: each nullable nested value is preceded by a 0/1
 * flag, and the offer list also by its size, so any new field must be written and read at the same
 * position.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.Utils

data class MerchantModel(
    val merchantId: String = "",
    val merchantName: String = "",

    val merchantAddress: AddressInfo? = AddressInfo(),

    val merchantPhone: String = "",

    val geoPoint: GeoPointInfo? = GeoPointInfo(),

    val merchantCategory: String = "",

    val logoPath: String = "",

    val stubCopy: String = "",

    val googlePlaceID: String = "",

    val googleRating: String = "",

    val startDate: String = "",

    val firstCategory: String = "",

    val secondCategory: String = "",

    val cuisineType: String = "",

    val totalOfferCount: Int = 0,

    val offers: ArrayList<OfferModel>? = ArrayList()

) : Parcelable {

    val address: String
        get() {
            // A null merchantAddress, or any null part of it, is appended as the text "null",
            // giving for example "null, null, null, null, null".
            return StringBuilder().append(merchantAddress?.address).append(", ").
            append(merchantAddress?.city).append(", ").append(merchantAddress?.state).
            append(", ").append(merchantAddress?.zipCode).append(", ").append(merchantAddress?.country).toString()
        }

    val distance: String
        get() {
            // Computed again on every access, because a getter without a backing field stores
            // nothing.
            return Utils.getStringMiles(offers, geoPoint)
        }

    fun getTotalOffers(): String {
        // The plural form is picked from totalOfferCount, and the count is then passed to the
        // format as a String, so the resource placeholder must accept a string.
        val msg = MyApplication.instance.resources.getQuantityString(R.plurals.offer, totalOfferCount)
        return String.format(msg, totalOfferCount.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantId)
        parcel.writeString(merchantName)
        // A flag of 0 marks a missing address and 1 marks one whose own fields follow;
        // createFromParcel reads this flag first.
        if (merchantAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            merchantAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(merchantPhone)
        if (geoPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            geoPoint.writeToParcel(parcel, flags)
        }
        parcel.writeString(merchantCategory)
        parcel.writeString(logoPath)
        parcel.writeString(stubCopy)

        parcel.writeString(googlePlaceID)
        parcel.writeString(googleRating)
        parcel.writeString(startDate)
        parcel.writeString(firstCategory)
        parcel.writeString(secondCategory)
        parcel.writeString(cuisineType)


        // Written apart from offers.size, so this count and the list length can differ.
        parcel.writeInt(totalOfferCount)

        if (offers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size lets the reader loop exactly that many times; 3 offers are written as 1, 3,
            // then three OfferModel records.
            parcel.writeInt(offers.size)
            offers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    // Parcelling part
    companion object CREATOR : Parcelable.Creator<MerchantModel> {
        override fun createFromParcel(parcel: Parcel): MerchantModel {
            // Arguments follow constructor order, which is also the write order; each
            // readString()!! relies on writeToParcel never writing a null string.
            return MerchantModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { AddressInfo.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { GeoPointInfo.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let {
                    val size = parcel.readInt()
                    ArrayList<OfferModel>(size).apply {
                        repeat(size) { add(OfferModel.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MerchantModel?> {
            return arrayOfNulls(size)
        }
    }
}
