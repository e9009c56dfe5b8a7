/*
 * Holds one record of a transfer between a sender and a receiver (card and user ids, value, date,
 * image, type) and makes it Parcelable by hand. writeToParcel writes the eleven fields in
 * declaration order, and the Parcel constructor reads them back in exactly that order. CREATOR
 * rebuilds instances through that constructor. Parcel values carry no names, so adding, removing
 * or reordering a field must change both sides together.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field has a default, so GiftCardHistoryModel() builds an empty record with ids of -1, a
 * date of 0 and a value of 0.0.
 */
data class GiftCardHistoryModel(
    val idHistoryTrans: Int = -1,
    var gkNumber: String = "",
    val senderKardId: Int = -1,
    val senderUserId: Int = -1,
    val receiverKardId: Int = -1,
    val receiverUserId: Int = -1,
    val createDate: Long = 0L,
    val gkValue: Double = 0.0,
    val gkImage: String? = "",
    val type: String? = "",
    var otherUserName: String? = "",
) : Parcelable {
    /**
     * gkNumber is read with !!, so a parcel holding null in that slot throws NullPointerException
     * while being read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idHistoryTrans)
        parcel.writeString(gkNumber)
        parcel.writeInt(senderKardId)
        parcel.writeInt(senderUserId)
        parcel.writeInt(receiverKardId)
        parcel.writeInt(receiverUserId)
        parcel.writeLong(createDate)
        parcel.writeDouble(gkValue)
        parcel.writeString(gkImage)
        parcel.writeString(type)
        parcel.writeString(otherUserName)
    }

    override fun describeContents(): Int = 0

    /**
     * Android unparcels by finding a static field named CREATOR, and naming the companion object
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<GiftCardHistoryModel> {
        override fun createFromParcel(parcel: Parcel): GiftCardHistoryModel {
            return GiftCardHistoryModel(parcel)
        }

        override fun newArray(size: Int): Array<GiftCardHistoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
