/*
 * Turns used points into money through mExchangeRate and caps them at what the total can still
 * absorb after the coupon and gift card. It then posts the used points, the remaining points and
 * the points' price. A null or non-positive amount resets everything from the current point
 * balance.
 */
package com.lantarex.mvvm.viewmodel

import com.lantarex.utility.Utils

/**
 * update Point Coupon price
 */
internal fun MyCartViewModel.applyPointPrice(pointUsed: Long?) {
    if (pointUsed != null && pointUsed > 0) {
        val cartModel = getCurrentCart()
        var subTotal = cartModel.subTotal ?: 0.0
        val vat = cartModel.vat ?: 0.0
        val mCoupon = if (mCouponPrice.value == null) 0.0 else mCouponPrice.value!!
        val gkPoint = if (mGKPrice.value == null) 0.0 else mGKPrice.value!!

        var gkPrice = Utils.getDouble2DecimalRoundingHALFUP(pointUsed / mExchangeRate)
        subTotal =
            Utils.getDouble2DecimalRoundingHALFUP(subTotal + vat - mCoupon - gkPoint)
        // With 12.50 remaining and a rate of 100, the maximum is 1250 points, so a request for
        // 2000 posts 1250 and a price of 12.50.
        val maxPointUse = (subTotal * mExchangeRate).toLong()

        if (pointUsed > maxPointUse) {
            mPointUsed.postValue(maxPointUse)
            gkPrice = subTotal
        } else
            mPointUsed.postValue(pointUsed)


        // mPointBalance comes from the reset branch below, so the remaining points are counted
        // from the last balance loaded there.
        mPointAvailable.postValue(mPointBalance - minOf(pointUsed, maxPointUse))
        mPointPrice.postValue(gkPrice)
    } else {//no points used
        val pointAvailable = mPointModel.value?.currentPoint ?: 0L
        mPointAvailable.postValue(pointAvailable)
        mPointBalance = pointAvailable

        mPointPrice.postValue(0.0)
        mPointUsed.postValue(0L)
    }


}
