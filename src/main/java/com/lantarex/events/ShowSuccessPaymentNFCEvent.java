/*
 * BaseEvent carrying an ItemData result, tagged through setFilterName. The argument named
 * statusCode fills the base data slot, while the ItemData is kept in a separate field.
 */
package com.lantarex.events;

import com.lantarex.item.ItemData;

public class ShowSuccessPaymentNFCEvent extends BaseEvent {

    /**
     * Public, so callers can read or replace it without using the getter.
     */
    public ItemData itemData;

    public ShowSuccessPaymentNFCEvent(boolean success, String error, Object statusCode, ItemData data, String className) {
        super(success, error, statusCode);
        itemData = data;
        setFilterName(className);
    }

    public ItemData getItemData() {
        return itemData;
    }
}
