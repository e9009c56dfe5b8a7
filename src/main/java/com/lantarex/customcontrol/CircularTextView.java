/*
 * A TextView that paints a filled circle behind its text, in the colour set by setSolidColor.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A text (a count) drawn on a circle filled with the colour setSolidColor gives.
 */
public class CircularTextView extends TextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour 0 is fully transparent, so until setSolidColor is called only the text shows.
        mPaint.setColor(0);
    }

    public void setSolidColor(int colorRes) {
        // Takes a colour resource id, not a colour value; invalidate makes the circle redraw.
        mPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centred, with a radius of half the shorter side: a 40×30 view gets a circle at (20, 15)
        // with radius 15. It is drawn before super.onDraw, so the text lands on top.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        super.onDraw(canvas);
    }
}
