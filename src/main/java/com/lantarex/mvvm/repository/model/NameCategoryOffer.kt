/*
 * Defines a fixed set of eight named constants, from HOME to UNKNOWN.
 */
package com.lantarex.mvvm.repository.model

enum class NameCategoryOffer {
    HOME,
    DINING,
    EVENTS_AND_ATTRACTIONS,
    SHOPPING_AND_SERVICES,
    TRAVEL,
    SAVE,
    SEARCH,
    UNKNOWN
}
