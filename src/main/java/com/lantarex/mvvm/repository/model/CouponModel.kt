package com.lantarex.mvvm.repository.model

import java.io.Serializable

/**
 * A coupon of the user that applies to the products being paid (idProduct -1: to all of them).
 * couponType 2 = percent off up to maxOff, 3 = gift (buy quantityBuy, get quantitygift),
 * 4/5 = voucher amount. The coupon picker gets and returns it in intent extras.
 */
open class CouponModel(
    val idCoupon: Long? = null,
    val idCampaignSpecail: Long? = null,
    val idProduct: Int? = null,
    val couponType: Int? = null,
    val couponName: String? = null,
    val percentOff: Double? = null,
    val maxOff: Double? = null,
    val voucherAmount: Double? = null,
    val quantityBuy: Int? = null,
    val quantitygift: Int? = null,
    val imageShow: String? = null,
    val imageProductPreview: String? = null,
    val offerDetail: String? = null,
    var isChecked: Boolean = false
) : Serializable
