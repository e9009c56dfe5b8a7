/*
 * Carries a CryptoResponse beside the success flag, error message and data given to BaseEvent. The
 * response comes second in the constructor, before the error message.
 */
package com.lantarex.events;

import com.lantarex.item.CryptoResponse;

public class AddCryptoCardEvent extends BaseEvent {
    private CryptoResponse item;

    //region Constructor
    public AddCryptoCardEvent(boolean success, CryptoResponse responseItem, String errorMessage, Object data, String filterName) {
        super(success, errorMessage, data);
        this.item = responseItem;
        setFilterName(filterName);
    }
    //endregion

    //region Getter & Setter
    public CryptoResponse getItem() {
        return item;
    }

    /**
     * Lets the response be swapped after the event is built.
     */
    public void setItem(CryptoResponse item) {
        this.item = item;
    }
    //endregion
}
