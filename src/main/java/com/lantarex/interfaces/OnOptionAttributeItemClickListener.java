/*
 * Handles two kinds of attribute taps, an option that is checked or unchecked, and a size chosen
 * by its position.
 */
package com.lantarex.interfaces;

import com.lantarex.item.OptionAttribute;
import com.lantarex.item.ProductAttribute;

public interface OnOptionAttributeItemClickListener {
    void OnOptionAttributeItemClick(OptionAttribute attribute, boolean isChecked);

    void OnSizeAttributeItemClick(ProductAttribute productAttribute, int position);
}
