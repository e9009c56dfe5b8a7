/*
 * Carries one commission entry's descriptive fields between Android components as a Parcel. The
 * secondary constructor reads the fields in exactly the order writeToParcel writes them, so adding
 * or reordering a field means changing both together. Strings are written directly, Booleans as
 * 0/1 ints, and the nullable Double and list each get an int presence flag first. Nested
 * CommissionExecuteTime items are written by their own writeToParcel and read back through their
 * CREATOR.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * commissionText and descriptionText are var so they can be set after construction; the
 * empty-string defaults apply only to direct construction, because a string written as null is
 * read back as null.
 */
data class CommissionDescriptions(val commissionType: String? = "",val fullname:String? = "",val email: String? = "",val packageName: String? = "",val packagePrice: Double? =0.0,val currency:String? = "",val isInviter:Boolean = false,val isUpgrade: Boolean = false,
                                  val isZevenBonus: Boolean = false, val executeTime: ArrayList<CommissionExecuteTime>? = arrayListOf(),
                                  var commissionText: String? = "",var descriptionText: String? = ""):Parcelable {
   constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() == 0) null else parcel.readDouble(),  // Nullable Double: an int flag precedes the value
      parcel.readString(),
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      if (parcel.readInt() == 0) null else ArrayList<CommissionExecuteTime>().apply {
         // Reads the size written after the presence flag, then that many items. For example, a
         // two-item list is laid out as 1, 2, item, item, and an empty list as 1, 0.
         repeat(parcel.readInt()) { add(CommissionExecuteTime.CREATOR.createFromParcel(parcel)) }
      },  // Nullable ArrayList
      parcel.readString(),
      parcel.readString()
   )

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(commissionType)
      parcel.writeString(fullname)
      parcel.writeString(email)
      parcel.writeString(packageName)

      // Int flag marks whether packagePrice is present
      if (packagePrice == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeDouble(packagePrice!!)
      }

      parcel.writeString(currency)
      // Reading uses readInt() != 0, so the value 1 maps back to true and 0 maps back to false.
      parcel.writeInt(if (isInviter) 1 else 0)
      parcel.writeInt(if (isUpgrade) 1 else 0)
      parcel.writeInt(if (isZevenBonus) 1 else 0)

      // Int flag marks whether executeTime is present, followed by its size and items
      if (executeTime == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(executeTime!!.size)
         executeTime!!.forEach { it.writeToParcel(parcel, flags) }
      }

      parcel.writeString(commissionText)
      parcel.writeString(descriptionText)
   }

   override fun describeContents(): Int {
      return 0
   }

   /**
    * Naming the companion CREATOR exposes it as the static field that the Parcelable mechanism
    * looks up to rebuild instances.
    */
   companion object CREATOR : Parcelable.Creator<CommissionDescriptions> {
      override fun createFromParcel(parcel: Parcel): CommissionDescriptions {
         return CommissionDescriptions(parcel)
      }

      override fun newArray(size: Int): Array<CommissionDescriptions?> {
         return arrayOfNulls(size)
      }
   }
}
