package com.lantarex.item;

import com.lantarex.mvvm.repository.model.CouponModel;

/**
 * The older screens' name for the same coupon, so both can pass it to the coupon picker.
 */
public class Coupon extends CouponModel {
}
