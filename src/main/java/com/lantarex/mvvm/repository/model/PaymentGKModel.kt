/*
 * Holds a gift-card payment's store, card and receiver details together with PIN-check and payment
 * results (amount, success image, message, transaction ids, limit, attempt counts), and makes them
 * Parcelable so they can pass between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, so a new field must be
 * added at the matching position in both.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentGKModel(
    var storeName: String = "",
    var giftCardName: String = "",
    var giftCardUrl: String = "",
    var receiverName: String = "",

    override var amount: String? = "",
    override val imagePaySuccess: String? = "",
    override val message: String? = "",
    override val idTransaction: String? = "",
    override val idGiftCardTransaction: Long? = -1,
    override val limit: String? = "0",
    override val times: Int,
    override val maxValidAttempts: Int,
) : CheckPINResponse, BasePaymentModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeName)
        parcel.writeString(giftCardName)
        parcel.writeString(giftCardUrl)
        parcel.writeString(receiverName)
        parcel.writeString(amount)
        parcel.writeString(imagePaySuccess)
        parcel.writeString(message)
        parcel.writeString(idTransaction)
        // Presence flag precedes the nullable id
        val idGiftCardTransaction = idGiftCardTransaction
        // A 0 flag means null, while 1 is followed by the long; createFromParcel reads this flag
        // first, so a null id comes back as null rather than -1.
        if (idGiftCardTransaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(idGiftCardTransaction)
        }
        parcel.writeString(limit)
        parcel.writeInt(times)
        parcel.writeInt(maxValidAttempts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentGKModel> {
        override fun createFromParcel(parcel: Parcel): PaymentGKModel {
            // The four name and URL reads use !!, so a null written for any of them throws on
            // read.
            return PaymentGKModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PaymentGKModel?> {
            return arrayOfNulls(size)
        }
    }
}
