/*
 * Measures to the given width and to a height in the drawable's aspect ratio. It falls back to
 * normal measuring when there is no drawable or its intrinsic width is not positive.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that fills its width and takes the height its picture's aspect ratio needs.
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1080 with a 400×300 drawable gives 1080*300/400 = 810; integer
        // division drops any fraction.
        setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
    }
}
