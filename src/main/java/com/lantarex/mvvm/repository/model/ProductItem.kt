/*
 * Extends BaseProductItem with a cash-back point value and a mutable final price.
 */
package com.lantarex.mvvm.repository.model

data class ProductItem(
    val cashBackPoint: Double = 0.0,
    var final_price: Double? = 0.0
) : BaseProductItem()
