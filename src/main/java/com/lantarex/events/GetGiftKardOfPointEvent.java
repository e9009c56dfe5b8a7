/*
 * Result event for gift kards bought with points: the base status, message and data, plus a gift
 * list under the requesting class name.
 */
package com.lantarex.events;

import com.lantarex.item.ItemGift;

import java.util.ArrayList;

public class GetGiftKardOfPointEvent extends BaseEvent {
    /**
     * The constructor replaces this empty list, so passing null leaves the field null.
     */
    ArrayList<ItemGift> gifts=new ArrayList<>();

    public GetGiftKardOfPointEvent(boolean status, String errorMessage, Object data, ArrayList<ItemGift> gifts, String classRequest) {
        super(status, errorMessage, data);
        setFilterName(classRequest);
        this.gifts=gifts;
    }

    public ArrayList<ItemGift> getGifts() {
        return gifts;
    }
}
