package com.lantarex.mvvm.viewmodel

import com.lantarex.globals.Constant

/**
 * reload the cart after deleting a product.
 */
internal fun MyCartViewModel.refreshCartAfterDelete() {
    // Reloads the cart for Constant.uid so the totals reflect the deletion.
    getMyCart(Constant.uid)
}
