// Stand-in for the SimpleRatingBar library (not served): five stars, filled up to the rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The attrs reach only View here, so whatever XML attributes the library reads (its star count,
 * size and colours) are ignored: this stub always draws five stars, light gray behind amber.
 */
public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public SimpleRatingBar(Context context) {
        super(context);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) STARS);
        star.reset();
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? size / 2 : size / 5;
            float x = size / 2 + (float) (r * Math.cos(a));
            float y = size / 2 + (float) (r * Math.sin(a));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
        for (int i = 0; i < STARS; i++) {
            canvas.save();
            canvas.translate(i * size, 0);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            float filled = Math.max(0, Math.min(1, rating - i));
            canvas.clipRect(0, 0, size * filled, size);
            paint.setColor(Color.parseColor("#FFC107"));
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }
}
