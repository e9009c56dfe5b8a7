/*
 * Holds one page of gift card results with its paging and sort settings, and every field defaults
 * to an empty value.
 */
package com.lantarex.mvvm.repository.model

data class GiftCardListModel(
    val total: Int = 0,
    val data: ArrayList<GiftCard> = arrayListOf(),
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val orderBy: String = "",
    val orderDirection: String = "",
    val totalPages: Int = 0
)
