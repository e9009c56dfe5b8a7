/*
 * Reports a tapped market category together with its list position.
 */
package com.lantarex.interfaces;

import com.lantarex.item.ItemMarketCategory;

public interface OnMarketCategoryItemClickListener {
    void onMarketCategoryItemClick(ItemMarketCategory item, int position);
}
