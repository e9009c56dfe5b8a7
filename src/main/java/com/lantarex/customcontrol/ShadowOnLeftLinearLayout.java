/*
 * Lays a shadow bitmap over the left tenth of a LinearLayout. The bitmap is drawn in dispatchDraw
 * after the children, so it covers them, and it is decoded once on the first draw and then reused.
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

/**
 * 10% shadows from the LEFT of the control
 *
 */
public class ShadowOnLeftLinearLayout extends LinearLayout {

    private Bitmap _shadowBmp = null;
    private Rect _shadowBounds = new Rect();

    public ShadowOnLeftLinearLayout(Context context)
    {
        super(context);
    }

    public ShadowOnLeftLinearLayout(Context context, AttributeSet attrSet)
    {
        super(context,attrSet);
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (_shadowBmp == null)
        {
            _shadowBmp = BitmapFactory.decodeResource(this.getResources(),R.drawable.act_swip_bg_shadow_left);
        }


        _shadowBounds.left = 0;
        _shadowBounds.top = 0;
        // The shadow is a tenth of the measured width, so a width of 320 gives 32 px; a null
        // source rect stretches the whole bitmap into it.
        _shadowBounds.right =  (getMeasuredWidth() / 10);
        _shadowBounds.bottom = getMeasuredHeight();

        canvas.drawBitmap(_shadowBmp, null, _shadowBounds, null);
    }
}
