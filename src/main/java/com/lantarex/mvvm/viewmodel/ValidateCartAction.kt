package com.lantarex.mvvm.viewmodel

import com.lantarex.globals.Constant

/**
 * Holds no state of its own; each run just asks the given view model to reload.
 */
class ValidateCartAction(private val model: MyCartViewModel) {

    // Reloads the cart of the current user
    fun run() {
        model.getMyCart(Constant.uid)
    }
}
