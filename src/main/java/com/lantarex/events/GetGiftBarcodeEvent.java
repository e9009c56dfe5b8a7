/*
 * Result event for a gift barcode. The wallet barcode item is reachable both through the public
 * field and through its getter, which return the same reference.
 */
package com.lantarex.events;

import com.lantarex.item.ItemWalletBarcode;

public class GetGiftBarcodeEvent extends BaseEvent {
    public ItemWalletBarcode itemWalletBarcode;

    public GetGiftBarcodeEvent(boolean status, String errorMessage, Object data, ItemWalletBarcode itemWalletBarcode, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.itemWalletBarcode=itemWalletBarcode;
    }

    public ItemWalletBarcode getItemWalletBarcode() {
        return itemWalletBarcode;
    }
}
