/*
 * Names four category offer types as enum constants, one being UNKNOWN.
 */
package com.lantarex.mvvm.repository.model

enum class CategoryOfferType {
    CATEGORY,
    SUBCATEGORY,
    CUISINETYPE,
    UNKNOWN
}
