/*
 * Draws a knob bitmap, scaled to the view height, over the text and lets the user drag it
 * sideways. On release, or when the touch leaves the view's vertical bounds, the knob snaps to the
 * nearer end and the listener is told SWIPE_RIGHT or SWIPE_LEFT. onTouchEvent updates xoffset and
 * calls invalidate, and onDraw paints the knob at xoffset. The scaled bitmap is built on the first
 * draw, so the touch handling and setPoint expect a draw to have happened already.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lantarex.tt.R;

/**
 * Slider whose knob snaps to the left or right end when released and
 * reports the side to an {@link OnSwipeCompleteListener}.
 */
public class SlideViewSignUp extends TextView {

    private static final String TAG = "SlideView";

    private OnSwipeCompleteListener mListener;

    public void setOnSwipeCompleteListener(OnSwipeCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Knob scaled to the view height; null until the first onDraw.
     */
    Bitmap switcherDraw;
    /**
     * Unscaled knob, decoded from the resource by every constructor.
     */
    Bitmap tempswitcherDraw;
    /**
     * Left edge of the knob in view pixels; the touch handlers keep it between 0 and getWidth()
     * minus the knob width.
     */
    private int xoffset = 0;

    //指が押されているか否か
    boolean isPressed;

    // position applied on the next draw (SWIPE_LEFT / SWIPE_MIDDLE / SWIPE_RIGHT)
    private int mPosition = 0;

    public SlideViewSignUp(Context context) {
        super(context);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.circle_on_off_bt);

    }

    public SlideViewSignUp(Context context, int attrs) {
        super(context, null, attrs);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.circle_on_off_bt);
    }

    public SlideViewSignUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.circle_on_off_bt);
    }

    public SlideViewSignUp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tempswitcherDraw = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.circle_on_off_bt);
    }

    //再描画
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (switcherDraw == null) {
            // Scaled here because getHeight() is only known after layout. The width keeps the
            // aspect ratio, multiplying before the integer division, so a 120x60 bitmap in a
            // 90-pixel-tall view becomes 180x90. Later height changes do not rescale it.
            switcherDraw = Bitmap.createScaledBitmap(tempswitcherDraw,
                    tempswitcherDraw.getWidth() * getHeight()
                            / tempswitcherDraw.getHeight(), getHeight(), false);
        }
        if (mPosition > 0) {
            setPoint(mPosition);
            mPosition = 0;
        }
        canvas.drawBitmap(switcherDraw, xoffset, 0, null);
    }

    // moves the knob to the left end, the middle or the right end
    public void setPoint(int z) {
        // The three constants are distinct, so at most one branch applies. Any other value leaves
        // xoffset unchanged but still redraws.
        if (z == OnSwipeCompleteListener.SWIPE_LEFT)
            xoffset = 0;
        if (z == OnSwipeCompleteListener.SWIPE_MIDDLE)
            xoffset = (getWidth() - switcherDraw.getWidth()) / 2;
        if (z == OnSwipeCompleteListener.SWIPE_RIGHT)
            xoffset = getWidth() - switcherDraw.getWidth();
        invalidate();
    }

    public interface OnSwipeCompleteListener {
        /**
         * Only their distinctness matters here; they go to setPoint and OnSwipeComplete.
         */
        public static final int SWIPE_RIGHT = 0x4e;
        public static final int SWIPE_LEFT = 0x4f;
        public static final int SWIPE_MIDDLE = 0x50;

        public void OnSwipeComplete(int index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        // a touch outside the vertical bounds snaps the knob like a release
        if ((event.getY(0) <= 0) || (event.getY(0) >= getHeight())) {
            // Midpoint rule: width 500 and knob 100 give a threshold of 200, so 201 snaps right to
            // 400 and 200 snaps left to 0. This runs for any action, including each MOVE outside
            // the bounds, so the listener can fire several times in one gesture.
            if (xoffset > (getWidth() - switcherDraw.getWidth()) / 2) {
                xoffset = getWidth() - switcherDraw.getWidth();
                if (mListener != null)
                    mListener
                            .OnSwipeComplete(OnSwipeCompleteListener.SWIPE_RIGHT);
            } else {
                xoffset = 0;
                if (mListener != null)
                    mListener
                            .OnSwipeComplete(OnSwipeCompleteListener.SWIPE_LEFT);
            }
            invalidate();
            return true;
        }
        switch (actionCode) {
        case MotionEvent.ACTION_DOWN: {
            // The knob's left edge jumps to the finger's x and is then clamped so the knob stays
            // inside the view.
            xoffset = (int) event.getX(0);

            if (xoffset < 0)
                xoffset = 0;
            if (xoffset > getWidth() - switcherDraw.getWidth()) {
                xoffset = getWidth() - switcherDraw.getWidth();
            }

            invalidate();
            isPressed = true;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            if (isPressed) {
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
        // Lifting any pointer, not only the first, ends the drag by the same midpoint rule.
        case MotionEvent.ACTION_POINTER_UP: {
            if (xoffset > (getWidth() - switcherDraw.getWidth()) / 2) {
                xoffset = getWidth() - switcherDraw.getWidth();
                if (mListener != null)
                    mListener
                            .OnSwipeComplete(OnSwipeCompleteListener.SWIPE_RIGHT);
            } else {
                xoffset = 0;
                if (mListener != null)
                    mListener
                            .OnSwipeComplete(OnSwipeCompleteListener.SWIPE_LEFT);
            }
            invalidate();
            break;
        }
        }

        // Every event is consumed, which keeps MOVE and UP events arriving after DOWN.
        return true;
    }

}
