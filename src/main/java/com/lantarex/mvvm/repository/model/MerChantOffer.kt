/*
 * Holds two totals and an optional list of MerchantModel and moves them through a Parcel by hand.
 * writeToParcel writes both ints, then the list as a flag, a size and each item. The private
 * Parcel constructor reads the same values in the same order, and CREATOR hands that constructor
 * to Android. A field changed on one side but not the other shifts every later read.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class MerChantOffer(val totalLocationCount: Int=0,
                 val totalOfferCount: Int=0,
                 val merchantResults: ArrayList<MerchantModel>?=null
): Parcelable{


    /**
     * Android finds this companion by the name CREATOR to rebuild instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<MerChantOffer> {
        override fun createFromParcel(parcel: Parcel): MerChantOffer {
            return MerChantOffer(parcel)
        }

        override fun newArray(size: Int): Array<MerChantOffer?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        // presence flag for the list, followed by its size and items
        parcel.readInt().let {
            when (it) {
                0 -> {
                    null
                }

                else -> {
                    // A two-item list arrives as 1, 2 and then two models. This reads size 2 and
                    // calls MerchantModel's CREATOR twice. An empty list arrives as 1, 0 and comes
                    // back empty, not null.
                    val size = parcel.readInt()
                    val merchantResultsList: ArrayList<MerchantModel> = ArrayList(size)
                    for (i in 0 until size)
                       // Each call must consume exactly the bytes that MerchantModel.writeToParcel
                       // produced, or the next item reads from the wrong position.
                       merchantResultsList.add(MerchantModel.CREATOR.createFromParcel(parcel))
                    merchantResultsList
                }
            }

        }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalLocationCount)
        parcel.writeInt(totalOfferCount)
        parcel.let{
            when(merchantResults){
                // A null list writes only the 0 flag, with no size after it, matching the reader's
                // 0 branch.
                null-> parcel.writeInt(0)
                else->{
                    parcel.writeInt(1)
                    parcel.writeInt(merchantResults.size)
                    for (merchantModel in merchantResults){
                        merchantModel.writeToParcel(parcel,flags)
                    }

                }
            }
        }
    }
}
