/*
 * Holds a list of Coupon beside the result flag, error message and data passed to BaseEvent, and
 * sets the filter name first.
 */
package com.lantarex.events;

import com.lantarex.item.Coupon;

import java.util.ArrayList;

public class CouponListByProductEvent extends BaseEvent {

    //region Fields
    ArrayList<Coupon> couponList;
    //endregion

    //region Constructor
    public CouponListByProductEvent(boolean success, String errorMessage, Object data, ArrayList<Coupon> couponListByProductList, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
        // couponList has package access, so classes in this package can also read or replace it
        // without the getter.
        this.couponList = couponListByProductList;
    }
    //endregion

    //region Getter
    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }
    //endregion
}
