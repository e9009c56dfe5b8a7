/*
 * Holds a list of ItemPunchWallet beside the result flag, error message and data passed to
 * BaseEvent. The getter returns the same list instance the constructor was given, not a copy.
 */
package com.lantarex.events;

import com.lantarex.item.ItemPunchWallet;

import java.util.ArrayList;

public class CouponListEvent extends BaseEvent {

    //region Fields
    private ArrayList<ItemPunchWallet> couponList;
    //endregion

    //region Constructor
    public CouponListEvent(boolean success, String errorMessage, Object data, ArrayList<ItemPunchWallet> couponList, String filterName) {
        super(success, errorMessage, data);
        this.couponList = couponList;
        setFilterName(filterName);
    }
    //endregion

    //region Getter & Setter
    public ArrayList<ItemPunchWallet> getCouponList() {
        return couponList;
    }
    //endregion
}
