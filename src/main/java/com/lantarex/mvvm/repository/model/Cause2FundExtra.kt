/*
 * Carries a fund project's id and name, card and gift card amounts, point figures and a list of
 * transaction ids between Android components as a Parcelable. writeToParcel and createFromParcel
 * must handle the same fields in the same order, since a Parcel stores no field names, so adding a
 * field means changing both.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class Cause2FundExtra(
    val projectId: Long,
    val projectName: String,
    val cardAmount: Double,
    val points: Int,
    val gkTransactionIds: ArrayList<Int>,
    val totalFundAmount: Double,
    var cardName: String,
    val giftCardAmount: Double = 0.0,
    val pointReemptionAmount: Double = 0.0,
    val pointAvailable: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(projectId)
        parcel.writeString(projectName)
        parcel.writeDouble(cardAmount)
        parcel.writeInt(points)
        // The list is written as its size first, then each id in turn; for ids [4, 9] the parcel
        // gets 2, 4, 9.
        parcel.writeInt(gkTransactionIds.size)
        for (i in gkTransactionIds) {
            parcel.writeInt(i)
        }
        parcel.writeDouble(totalFundAmount)
        parcel.writeString(cardName)
        parcel.writeDouble(giftCardAmount)
        parcel.writeDouble(pointReemptionAmount)
        parcel.writeInt(pointAvailable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cause2FundExtra> {
        override fun createFromParcel(parcel: Parcel): Cause2FundExtra {
            val projectId = parcel.readLong()
            // The !! throws a NullPointerException if the parcel holds a null string here.
            val projectName = parcel.readString()!!
            val cardAmount = parcel.readDouble()
            val points = parcel.readInt()
            // Reads back the count written first, then exactly that many ints, so the list keeps
            // its original order.
            val list = parcel.readInt()
            val gKIds = ArrayList<Int>(list)
            for (i in 0 until list) {
                gKIds.add(parcel.readInt())
            }
            val totalFundAmount = parcel.readDouble()
            val cardName = parcel.readString()!!
            val giftCardAmount = parcel.readDouble()
            val pointEmputionAmt = parcel.readDouble()
            val pointAvailable = parcel.readInt()
            return Cause2FundExtra(
                projectId,
                projectName,
                cardAmount,
                points,
                gKIds,
                totalFundAmount,
                cardName,
                giftCardAmount,
                pointEmputionAmt,
                pointAvailable
            )
        }

        override fun newArray(size: Int): Array<Cause2FundExtra?> {
            return arrayOfNulls(size)
        }
    }
}
