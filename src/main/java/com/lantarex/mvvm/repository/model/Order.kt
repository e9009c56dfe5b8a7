/*
 * Models an order with its products, coupon, merchant, points and tax amounts, and implements
 * Parcelable so an Android Parcel can carry it. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order. Products are nested by writing a count, then each
 * Product's own parcel form. The nullable numeric fields are written as a 0/1 presence flag,
 * followed by the value only when it is present. Adding or reordering a field needs matching edits
 * in both methods.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class Order(
    val id: String,
    val orderNumber: String,
    val orderAmount: Double,
    val orderDate: Long,
    val fkUser: Long,
    val products : ArrayList<Product>,
    val idCoupon: String? = null,
    val typeCoupon: String? = null,
    val idMerchant: Long,
    val orderStatus: String,
    val qrCode: String,
    val merchantImage: String? = null,
    val orderType: String,
    val pointUsed: Long? = null,
    val amountPointUsed: Double? = null,
    val exchangeRate: Double? = null,
    val paymentMethod: String? = null,
    val taxPercent: Double,
    val vat: Double,
    val subTotal: Double
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(parcel: Parcel): Order {
                // The !! reads assume the writer stored non-null strings for these fields, so a
                // null here throws NullPointerException.
                val id = parcel.readString()!!
                val orderNumber = parcel.readString()!!
                val orderAmount = parcel.readDouble()
                val orderDate = parcel.readLong()
                val fkUser = parcel.readLong()
                val products = arrayListOf<Product>().apply {
                    // Reads the count written by writeToParcel, then that many Products in
                    // sequence; a count of 2 consumes two Product records before the coupon string
                    // is read.
                    repeat(parcel.readInt()) {
                        add(Product.CREATOR.createFromParcel(parcel))
                    }
                }
                val coupon = parcel.readString()
                val typeCoupon = parcel.readString()
                val idMerchant = parcel.readLong()
                val orderStatus = parcel.readString()!!
                val qrCode = parcel.readString()!!
                val merchantImage = parcel.readString()
                val orderType = parcel.readString()!!
                // A flag of 0 means null was written and no value follows, and a flag of 1 means
                // the next long is the value, so the flag decides whether to read further.
                val pointUsed = if (parcel.readInt()==0) null else parcel.readLong()
                val amountPointUsed = if (parcel.readInt()==0) null else parcel.readDouble()
                val exchangeRate = if (parcel.readInt()==0) null else parcel.readDouble()
                val paymentMethod = parcel.readString()
                val taxPercent = parcel.readDouble()
                val vat = parcel.readDouble()
                val subTotal = parcel.readDouble()
                return Order(id,orderNumber,orderAmount,orderDate,fkUser,products,
                    coupon,typeCoupon,idMerchant,orderStatus,qrCode,merchantImage,orderType,
                    pointUsed,amountPointUsed,exchangeRate,paymentMethod,taxPercent,vat,subTotal)
            }

            override fun newArray(size: Int): Array<Order?> {
                // Returns an array of nulls of the requested size.
                return Array(size) { null }
            }
        }
    }
    override fun describeContents(): Int {
        // A value of 0 means the parcel holds no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(orderNumber)
        out.writeDouble(orderAmount)
        out.writeLong(orderDate)
        out.writeLong(fkUser)
        // The size is written first so the reader knows how many Product records follow.
        out.writeInt(products.size)
        products.forEach {
            it.writeToParcel(out,flags)
        }
        out.writeString(idCoupon)
        out.writeString(typeCoupon)
        out.writeLong(idMerchant)
        out.writeString(orderStatus)
        out.writeString(qrCode)
        out.writeString(merchantImage)
        out.writeString(orderType)

        // Writing only the flag for null keeps the stream aligned with the reader, which skips the
        // value when it reads 0.
        if (pointUsed == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeLong(pointUsed!!)
        }

        if (amountPointUsed == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeDouble(amountPointUsed!!)
        }

        if (exchangeRate == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeDouble(exchangeRate!!)
        }

        out.writeString(paymentMethod)
        out.writeDouble(taxPercent)
        out.writeDouble(vat)
        out.writeDouble(subTotal)
    }
}
