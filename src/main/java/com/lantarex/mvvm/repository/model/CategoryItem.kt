/*
 * Pairs a category id with its name, defaulting to -1 and empty.
 */
package com.lantarex.mvvm.repository.model

data class CategoryItem(
    val id: Int? = -1,
    val name: String? = ""
)
