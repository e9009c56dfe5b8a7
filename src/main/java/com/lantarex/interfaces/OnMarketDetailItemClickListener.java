/*
 * Reports the market detail item that was tapped, without a position.
 */
package com.lantarex.interfaces;

import com.lantarex.item.ItemMarketDetail;

public interface OnMarketDetailItemClickListener {
    void onMarketDetailItemClick(ItemMarketDetail item);
}
