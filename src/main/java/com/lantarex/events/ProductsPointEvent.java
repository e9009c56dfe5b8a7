/*
 * BaseEvent holding a list of point-shop product items with status, error and data. Like
 * GiftCardsPointEvent, it sets no filter name.
 */
package com.lantarex.events;

import com.lantarex.item.ItemShopWithPointInterface;

import java.util.ArrayList;

public class ProductsPointEvent extends BaseEvent {
    ArrayList<ItemShopWithPointInterface> arrayProduct;

    public ProductsPointEvent(boolean status, String error, Object data, ArrayList<ItemShopWithPointInterface> arrayList) {
        super(status, error, data);
        arrayProduct = arrayList;
    }

    /**
     * Returns the stored list exactly as passed in, null included.
     */
    public ArrayList<ItemShopWithPointInterface> getArrayProductsList() {
        return arrayProduct;
    }
}
