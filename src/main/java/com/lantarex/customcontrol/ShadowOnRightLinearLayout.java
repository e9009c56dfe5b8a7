/*
 * Draws a shadow bitmap over the rightmost tenth of a LinearLayout, on top of its children, and
 * decodes the bitmap once on the first draw.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lantarex.tt.R;

public class ShadowOnRightLinearLayout extends LinearLayout {
    private Bitmap mShadowBitmap;
    private Rect mShadowRect = new Rect();

    public ShadowOnRightLinearLayout(Context context, AttributeSet attrs) {
        // Only the XML constructor is declared, so the view can be built from a layout but not
        // with new View(context).
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mShadowBitmap == null) {
            mShadowBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.home_setting_swipe_menu_right_shadow);
        }

        // With a width of 320 the shadow runs from 288 to 320.
        mShadowRect.left = getMeasuredWidth()-getMeasuredWidth()/10;
        mShadowRect.top = 0;
        mShadowRect.right =getMeasuredWidth();
        mShadowRect.bottom = getMeasuredHeight();
        canvas.drawBitmap(mShadowBitmap, null, mShadowRect, null);
    }
}
