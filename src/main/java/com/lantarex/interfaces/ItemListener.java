/*
 * Reports a click on a list row by its position.
 */
package com.lantarex.interfaces;

public interface ItemListener {
    void onItemClicked(int position);
}
