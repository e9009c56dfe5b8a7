/*
 * Wraps a list of business categories with a total count, and parcels it by writing each item
 * inline through BusinessCategoryModel's own parcel methods. Reading must mirror that order: size,
 * items, then total.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable

data class BusinessCategoryResponse(
    var data: ArrayList<BusinessCategoryModel>,
    val total: Int
) : Parcelable {
    // The list is stored as its size followed by each item without a null marker
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<BusinessCategoryModel>(size).apply {
                repeat(size) { add(BusinessCategoryModel.createFromParcel(parcel)) }
            }
        },
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader can preallocate and read exactly that many items; an
        // empty list writes just 0.
        parcel.writeInt(data.size)
        for (model in data) {
            model.writeToParcel(parcel, flags)
        }
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusinessCategoryResponse> {
        override fun createFromParcel(parcel: Parcel): BusinessCategoryResponse {
            return BusinessCategoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<BusinessCategoryResponse?> {
            return arrayOfNulls(size)
        }
    }

}
