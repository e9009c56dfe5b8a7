package com.lantarex.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image of a recycled list row that lets go of its picture when it leaves the window.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
