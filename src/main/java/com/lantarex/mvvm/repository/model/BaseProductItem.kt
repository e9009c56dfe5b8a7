/*
 * Holds one product entry's ids, quantity, attributes, tax, discount, prices and display text as
 * read-only properties that subclasses can extend.
 */
package com.lantarex.mvvm.repository.model

open class BaseProductItem(
        val id: Int? = -1,
        val idProducts: Int? = -1,
        val quantity: Int? = 0,
        val listAttribute: ArrayList<Attribute>? = arrayListOf(),
        val idZoneG: Int? = -1,
        val taxPercent: Double? = 0.0,
        val discount: Double? = 0.0,
        val caskBackAmount: Double = 0.0,
        val cashBackType: String = "",
        val description: String? = "",
        val haveTax: Boolean? = false,
        val isPointRedeem: Int? = 0,
        val stockInUse: Int? = 0,
        val discountPrice: Double? = 0.0,
        val title: String? = "",
        val urlImage: String? = "",
        val orig_price: Double? = 0.0,
        val selectedOption: String? = "",
        val priceWithoutDiscount: Double? = 0.0,
        val merchantName:String? =""
)
