/*
 * Replaces the spanned text with a pill. getSize reports the text's width at the span's own size,
 * and draw fills a rounded rectangle of that width from top to bottom, then writes the text over
 * it.
 */
package com.lantarex.utility;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Shows the spanned text as a badge: the text in its own size and colour on a background with
 * round ends.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final float textSize;
    private final int textColor;
    private final int backgroundColor;

    public RoundedBackgroundSpan(float textSize, int textColor, int backgroundColor) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(measure(paint, text, start, end));
    }

    private float measure(Paint paint, CharSequence text, int start, int end) {
        float size = paint.getTextSize();
        // Swaps in the span's size only for measuring, then restores the paint's size, since the
        // caller's paint is used again after the span.
        paint.setTextSize(textSize);
        float width = paint.measureText(text, start, end);
        paint.setTextSize(size);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float size = paint.getTextSize();
        int color = paint.getColor();
        RectF rect = new RectF(x, top, x + measure(paint, text, start, end), bottom);
        paint.setColor(backgroundColor);
        // A radius of half the height makes the ends fully round; for example, a 40 px tall line
        // gets a 20 px radius.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setTextSize(size);
        paint.setColor(color);
    }
}
