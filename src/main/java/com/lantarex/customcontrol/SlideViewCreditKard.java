/*
 * A RelativeLayout that draws a draggable knob bitmap, scaled to the view height, along its
 * left-to-right track. A touch inside the knob drags it; on release past half of the travel it
 * snaps to the end and sends MSG_SWIPE_DONE, and otherwise it returns to the start. The knob is
 * drawn before super.onDraw, so the layout's children draw over it.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lantarex.tt.R;

public class SlideViewCreditKard extends RelativeLayout {
    Bitmap switcherDraw;
    Bitmap tempswitcherDraw;

    private static final String TAG = SlideView.class.getSimpleName();
    private int xoffset = 0;
    boolean isPressed;
    /**
     * Same value as SlideView's, so a handler serving both can't tell the two apart by what.
     */
    public static final int MSG_SWIPE_DONE = 120;
    private Handler handler;




    public SlideViewCreditKard(Context context){
        super(context);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_silde_add_creditcard);
    }
    public SlideViewCreditKard(Context context, int defStyle) {
        super(context,null, defStyle);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_silde_add_creditcard);
    }
    public SlideViewCreditKard(Context context, AttributeSet attrs) {

        super(context, attrs);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_silde_add_creditcard);
    }
    public SlideViewCreditKard(Context context,AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_silde_add_creditcard);
    }
    public void setHander(Handler hd) {
        handler = hd;
    }






    @Override
    protected void onDraw(Canvas canvas) {

        if (switcherDraw == null) {
            // Scaled once to the view height with its aspect ratio kept; later height changes keep
            // this first size.
            switcherDraw = Bitmap.createScaledBitmap(tempswitcherDraw, tempswitcherDraw.getWidth() * getHeight() / tempswitcherDraw.getHeight(), getHeight(), false);
        }

        canvas.drawBitmap(switcherDraw, xoffset, 0, null);

        super.onDraw(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {

                // A drag starts only when the first pointer lands strictly between the knob's left
                // and right edges.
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

                // A drag ends only when pointer 0 lifts; other pointers going up are ignored.
                if (!isPressed || event.getActionIndex() != 0)
                    break;
                isPressed = false;
                // Threshold is half the travel: width 600 and knob 90 give 510 / 2 = 255.
                if (xoffset > (getWidth() - switcherDraw.getWidth()) / 2) {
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
                    // The knob's left edge jumps to the finger's x and is clamped to the track.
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
        // Consumes every event, including touches outside the knob.
        return true;
    }
}
