/*
 * A ClickableSpan drawn in a given color, underlined or not. Its own onClick does nothing, so
 * callers override it, as ReadMoreController does.
 */
package com.lantarex.utility;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ReadMoreSpannable extends ClickableSpan {

    private int mColor;
    private boolean mIsUnderline;

    public ReadMoreSpannable(int color, boolean isUnderline) {
        mColor = color;
        mIsUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(mIsUnderline);
        ds.setColor(mColor);
    }

    @Override
    public void onClick(View widget) {

    }
}
