/*
 * Works out the discount that a selected coupon gives on the cart and posts it to LiveData fields,
 * along with the coupon itself and any gift quantity. Items in the payment list that match the
 * coupon's product, or every item when idProduct is -1, add their tax-inclusive price and quantity
 * to running totals. Store-wide coupons then replace that price with the cart's subtotal plus VAT.
 * The coupon type chooses the rule for the amount. The gift-card and point calculations read the
 * resulting mCouponPrice back as a deduction.
 */
package com.lantarex.mvvm.viewmodel

import com.lantarex.mvvm.repository.model.CouponModel
import com.lantarex.utility.Utils

/**
 * update Product Coupon price
 */
internal fun MyCartViewModel.applyCouponPrice(couponSelected: CouponModel?) {
    if (couponSelected == null) {
        mCouponSelected.postValue(null)
        mCouponPrice.postValue(0.0)
        isCouponListVisible.postValue(false)
    } else { //compute total price with Product ID or all
        val cartModel = getCurrentCart()
        var priceProductWithCoupon = 0.0//has taxes
        var quantityProductWithCoupon = 0

        // If the payment list is null, nothing after this point runs, so no price, coupon or gift
        // quantity is posted.
        getPaymentList()?.let list@{ list ->
            for (i in list.indices) {
                val item = list[i]
                val idProduct = item.idProducts//include variant products

                idProduct?.let {
                    // -1 means the coupon applies to all products
                    if (idProduct == couponSelected.idProduct || couponSelected.idProduct == -1) {
                        var productPriceWithVAT =
                            if (item.discountPrice != null) item.discountPrice!! else 0.0//not include tax
                        if (item.taxPercent != null && item.taxPercent!! > 0)
                            productPriceWithVAT *= (1 + item.taxPercent!! / 100)

                        val quantity = if (item.quantity != null) item.quantity!! else 0
                        quantityProductWithCoupon += quantity

                        priceProductWithCoupon += (productPriceWithVAT * quantity)
                    }
                }

            }

            // For a store-wide coupon, the summed item prices are discarded and the rounded cart
            // subtotal plus VAT is used instead.
            if (couponSelected.idProduct == -1) priceProductWithCoupon =
                Utils.getDouble2DecimalRoundingHALFUP((cartModel.subTotal ?: 0.0) + (cartModel.vat ?: 0.0))//include tax

            var coupon: Double
            when (couponSelected.couponType) {
                2 -> {//percentage off, limited by maxOff
                    val percent = couponSelected.percentOff ?: 0.0
                    val maxOff = couponSelected.maxOff ?: 0.0
                    var temp = priceProductWithCoupon * percent / 100
                    // The percentage is capped at maxOff: for a price of 200 at 10 percent the
                    // result is 20, and with maxOff 15 it becomes 15.
                    temp = if (temp >= maxOff) maxOff else temp
                    coupon = temp
                }
                4, 5 -> {//fixed amount, limited by the price
                    coupon = couponSelected.voucherAmount ?: 0.0
                    // The voucher never exceeds the price it applies to: a voucher of 50 on 30
                    // worth of matching items gives 30.
                    if (coupon > priceProductWithCoupon) coupon = priceProductWithCoupon
                }
                else -> {
                    // Any other type, including gift-with-purchase type 3, gives no money off.
                    coupon = 0.0
                }
            }
            coupon = Utils.getDouble2DecimalRoundingHALFUP(coupon)
            mCouponPrice.postValue(coupon)
            if (couponSelected.couponType != 3) {
                isCouponListVisible.postValue(false)
            } else {//gift with purchase
                isCouponListVisible.postValue(true)
                val maxDiscount = couponSelected.quantitygift ?: 0
                val min = couponSelected.quantityBuy ?: 0
                // Gifts are whole multiples of quantityBuy, using integer division: buying 5 at
                // quantityBuy 2 with quantitygift 1 gives 5*1/2 = 2.
                val discount = if (min > 0) quantityProductWithCoupon * maxDiscount / min else 0
                mProductGiftQuantity.postValue(discount)
            }

            mCouponSelected.postValue(couponSelected)
        }
    }
}
