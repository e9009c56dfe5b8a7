/*
 * Holds the details of one purchased gift card and flattens them into an Android Parcel so the
 * object can be passed between components. writeToParcel writes every property in constructor
 * order. The CREATOR companion rebuilds an instance by reading the same values back in that exact
 * order. The two sequences must stay in step, because Parcel data carries no field names. Nullable
 * non-string values are preceded by a presence flag, and the Location list hands each element to
 * Location's own parcel methods.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so callers can build partial instances. times and maxValidAttempts
 * fulfil the CheckPINResponse contract and are parcelled last.
 */
data class GiftCardDetailModel(
        val idTransaction: Long = -1,
        val cert_value: Double = 0.0,
        val imgThumbnail: String = "",
        val merchantName: String = "",
        val cert_barcode_url: String? = "",
        val cert_barcode_text: String? = "",
        val cardNum: String = "",
        val pin: String? = "",
        val imgCard: String = "",
        val message: String? = "",
        val dateTime: String = "",
        val delivery_date: String? = "",
        val virtual_cert_landing_link: String? = "",
        val giftango_cert_id_string: String? = "",
        val email_cert_mobile_card_image_url: String? = "",
        val cert_terms_conditions: String = "",
        val cert_cashier_instructions: String? = "",
        val giftango_pin_id_string: String? = "",
        val partner_cert_id_string: String? = "",
        val idGiftItem: Int = 0,
        val currency: String = "",
        val purchase_value: String = "",
        val imgFolder: String = "",
        val isDelivery: Int = 0,
        val cardNameReceiver: String = "",
        val cardNameSender: String = "",
        val email_cert_card_image_url: String? = "",
        val isGiftKard: Int? = -1,
        val giftKardUserId: Long? = -1,
        val redeemedCode: String? = "",
        val type: Int = 0,
        val location: ArrayList<Location>? = arrayListOf(),
        override val times: Int = 0,
        override val maxValidAttempts: Int = 0
) : Parcelable, CheckPINResponse {

    /**
     * Order matters here. Adding, removing or moving a write needs the matching read in
     * createFromParcel to change the same way, or every later value is read from the wrong
     * position. Nullable strings go straight to writeString because it records null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idTransaction)
        parcel.writeDouble(cert_value)
        parcel.writeString(imgThumbnail)
        parcel.writeString(merchantName)
        parcel.writeString(cert_barcode_url)
        parcel.writeString(cert_barcode_text)
        parcel.writeString(cardNum)
        parcel.writeString(pin)
        parcel.writeString(imgCard)
        parcel.writeString(message)
        parcel.writeString(dateTime)
        parcel.writeString(delivery_date)
        parcel.writeString(virtual_cert_landing_link)
        parcel.writeString(giftango_cert_id_string)
        parcel.writeString(email_cert_mobile_card_image_url)
        parcel.writeString(cert_terms_conditions)
        parcel.writeString(cert_cashier_instructions)
        parcel.writeString(giftango_pin_id_string)
        parcel.writeString(partner_cert_id_string)
        parcel.writeInt(idGiftItem)
        parcel.writeString(currency)
        parcel.writeString(purchase_value)
        parcel.writeString(imgFolder)
        parcel.writeInt(isDelivery)
        parcel.writeString(cardNameReceiver)
        parcel.writeString(cardNameSender)
        parcel.writeString(email_cert_card_image_url)
        // A 0 flag means null and nothing follows it. A 1 flag is followed by the value, so
        // isGiftKard = 5 writes 1 then 5.
        if (isGiftKard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isGiftKard)
        }

        if (giftKardUserId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(giftKardUserId!!)
        }

        parcel.writeString(redeemedCode)
        parcel.writeInt(type)
        // The list is written as a presence flag, then its size, then each element. A two-element
        // list writes 1, 2 and the two Location payloads, while null writes a single 0. An empty
        // list writes 1 then 0, so it stays distinct from null after the round trip.
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(location.size)
            location?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(times)
        parcel.writeInt(maxValidAttempts)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftCardDetailModel> {
        override fun createFromParcel(parcel: Parcel): GiftCardDetailModel {
            // Arguments are positional and mirror writeToParcel. The !! on strings for non-null
            // properties throws if the parcel holds null at that slot. Each flag-guarded read
            // consumes the flag int first, then reads the value only when the flag is not 0.
            return GiftCardDetailModel(
                    parcel.readLong(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else arrayListOf<Location>()?.apply {
                        // The size written before the elements decides how many Location entries
                        // are read, so this consumes exactly what writeToParcel produced.
                        repeat(parcel.readInt()) {
                            add(Location.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(),
                    parcel.readInt())
        }

        /**
         * Used by the framework to create typed arrays of this class; every slot starts as null.
         */
        override fun newArray(size: Int): Array<GiftCardDetailModel?> {
            return arrayOfNulls(size)
        }
    }

}
