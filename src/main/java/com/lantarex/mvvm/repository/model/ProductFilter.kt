/*
 * Pairs a category's numeric id with its display name for filtering.
 */
package com.lantarex.mvvm.repository.model

data class ProductFilter(
    val id: Long,
    val categoryName : String
)
