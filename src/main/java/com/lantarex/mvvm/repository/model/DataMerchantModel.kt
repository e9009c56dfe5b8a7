/*
 * A merchant offer that can travel through an Android Parcel: writeToParcel writes the fields in a
 * fixed order and CREATOR.createFromParcel reads them back in that same order. The nullable nested
 * MerchantModel is preceded by an int flag.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class DataMerchantModel(
    val id: Int = 0,
    val merchantName: String = "",
    val offerTextShort: String = "",
    val offerTextLong: String = "",
    val offerEndecaKey: String = "",
    val validQualifier: String = "",
    val merchant: MerchantModel? = MerchantModel()
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(merchantName)
        out.writeString(offerTextShort)
        out.writeString(offerTextLong)
        out.writeString(offerEndecaKey)
        out.writeString(validQualifier)
        // A leading int, 0 for null and 1 for present, tells the reader whether merchant fields
        // follow.
        if (merchant == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            merchant.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DataMerchantModel> {
        override fun createFromParcel(parcel: Parcel): DataMerchantModel {
            return DataMerchantModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else MerchantModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DataMerchantModel?> {
            return arrayOfNulls(size)
        }
    }
}
