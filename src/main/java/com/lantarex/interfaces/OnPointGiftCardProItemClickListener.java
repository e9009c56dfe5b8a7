/*
 * Reports a points gift card tap together with its list position.
 */
package com.lantarex.interfaces;

import com.lantarex.item.ItemGift;

public interface OnPointGiftCardProItemClickListener {
    void onPointGiftCardProItemClick(ItemGift item, int position);
}
