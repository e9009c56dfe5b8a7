/*
 * Holds the parameters of an offer search request as a parcelable value that can be passed between
 * Android components. equals and hashCode both cover the same fifteen constructor properties, so
 * equal requests always hash alike.
 */
package com.lantarex.mvvm.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestOffersApi
    (
    var api_key: String,
    var searchLocation: GeoPointInfo,
    var category: ArrayList<IDCategory>?, // nullable
    var keywordSearch: String,
    var limitPerPage: Int,
    var startRecIndex: Int,
    var uuid: String,
    var sortBy: String,
    var searchRadius: Int,
    var redemptionTypes: String,
    var theToken: String,
    var editionIds: String,
    var firstOfferOnly: Boolean,
    var includeSubCategory: Boolean,
    var includeCategories: Boolean
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other fails here, because other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as RequestOffersApi

        if (api_key != other.api_key) return false
        if (searchLocation != other.searchLocation) return false
        // ArrayList equality compares elements in order, so the same categories in a different
        // order count as a different request.
        if (category != other.category) return false
        if (keywordSearch != other.keywordSearch) return false
        if (limitPerPage != other.limitPerPage) return false
        if (startRecIndex != other.startRecIndex) return false
        if (uuid != other.uuid) return false
        if (sortBy != other.sortBy) return false
        if (searchRadius != other.searchRadius) return false
        if (redemptionTypes != other.redemptionTypes) return false
        if (theToken != other.theToken) return false
        if (editionIds != other.editionIds) return false
        if (firstOfferOnly != other.firstOfferOnly) return false
        if (includeSubCategory != other.includeSubCategory) return false
        if (includeCategories != other.includeCategories) return false

        return true
    }

    // Starts from the api_key hash, then adds each remaining field as result = 31 * result +
    // fieldHash, in the order equals checks them; Int overflow wraps silently.
    override fun hashCode(): Int {
        var result = api_key.hashCode()
        result = 31 * result + searchLocation.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + keywordSearch.hashCode()
        result = 31 * result + limitPerPage
        result = 31 * result + startRecIndex
        result = 31 * result + uuid.hashCode()
        result = 31 * result + sortBy.hashCode()
        result = 31 * result + searchRadius
        result = 31 * result + redemptionTypes.hashCode()
        result = 31 * result + theToken.hashCode()
        result = 31 * result + editionIds.hashCode()
        // Each Boolean adds 1 when true and 0 when false.
        result = 31 * result + (if (firstOfferOnly) 1 else 0)
        result = 31 * result + (if (includeSubCategory) 1 else 0)
        result = 31 * result + (if (includeCategories) 1 else 0)
        return result
    }

    // Returns 0, meaning the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

}
