/*
 * Result event for KYC limit info, carrying an ItemKYCLimit object as passed next to the base
 * status, message and data.
 */
package com.lantarex.events;

import com.lantarex.item.ItemKYCLimit;

public class GetKYCLimitInfoEvent extends BaseEvent {

    ItemKYCLimit itemKYCLimit;

    public GetKYCLimitInfoEvent(boolean status, String errorMessage, Object data, ItemKYCLimit item, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.itemKYCLimit = item;
    }

    public ItemKYCLimit getItemKYCLimit() {
        return itemKYCLimit;
    }
}
