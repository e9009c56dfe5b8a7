package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Carries the discount figures for a gift card payment and copies them through a Parcel as four
 * doubles in a fixed order.
 */
data class GiftCardPaymentInfo(
    val discount: Double = 0.0,
    val discountAmount: Double = 0.0,
    val priceAfterDiscount: Double = 0.0,
    val pointCashBack: Double = 0.0
) : Parcelable {

    /**
     * There is no null handling here because all four fields are non-null Doubles.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(discount)
        parcel.writeDouble(discountAmount)
        parcel.writeDouble(priceAfterDiscount)
        parcel.writeDouble(pointCashBack)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftCardPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): GiftCardPaymentInfo {
            // The four arguments are read in the order writeToParcel wrote them: discount,
            // discountAmount, priceAfterDiscount, pointCashBack.
            return GiftCardPaymentInfo(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<GiftCardPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
