/*
 * Carries one friend's card data (ids, three image strings and a name) and lets Android pass it
 * between components through a Parcel. writeToParcel and createFromParcel must stay in step: each
 * writes or reads the same eight values in the same order.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class KardFriendModel(
        val idKards: Long = -1,
        val fkUser: Long = -1,
        val fkProfile: Int = -1,
        val fkKardType: Int = -1,
        var imageSmall: String? = "",
        var imageLarge: String? = "",
        var imageMedium: String? = "",
        val name: String? = ""
) : Parcelable {
    /**
     * Android looks up this object by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<KardFriendModel> {
        override fun createFromParcel(parcel: Parcel): KardFriendModel {
            // Reads must match writeToParcel's order exactly; a mismatch would put values into the
            // wrong fields without any error.
            val idKards: Long = parcel.readLong()
            val fkUser: Long = parcel.readLong()
            val fkProfile: Int = parcel.readInt()
            val fkKardType: Int = parcel.readInt()
            // readString can return null, so a null string written on one side comes back as null.
            val imageSmall: String? = parcel.readString()
            val imageLarge: String? = parcel.readString()
            val imageMedium: String? = parcel.readString()
            val name: String? = parcel.readString()
            return KardFriendModel(
                    idKards,
                    fkUser,
                    fkProfile,
                    fkKardType,
                    imageSmall,
                    imageLarge,
                    imageMedium,
                    name
            )
        }

        override fun newArray(size: Int): Array<KardFriendModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 reports that no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idKards)
        parcel.writeLong(fkUser)
        parcel.writeInt(fkProfile)
        parcel.writeInt(fkKardType)
        parcel.writeString(imageSmall)
        parcel.writeString(imageLarge)
        parcel.writeString(imageMedium)
        parcel.writeString(name)
    }

}
