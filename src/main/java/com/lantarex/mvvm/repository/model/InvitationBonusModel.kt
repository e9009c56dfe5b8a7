package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class InvitationBonusModel(
    val id: Long? = 0,
    val inviterAmount: Double? = 0.0,
    val inviteeAmount: Double? = 0.0,
    val amountCondition: Double? = 0.0,
    val purchasePlanCondition: Boolean = false,
    val pointExchangeRate: Long? = 0,
    val type: String? = "BONUS_TYPE_FIRST_PURCHASE"
) : Parcelable {

    // Nullable numbers are written as a presence flag (0 = null, 1 = value follows) and then the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (inviterAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(inviterAmount)
        }
        if (inviteeAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(inviteeAmount)
        }
        if (amountCondition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amountCondition)
        }
        // The non-null Boolean has no presence flag. It is written as 1 or 0 and read back as true
        // for any nonzero value.
        parcel.writeInt(if (purchasePlanCondition) 1 else 0)
        if (pointExchangeRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(pointExchangeRate)
        }
        // writeString accepts null, so type needs no flag and a null type survives the round trip.
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvitationBonusModel> {
        override fun createFromParcel(parcel: Parcel): InvitationBonusModel {
            // Arguments are positional, so each read must match the write order in writeToParcel,
            // and reordering either side shifts every later field. A zero flag yields null here,
            // not the constructor default.
            return InvitationBonusModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InvitationBonusModel?> {
            return arrayOfNulls(size)
        }
    }

}
