/*
 * Adds up the selected gift cards' values and posts the total as mGKPrice, capped at the cart
 * total less the coupon, and keeps the list in mGiftCardListSelected. A null or empty list posts 0
 * and clears the kept list.
 */
package com.lantarex.mvvm.viewmodel

import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.utility.Utils

/**
 * update Product Gift card price
 */
internal fun MyCartViewModel.applyGiftCardPrice(giftCardList: ArrayList<GiftCardModel>?) {
    giftCardList?.let {
        if (it.size != 0) {
            val cartModel = getCurrentCart()
            var gkPrice = 0.0

            for (i in it.indices) {
                // A card with a null cert_value is skipped rather than counted as zero.
                gkPrice += it[i].cert_value?.toDouble() ?: continue
            }

            gkPrice = Utils.getDouble2DecimalRoundingHALFUP(gkPrice)
            val totalSubTotal =
                Utils.getDouble2DecimalRoundingHALFUP((cartModel.subTotal ?: 0.0) + (cartModel.vat
                    ?: 0.0) - (if (mCouponPrice.value == null) 0.0 else mCouponPrice.value!!))

            // For example, cards worth 30 and 40 against a remaining total of 55 post 55.
            mGKPrice.postValue(if (gkPrice > totalSubTotal) totalSubTotal else gkPrice)
            mGiftCardListSelected = it
            return
        }
    }

    mGKPrice.postValue(0.0)
    mGiftCardListSelected.clear()
}
