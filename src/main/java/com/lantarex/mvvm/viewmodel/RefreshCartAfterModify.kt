package com.lantarex.mvvm.viewmodel

import com.lantarex.globals.Constant

/**
 * reload the cart after modifying a quantity.
 */
internal fun MyCartViewModel.refreshCartAfterModify() {
    // Reloads the cart for Constant.uid so the changed quantity and totals come back.
    getMyCart(Constant.uid)
}
