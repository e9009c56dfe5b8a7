/*
 * Holds one contact detail with a type, a label, a value and an empty-mask flag. It sorts by type
 * and compares all four fields for equality.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemBackkardContactDetail implements Serializable,
        Comparable<ItemBackkardContactDetail> {

    int type;

    public int getType() {
        return type;
    }

    private String label;
    private String value;
    boolean isEmptyMask; // default: false


    @Override
    public int compareTo(ItemBackkardContactDetail another) {
        // Orders by type alone; for example, types 2 and 5 give -3. Two details of the same type
        // compare as 0 even when equals returns false.
        return this.type - another.getType();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemBackkardContactDetail))
            return false;

        ItemBackkardContactDetail detail = (ItemBackkardContactDetail) other;

        // Equal only when all four parts agree: the type, the mask flag (the negated XOR is true
        // when both flags match), the label ignoring case, and the value exactly.
        return this.type == detail.type
                && !(this.isEmptyMask ^ detail.isEmptyMask)
                && this.label.equalsIgnoreCase(detail.label)
                && this.value.equals(detail.value);
    }

    @Override
    public int hashCode() {
        // label is left out because equals compares it ignoring case.
        int result = type;
        result = 31 * result + (isEmptyMask ? 1 : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
