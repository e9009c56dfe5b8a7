/*
 * Carries a list of ItemPoint and a single ItemPoint, taken from the responseToken argument, with
 * the success flag, error message and data held by BaseEvent. No filter name is set.
 */
package com.lantarex.events;

import com.lantarex.item.ItemPoint;

import java.util.ArrayList;

public class EarnPointEvent extends BaseEvent {
    ArrayList<ItemPoint> arrayList;
    ItemPoint item;


    //region Constructor
    public EarnPointEvent(boolean success, String errorMessage, Object data, ArrayList<ItemPoint> earnPointArrList, ItemPoint responseToken) {
        super(success, errorMessage, data);
        this.arrayList = earnPointArrList;
        this.item = responseToken;
    }
    //endregion

    //region Getter & Setter
    public ArrayList<ItemPoint> getArrayEarnPointList() {
        return arrayList;
    }

    public ItemPoint getItem() {
        return item;
    }
    //endregion
}
