/*
 * A TextView with a left knob bitmap that the user slides to the right. The left padding keeps the
 * text clear of the knob at rest. A drag that starts inside the knob and is released past two
 * thirds of the travel snaps to the end and posts MSG_SWIPE_DONE to the handler; otherwise the
 * knob returns to the start.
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

public class SlideViewInvite extends TextView {
    Bitmap switcherDraw;
    Bitmap tempswitcherDraw;
    private static final String TAG = SlideView.class.getSimpleName();
    private int xoffset = 0;
    boolean isPressed;
    /**
     * Differs from the 120 used by the other slide views, so one handler can tell this view's
     * completion apart.
     */
    public static final int MSG_SWIPE_DONE = 121;

    private Handler handler;

    public SlideViewInvite(Context context) {
        super(context);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_invite_icon);
    }
    public SlideViewInvite(Context context, int defStyle) {
        super(context,null, defStyle);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_invite_icon);
    }

    public SlideViewInvite(Context context, AttributeSet attrs) {

        super(context, attrs);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_invite_icon);
    }
    public SlideViewInvite(Context context,AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_invite_icon);
    }
    public void setHander(Handler hd) {
        handler = hd;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (switcherDraw == null) {
            // Scales the knob to the view height, keeping its aspect ratio, only on the first
            // draw.
            switcherDraw = Bitmap.createScaledBitmap(tempswitcherDraw, tempswitcherDraw.getWidth() * getHeight() / tempswitcherDraw.getHeight(), getHeight(), false);
        }
        // Padding is set only while it is 0, so this runs once; setPadding requests a new layout.
        if (getPaddingLeft() == 0) {
            setPadding(switcherDraw.getWidth(), 0, 0, 0);
        }

        canvas.drawBitmap(switcherDraw, xoffset, 0, null);
    }




    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {

                if (event.getX(0) < switcherDraw.getWidth() + xoffset && event.getX(0) > xoffset) {

                    isPressed = true;
                } else {

                    isPressed = false;

                }
            }
            break;

            //first finger goes up
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {

                // Only the first pointer lifting ends a drag.
                if (!isPressed || event.getActionIndex() != 0)
                    break;
                isPressed = false;
                // Two-thirds threshold: width 600 and knob 90 give 510 * 2 / 3 = 340.
                if (xoffset > (getWidth() - switcherDraw.getWidth()) * 2 / 3) {
                    xoffset = getWidth() - switcherDraw.getWidth();
                    if (handler != null)
                        handler.sendEmptyMessage(MSG_SWIPE_DONE);


                } else {
                    xoffset = 0;


                }
                invalidate();
            }
            break;

            case MotionEvent.ACTION_MOVE: {

                if (isPressed) {
                    // The knob's left edge follows the finger's x and is clamped between 0 and
                    // width minus the knob width.
                    xoffset = (int) event.getX(0);

                    if (xoffset < 0) {
                        xoffset = 0;

                    }
                    if (xoffset > (getWidth() - switcherDraw.getWidth())) {
                        xoffset = (getWidth() - switcherDraw.getWidth());

                    }
                    invalidate();
                }
            }
            break;


        }
        // Returns true for every event, so parents never get these touches through this method.
        return true;
    }
}
