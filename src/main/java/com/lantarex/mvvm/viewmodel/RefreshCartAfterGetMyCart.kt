package com.lantarex.mvvm.viewmodel

import com.lantarex.globals.Constant

/**
 * reload the cart from within getMyCart.
 */
internal fun MyCartViewModel.refreshCartAfterGetMyCart() {
    // Fetches the cart again for Constant.uid, the same call the other refresh helpers make.
    getMyCart(Constant.uid)
}
