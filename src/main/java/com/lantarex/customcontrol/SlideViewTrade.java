/*
 * Draws a knob bitmap, scaled to the view height, at the left of the text and lets the user drag
 * it right. Releasing it past two thirds of the track parks it at the right end and sends
 * MSG_SWIPE_DONE to the Handler given to setHander; otherwise it springs back to the left. A drag
 * starts only when the touch goes down on the knob itself. onDraw also pads the text by the knob
 * width so the label begins beside the knob.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lantarex.tt.R;

/**
 * slidebar
 * sends MSG_SWIPE_DONE to the handler when the knob is released past two
 * thirds of the width
 */
public class SlideViewTrade extends TextView {

    /**
     * The what value of the empty message sent when a swipe completes.
     */
    public static final int MSG_SWIPE_DONE = 120;
    private static final String TAG = "SlideView";

    private Handler handler;

    Bitmap switcherDraw;
    Bitmap tempswitcherDraw;
    private int xoffset = 0;

    boolean isPressed;

    public SlideViewTrade(Context context) {
        super(context);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.slide_trade_icon);

    }

    public SlideViewTrade(Context context, int attrs) {
        super(context, null, attrs);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.slide_trade_icon);
    }

    public SlideViewTrade(Context context, AttributeSet attrs) {
        super(context, attrs);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.slide_trade_icon);
    }

    public SlideViewTrade(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.slide_trade_icon);
    }

    public void setHander(Handler hd) {
        handler = hd;
    }

    //再描画
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (switcherDraw == null) {
            switcherDraw = Bitmap.createScaledBitmap(tempswitcherDraw,
                    tempswitcherDraw.getWidth() * getHeight()
                            / tempswitcherDraw.getHeight(), getHeight(), false);
        }

        // Applied only while the left padding is zero, so a padding set elsewhere is kept; the
        // text then starts to the right of the knob.
        if (this.getPaddingLeft() == 0)
            setPadding(switcherDraw.getWidth(), 0, 0, 0);

        canvas.drawBitmap(switcherDraw, xoffset, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
        case MotionEvent.ACTION_DOWN: {
            // Strict bounds: a touch exactly on either edge of the knob does not start a drag.
            if ((event.getX(0) < (switcherDraw.getWidth() + xoffset))
                    && (event.getX(0) > xoffset)) {
                isPressed = true;
            } else {
                isPressed = false;
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            if (isPressed) {
                // The knob's left edge follows the finger's x, clamped to 0 through getWidth()
                // minus the knob width.
                xoffset = (int) event.getX(0);
                if (xoffset < 0)
                    xoffset = 0;
                if (xoffset > getWidth() - switcherDraw.getWidth()) {
                    xoffset = getWidth() - switcherDraw.getWidth();
                }

                invalidate();
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP: {
            // Only the lift of pointer index 0 after a press on the knob counts; other lifts leave
            // the knob where it is.
            if (!isPressed || event.getActionIndex() != 0)
                break;
            isPressed = false;
            // Width 400 and knob 100 give a track of 300 and a threshold of 300*2/3 = 200, so 201
            // completes the swipe and 200 springs back to 0.
            if (xoffset > (getWidth() - switcherDraw.getWidth()) * 2 / 3) {
                xoffset = getWidth() - switcherDraw.getWidth();
                if (handler != null)
                    handler.sendEmptyMessage(MSG_SWIPE_DONE);
            } else {
                xoffset = 0;
            }
            invalidate();
            break;
        }
        }

        return true;
    }

}
