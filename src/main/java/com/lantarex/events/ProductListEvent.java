package com.lantarex.events;

import com.lantarex.item.PaymentListModel;

import java.util.ArrayList;

/**
 * BaseEvent carrying a list of PaymentListModel products with the outcome fields. The className
 * argument goes to setFilterName.
 */
public class ProductListEvent extends BaseEvent {
    private ArrayList<PaymentListModel> productList;

    public ProductListEvent(boolean status, String error, Object data, ArrayList<PaymentListModel> arrayList, String className) {
        super(status, error, data);
        setFilterName(className);
        productList = arrayList;
    }

    /**
     * Returns the list reference from the constructor, or null if null was passed.
     */
    public ArrayList<PaymentListModel> getProductList() {
        return productList;
    }
}
