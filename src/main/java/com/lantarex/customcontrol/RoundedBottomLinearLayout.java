/*
 * Draws a translucent rounded rectangle behind the children of a LinearLayout. Its shape, colour
 * and alpha come from the RoundViewGroup XML attributes, and its sizes are percentages of the view
 * width. onDraw runs before the children are drawn, so they appear on top of the rectangle.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lantarex.tt.R;

public class RoundedBottomLinearLayout extends LinearLayout {

    private int mRoundType;
    private float mRoundConnerPercent;
    private float mAlphaPercent;
    private int mBgColor;
    private float mMarginPercent;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedBottomLinearLayout(Context context) {
        super(context);
        // A LinearLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }

    public RoundedBottomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundViewGroup, 0, 0);
        try {
            mRoundType = a.getInt(R.styleable.RoundViewGroup_roundType, 0);
            mRoundConnerPercent = a.getFloat(R.styleable.RoundViewGroup_roundConnerPercent, 0);
            mAlphaPercent = a.getFloat(R.styleable.RoundViewGroup_alphaPercent, 0);
            mBgColor = a.getColor(R.styleable.RoundViewGroup_bgColor, Color.BLACK);
            mMarginPercent = a.getFloat(R.styleable.RoundViewGroup_marginPercent, 0);

        } finally {
            a.recycle();
        }
    }

    public RoundedBottomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        // Reads no attributes, so mRoundType stays 0 and onDraw draws nothing.
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A round type of 0 or a corner percent of zero or less turns the drawing off.
        if (mRoundType == 0 || mRoundConnerPercent <= 0) {
            return;
        }
        // Example: width 400, corner percent 5 and margin percent 2 give a radius of 20 and a
        // margin of 8; with a parent 800 tall, marginHeight is 8 * 800 / 400 = 16.
        int cornerRadius = (int) (getWidth() * mRoundConnerPercent / 100);
        Rect rect = null;
        int margin = (int) (getWidth() * mMarginPercent / 100);
        int right = getWidth() - margin;
        int height = getParent() != null ? ((ViewGroup) getParent()).getHeight() : getHeight();
        int marginHeight = margin*height/getWidth();
        switch (mRoundType) {
            case 1: {
                //all corners rounded
                rect = new Rect(margin, marginHeight, right, getHeight() - marginHeight);
                break;
            }
            case 2: {
                //bottom corners pushed out of view, top corners rounded
                rect = new Rect(margin, marginHeight, right, getHeight() + cornerRadius);
                break;
            }
            case 3: {
                //top corners pushed out of view, bottom corners rounded
                rect = new Rect(margin, -cornerRadius, right, getHeight() - marginHeight);
                break;
            }

        }

        RectF rectF = new RectF(rect);
        paint.setColor(mBgColor);
        // The alpha percent maps onto 0..255, so 50 gives 127; it replaces the alpha of mBgColor.
        paint.setAlpha((int) (mAlphaPercent * 255 / 100));
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

    }
}
