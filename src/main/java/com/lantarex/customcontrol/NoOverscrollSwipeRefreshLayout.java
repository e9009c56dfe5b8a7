/*
 * Turns off overscroll effects on every child added to the pull-to-refresh layout.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh whose content shows no overscroll glow (the pull itself is the feedback).
 */
public class NoOverscrollSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Adds nothing to the base listener; callers can name it through this class.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public NoOverscrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Runs after the base handling, once for each child as it is added.
        child.setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
