/*
 * Prepares offer category data for display. It filters a category list down to the entries under a
 * selected category, and it maps numeric category ids to NameCategoryOffer values and type strings
 * to CategoryOfferType values. It also picks an icon drawable for each category name.
 * getSubCategories calls parseToNameCategory to decide whether cuisine entries are included, so
 * the id table below controls both the filtering and the icon choice.
 */
package com.lantarex.mvvm.view.utils

import androidx.annotation.DrawableRes
import com.lantarex.mvvm.repository.model.CategoryOfferType
import com.lantarex.mvvm.repository.model.NameCategoryOffer
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.tt.R

/**
 * Keeps the input order and returns subcategory entries whose parentId equals the id. It also
 * returns every cuisine-type entry when the id maps to DINING. For example, id 25 maps to DINING,
 * so cuisine entries are included; id 26 returns only subcategories with parentId 26.
 */
fun ArrayList<OfferCatergory>.getSubCategories(id:Int?): ArrayList<OfferCatergory> {
    val newList = ArrayList<OfferCatergory>()
    // A null id becomes -1, which parseToNameCategory maps to HOME, so no cuisine entries are
    // added; subcategories match only if their parentId is also -1.
    val parentId = id ?: -1
    forEach { offerCatergory ->
        if (offerCatergory.categoryOfferTypeEnum == CategoryOfferType.SUBCATEGORY && offerCatergory.parentId == parentId) {
            newList.add(offerCatergory)
        }
        if (offerCatergory.categoryOfferTypeEnum == CategoryOfferType.CUISINETYPE) {
            if (parentId.parseToNameCategory() == NameCategoryOffer.DINING)
                newList.add(offerCatergory)
        }
    }

    return newList
}


@DrawableRes
fun NameCategoryOffer?.getImageCategory(clickable: Boolean): Int {
    @DrawableRes
    val imageId: Int? = when (this) {
        NameCategoryOffer.HOME -> {
            if (clickable)
                R.drawable.ic_home_category_offer_white
            else
                R.drawable.ic_home_category_offer
        }
        NameCategoryOffer.SAVE -> {
            if (clickable)
                R.drawable.ic_save_category_offer_white
            else
                R.drawable.ic_save_category_offer
        }
        NameCategoryOffer.SEARCH -> {
            if (clickable)
                R.drawable.ic_search_category_offer_white
            else
                R.drawable.ic_search_category_offer
        }
        NameCategoryOffer.DINING -> {
            if (clickable)
                R.drawable.ic_dinner_category_offer_white
            else
                R.drawable.ic_dinner_category_offer
        }
        NameCategoryOffer.EVENTS_AND_ATTRACTIONS ->
            if (clickable)
                R.drawable.ic_event_category_offer_white
            else
                R.drawable.ic_event_category_offer
        NameCategoryOffer.SHOPPING_AND_SERVICES ->
            if (clickable)
                R.drawable.ic_shopping_category_offer_white
            else
                R.drawable.ic_shopping_category_offer
        NameCategoryOffer.TRAVEL ->
            if (clickable)
                R.drawable.ic_travel_category_offer_white
            else
                R.drawable.ic_travel_category_offer
        else -> -1
    }
    return imageId ?: -1
}

/**
 * Ids not listed here, and null, map to UNKNOWN; getImageCategory returns -1 for UNKNOWN.
 */
fun Int?.parseToNameCategory(): NameCategoryOffer {
    return when (this) {
        -1 -> NameCategoryOffer.HOME
        -2 -> NameCategoryOffer.SAVE
        -3 -> NameCategoryOffer.SEARCH
        25 -> NameCategoryOffer.DINING
        26 -> NameCategoryOffer.EVENTS_AND_ATTRACTIONS
        27 -> NameCategoryOffer.SHOPPING_AND_SERVICES
        91 -> NameCategoryOffer.TRAVEL
        null -> NameCategoryOffer.UNKNOWN
        else -> NameCategoryOffer.UNKNOWN
    }
}

/**
 * Matching is exact and case-sensitive, so any other spelling or null gives UNKNOWN, and
 * getSubCategories never selects UNKNOWN entries.
 */
fun String?.parseToCategoryType(): CategoryOfferType {
    return when (this) {
        "CuisineType" -> CategoryOfferType.CUISINETYPE
        "SubCategory" -> CategoryOfferType.SUBCATEGORY
        "Category" -> CategoryOfferType.CATEGORY
        null -> CategoryOfferType.UNKNOWN
        else -> CategoryOfferType.UNKNOWN
    }
}
