/*
 * Holds PIN error state and makes it Parcelable by hand. writeToParcel writes each nullable Int as
 * a presence flag followed by its value, then the Boolean as 1 or 0. CREATOR reads the same fields
 * back in that exact order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class PINErrorModel(

    var maxValidAttempts : Int? = 0,
    var times : Int? = 0,
    var isPINError : Boolean = true
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks null. A 1 is followed by the value, so maxValidAttempts 3 writes 1 then
        // 3.
        if (maxValidAttempts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxValidAttempts!!)
        }
        if (times == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(times!!)
        }
        dest.writeInt(if (isPINError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PINErrorModel> = object : Parcelable.Creator<PINErrorModel> {
            override fun createFromParcel(parcel: Parcel): PINErrorModel {
                // Arguments are read in the order writeToParcel wrote them, so any change to one
                // side must be mirrored on the other.
                return PINErrorModel(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PINErrorModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
