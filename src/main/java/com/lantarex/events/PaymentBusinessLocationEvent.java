/*
 * BaseEvent whose store location list is null until setAddressList is called. Unlike the other
 * signal events here, it passes null rather than an empty string as the base data.
 */
package com.lantarex.events;

import com.lantarex.item.StoreLocationModel;

import java.util.ArrayList;

public class PaymentBusinessLocationEvent extends BaseEvent {
    private ArrayList<StoreLocationModel> mAddressList;

    public PaymentBusinessLocationEvent(String name) {
        super(false, "", null);
        setFilterName(name);
    }

    public ArrayList<StoreLocationModel> getAddressList() {
        return mAddressList;
    }

    /**
     * Replaces the list reference; passing null resets it to the initial state.
     */
    public void setAddressList(ArrayList<StoreLocationModel> addressList) {
        mAddressList = addressList;
    }
}
