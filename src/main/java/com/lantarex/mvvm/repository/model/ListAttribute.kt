/*
 * Carries a named attribute with a numeric type, its value list and a selected flag, and moves it
 * through an Android Parcel. writeToParcel writes the name, the type, the list size, each value
 * through LstAttributeValue, and then the flag as 1 or 0. createFromParcel must read the same
 * sequence, because the parcel holds no field names.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class ListAttribute(
    val name: String,
    val type: Long,
    val lstAttributeValue: List<LstAttributeValue>,
    val selected: Boolean): Parcelable {

        companion object CREATOR : Parcelable.Creator<ListAttribute> {
        override fun createFromParcel(parcel: Parcel): ListAttribute {
          val  name: String = parcel.readString()!!
          val  type : Long = parcel.readLong()
         val   list = ArrayList<LstAttributeValue>()
            val size = parcel.readInt()
            // Runs size times; a size of 0 gives the empty range 1..0, so no values are read.
            for (i in 1..size){
                val item = LstAttributeValue.createFromParcel(parcel)
               list.add(item)
            }
           val selected: Boolean = parcel.readInt() != 0
            return ListAttribute(name, type, list,selected)
        }

        override fun newArray(size: Int): Array<ListAttribute?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(type)
        parcel.writeInt(lstAttributeValue.size)
        lstAttributeValue.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (selected) 1 else 0)
    }
}
