/*
 * Carries one product's price, stock, tax, redemption and attribute data, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields in a fixed order and marks
 * each nullable value with an int flag: 0 for null, or 1 followed by the value.
 * CREATOR.createFromParcel reads them back in exactly that order, and attributes are nested as a
 * count followed by each ListAttribute's own parcel form.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class Product (
        val productID: Int?,
        val quantity: Int?,
        val fkUser: Long,
        val price: Double,
        val stockInUse: Long?=null,
        val stockQuantity : Long? = null,
        val haveTax: Boolean,
        val taxPercent: Double? =null,
        val isPointRedeem: Boolean? =null,
        val name : String?=null,
        val listAttribute: List<ListAttribute>,
        val discountPrice: Double?
) : Parcelable {

    /**
     * The order of writes here must match the order of constructor arguments in createFromParcel,
     * because swapping two writes shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (productID == null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(productID)
        }
        if (quantity == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }

        parcel.writeLong(fkUser)
        parcel.writeDouble(price)

        if (stockInUse == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stockInUse)
        }

        if (stockQuantity == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stockQuantity)
        }
        // haveTax cannot be null, so it is written as a bare 0/1 int with no presence flag.
        parcel.writeInt(if (haveTax) 1 else 0)
        if (taxPercent== null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeDouble(taxPercent)
        }
        if (isPointRedeem== null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // A present isPointRedeem takes two ints: the flag 1, then 1 for true or 0 for false.
            parcel.writeInt(if (isPointRedeem) 1 else 0)
        }
        parcel.writeString(name)
        // The size prefix tells createFromParcel how many ListAttribute entries to read, and an
        // empty list writes only 0.
        parcel.writeInt(listAttribute.size)
        for (item in listAttribute){ item.writeToParcel(parcel, flags) }
        if (discountPrice == null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeDouble(discountPrice)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Kotlin evaluates arguments left to right, so each flag read is directly followed by
            // its value read; for example, flag 0 yields null and consumes no value.
            return Product(
              if (parcel.readInt() == 0) null else parcel.readInt(),
              if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readLong(),
                    parcel.readDouble(),
               if (parcel.readInt() == 0) null else parcel.readLong(),
               if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readInt() != 0,
               if (parcel.readInt() == 0) null else parcel.readDouble(),
               if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    mutableListOf<ListAttribute>().apply {
                        repeat(parcel.readInt()) {
                            add(ListAttribute.CREATOR.createFromParcel(parcel))
                        }
                    },
               if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
