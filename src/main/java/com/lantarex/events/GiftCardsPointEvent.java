/*
 * Event holding a list of point-shop items beside the BaseEvent status, error and data. Unlike
 * most events here, it sets no filter name.
 */
package com.lantarex.events;

import com.lantarex.item.ItemShopWithPointInterface;

import java.util.ArrayList;

public class GiftCardsPointEvent extends BaseEvent {
    ArrayList<ItemShopWithPointInterface> arrayProduct;

    public GiftCardsPointEvent(boolean status, String error, Object data, ArrayList<ItemShopWithPointInterface> arrayList) {
        super(status, error, data);
        arrayProduct = arrayList;
    }

    /**
     * Returns the stored list exactly as passed in, null included.
     */
    public ArrayList<ItemShopWithPointInterface> getArrayGiftCardsList() {
        return arrayProduct;
    }
}
