/*
 * A plain ListView with no behaviour of its own, usable in layouts under this class name.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's vertically scrolling list.
 */
public class VerticalListView extends ListView {

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
