/*
 * Reports the gift card that was tapped in the market list.
 */
package com.lantarex.interfaces;

import com.lantarex.item.ItemGift;

public interface OnMarketGiftCardItemClickListener {
    void onMarketGiftCardItemClick(ItemGift item);
}
