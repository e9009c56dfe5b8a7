/*
 * Result event for the user's own kard info, holding an ItemFullProperKard as passed next to the
 * base status, message and data.
 */
package com.lantarex.events;

import com.lantarex.item.ItemFullProperKard;

public class GetMyInfoEvent extends BaseEvent {

    private ItemFullProperKard info;

    public GetMyInfoEvent(boolean status, String errorMessage, Object data, ItemFullProperKard info, String staticfilterName) {
        super(status, errorMessage, data);
        setFilterName(staticfilterName);
        this.info=info;
    }

    public ItemFullProperKard getInfo() {
        return info;
    }
}
