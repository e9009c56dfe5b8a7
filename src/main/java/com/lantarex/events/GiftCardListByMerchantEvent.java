/*
 * Event carrying a list of gift card models together with the status, error and data handed to
 * BaseEvent. The className argument is passed to setFilterName.
 */
package com.lantarex.events;

import com.lantarex.tt.paymentwithoutproduct.GiftCardModel;

import java.util.ArrayList;

public class GiftCardListByMerchantEvent extends BaseEvent {
    ArrayList<GiftCardModel> giftCardList;

    public GiftCardListByMerchantEvent(boolean status, String error, Object data,
                                       ArrayList<GiftCardModel> arrayList,
                                       String className) {
        super(status, error, data);
        setFilterName(className);
        giftCardList = arrayList;
    }

    /**
     * Returns the list reference given to the constructor unchanged, or null if null was passed.
     */
    public ArrayList<GiftCardModel> getGiftCardList() {
        return giftCardList;
    }
}
