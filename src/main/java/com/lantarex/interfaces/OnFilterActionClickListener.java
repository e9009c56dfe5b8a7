/*
 * Passes the filter status chosen in a filter action.
 */
package com.lantarex.interfaces;

public interface OnFilterActionClickListener {
    void onFilterAction(String filterStatus);
}
