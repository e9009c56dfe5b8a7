/*
 * Lets a container forward view clicks to its child through onViewClick.
 */
package com.lantarex.fragments;

import android.view.View;

public interface ViewClickable {
    public void onViewClick(View view);
}
