/*
 * BaseEvent carrying a list of ItemGift entries with status, error and data, tagged with className
 * through setFilterName.
 */
package com.lantarex.events;

import com.lantarex.item.ItemGift;

import java.util.ArrayList;

public class MarketGiftCardEvent extends BaseEvent {
    ArrayList<ItemGift> arrayGiftList;

    public MarketGiftCardEvent(boolean success, String error,
                               Object data, ArrayList<ItemGift> arrayList, String className) {
        super(success, error, data);
        arrayGiftList = arrayList;
        setFilterName(className);
    }

    /**
     * Returns the ItemGift list given to the constructor, unchanged and possibly null.
     */
    public ArrayList<ItemGift> getArrayGiftCardsList() {
        return arrayGiftList;
    }
}
