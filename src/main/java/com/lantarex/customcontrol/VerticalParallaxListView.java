package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose first header scrolls away at half the speed of the rows (parallax).
 */
public class VerticalParallaxListView extends ListView {

    public VerticalParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getHeaderViewsCount() > 0 && getFirstVisiblePosition() == 0 && getChildCount() > 0) {
            View header = getChildAt(0);
            header.setTranslationY(-header.getTop() / 2f);
        }
        super.dispatchDraw(canvas);
    }
}
