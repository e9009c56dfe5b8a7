// Stand-in for the Android-SpinKit library (not served): three dots side by side (not animated).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws three still gray circles, centred at one, three and five sixths of the width, each 0.8 of
 * min(width/6, height/2).
 */
public class ThreeBounce extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThreeBounce() {
        paint.setColor(Color.GRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width() / 6f, b.height() / 2f);
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(b.left + b.width() * (2 * i + 1) / 6f, b.exactCenterY(), r * 0.8f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
