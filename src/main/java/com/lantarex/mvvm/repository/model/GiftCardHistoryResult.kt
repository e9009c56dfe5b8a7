/*
 * Holds one page of history records together with its paging totals, and parcels it by hand.
 * writeToParcel writes the list size, then each record through that record's own writeToParcel,
 * then total, pageIndex, pageSize and totalPages. The Parcel constructor reads the values back in
 * the same order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class GiftCardHistoryResult(
    val data: ArrayList<GiftCardHistoryModel> = arrayListOf(),
    val total: Int = 0,
    val pageIndex: Int = 1,
    val pageSize: Int = 10,
    val totalPages: Int = 1,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        arrayListOf<GiftCardHistoryModel>().apply {
            // The count written first tells the loop how many records follow. For example, 3
            // rebuilds three records before the totals are read, and 0 gives an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(GiftCardHistoryModel.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(total)
        parcel.writeInt(pageIndex)
        parcel.writeInt(pageSize)
        parcel.writeInt(totalPages)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GiftCardHistoryResult> {
        override fun createFromParcel(parcel: Parcel): GiftCardHistoryResult {
            return GiftCardHistoryResult(parcel)
        }

        override fun newArray(size: Int): Array<GiftCardHistoryResult?> {
            return arrayOfNulls(size)
        }
    }
}
