package com.lantarex.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that, once expanded, is as tall as all its rows (inside a scrolling parent).
 */
public class ExpandedListViewNew extends ListView {
    private boolean expanded;

    public ExpandedListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
