/*
 * Holds one offer category as a Parcelable data object and exposes enums and an image resource
 * derived from its fields. The enum properties are recomputed from groupName and id on each read,
 * and the image lookup goes through the id-based enum. The writer and CREATOR must keep the same
 * field order and null-flag layout.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.lantarex.mvvm.view.utils.getImageCategory
import com.lantarex.mvvm.view.utils.parseToCategoryType
import com.lantarex.mvvm.view.utils.parseToNameCategory

data class OfferCatergory(
    val groupName: String?,
    val name: String?,
    var id: Int?,
    val offerCount: Int?,
    val parent: String?,
    val parentId: Int?
    ) : Parcelable {

    /**
     * A getter with no backing field, so it is left out of equals, copy and the parcel.
     */
    val categoryOfferTypeEnum: CategoryOfferType
        get() = groupName.parseToCategoryType()

    /**
     * Because id is a var, reassigning id changes what this returns.
     */
    val nameSubCategoryTypeEnum: NameCategoryOffer
        get() = id.parseToNameCategory()


    fun getImageCatergory(click:Boolean):Int{
        return nameSubCategoryTypeEnum.getImageCategory(click)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeString(name)
        // Nullable ints are written as a presence flag (0/1) followed by the value
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val offerCount = this.offerCount
        if (offerCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offerCount)
        }
        // The read order in createFromParcel must match this write order: groupName, name, id,
        // offerCount, parent, parentId.
        parcel.writeString(parent)
        val parentId = this.parentId
        if (parentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferCatergory> {
        override fun createFromParcel(parcel: Parcel): OfferCatergory {
            return OfferCatergory(
                groupName = parcel.readString(),
                name = parcel.readString(),
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                offerCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                parent = parcel.readString(),
                parentId = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OfferCatergory?> {
            return arrayOfNulls(size)
        }
    }

}
