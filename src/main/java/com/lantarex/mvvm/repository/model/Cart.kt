/*
 * Holds a cart's items, merchant, money totals, id and version, with defaults so Cart() needs no
 * arguments; itemPositionChange is LiveData starting at -1.
 */
package com.lantarex.mvvm.repository.model

import androidx.lifecycle.MutableLiveData

data class Cart(
    val cartItems: ArrayList<ProductItem>? = arrayListOf(),
    val merchant: MerchantInfo? = MerchantInfo(),
    val subTotal: Double? = 0.0,
    val vat: Double? = 0.0,
    val total: Double? = 0.0,
    val cartId: Int? = -1,
    val version: Int? = 1,
    val itemPositionChange: MutableLiveData<Int> = MutableLiveData(-1),
    var isVirtual: Boolean? = false,
    val totalCashBachPoint: Double = 0.0
)
