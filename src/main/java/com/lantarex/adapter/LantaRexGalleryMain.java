package com.lantarex.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.Scroller;

/**
 * Our Gallery with 3D effect
 */
public class LantaRexGalleryMain extends Gallery {
    //Minmal Scale for the 3D effect
    private static final float MIN_SCALE = 0.8f;

    private boolean isFling = false;
    private boolean isAutoFitSpacing = true;

    private int centerOfGallery;
    private float mFlingMultiplier;
    private float mMaxVelocityX;
    private DisplayMetrics mMetrics;
    private long mLastScrollEvent;
    private Scroller mInternalScroller;
    private boolean mReceiveTouchEvent = true;

    /**
     * Creates a new Gallery
     *
     * @param context Application Context
     */
    public LantaRexGalleryMain(Context context) {
        super(context);
        mMetrics = context.getResources().getDisplayMetrics();
        init(context);
    }

    /**
     * Creates a new Gallery
     *
     * @param context Application Context
     * @param attrs   Attributeset
     */
    public LantaRexGalleryMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMetrics = context.getResources().getDisplayMetrics();
        init(context);
    }

    /**
     * Creates a new Gallery
     *
     * @param context  Application Context
     * @param attrs    Attributeset
     * @param defStyle Style
     */
    public LantaRexGalleryMain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMetrics = context.getResources().getDisplayMetrics();
        init(context);
    }

    /**
     * Now, you can disable enable user event
     *
     * @param event MotionEvent
     * @return super.onTouchEvent(event); or return true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mReceiveTouchEvent) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * To set the Fling Velocity
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Halves the raw fling speed, then caps it at half the system maximum fling velocity;
        // negative values are capped at the same magnitude.
        velocityX = velocityX / 2.0f;

        if (velocityX > mMaxVelocityX) {
            velocityX = mMaxVelocityX;
        } else if (velocityX < -mMaxVelocityX) {
            velocityX = -mMaxVelocityX;
        }
        // Sets how long onLayout stays paused: 1200 px/s after halving gives 12, so layouts wait
        // 6000 ms after the last scroll.
        mFlingMultiplier = Math.abs(velocityX / 100.0f);

        int velocity = (int) (-velocityX);
        // The scroller starts at Integer.MAX_VALUE for a negative velocity and at 0 otherwise, so
        // it has room to run inside the 0..MAX_VALUE bounds. It only tracks whether the fling is
        // still running.
        int moveX = (velocity < 0) ? Integer.MAX_VALUE : 0;
        int bias = Integer.MAX_VALUE;
        mInternalScroller.fling(moveX, 0, velocity, 0, 0, Integer.MAX_VALUE, 0, bias);

        isFling = true;

        // The Gallery gets the halved, capped velocity multiplied by scaledDensity.
        return super.onFling(e1, e2, velocityX * mMetrics.scaledDensity, velocityY);
    }

    /**
     * To set the Scroll Multiplier to one and remember the scroll time
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A drag pauses layout for 500 ms after the latest scroll event.
        mFlingMultiplier = 1;
        mLastScrollEvent = SystemClock.uptimeMillis();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Skips the layout pass shortly after a scroll or fling
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        long timeDiff = Math.abs(SystemClock.uptimeMillis() - mLastScrollEvent);
        // A pass is skipped while less than mFlingMultiplier * 500 ms has passed since the last
        // onScroll. Once a fling ends and the multiplier is 0, a pass is skipped only when no time
        // has passed.
        if (timeDiff > mFlingMultiplier * 500.0f) {
            super.onLayout(changed, l, t, r, b);
        }
        mInternalScroller.computeScrollOffset();

        if (isFling) {
            // computeScrollOffset returns false once the fling finishes; resetting the multiplier
            // then lets layouts run again.
            if (!mInternalScroller.computeScrollOffset()) {
                isFling = false;
                mFlingMultiplier = 0;
            }
        }
    }

    /**
     * Init the Scroller
     *
     * @param context Application Context
     */
    private void init(Context context) {
        // Without this, getChildStaticTransformation is never called and no child is scaled.
        setStaticTransformationsEnabled(true);
        mMaxVelocityX = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMaxVelocityX = (mMaxVelocityX / 2);

        mInternalScroller = new Scroller(context);
    }

    /**
     * Init the center width of the Image
     *
     * @param view View
     * @return Center from current Image
     */
    private int getCenterWidthOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerOfGallery = (w - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int heightOfGallery = h - getPaddingTop() - getPaddingBottom();
        if (isAutoFitSpacing) {
            // Negative spacing makes the shrunk neighbours sit closer. For a content height of
            // 300: val 200, 200 * 0.2 / 3 = 13.3, truncated to -13.
            int val = 2 * heightOfGallery / 3;
            float mAutoScale = 1f - MIN_SCALE;
            int mAutoFitSpacing = (int) ((-val * mAutoScale) / 3);
            setSpacing(mAutoFitSpacing);
        }
    }

    @Override
    protected boolean getChildStaticTransformation(View child,
                                                   Transformation transformation) {

        Matrix imageMatrix = transformation.getMatrix();

        int childCenter = getCenterWidthOfView(child);

        int diffFromScreenCenter = centerOfGallery - childCenter;

        // Scale falls linearly with distance from the centre. For a 200 px wide child 100 px off
        // centre: 1 - 100 * 0.2 / 200 = 0.9. It reaches MIN_SCALE at one child width and keeps
        // falling beyond that.
        float scale = 1 - Math.abs(diffFromScreenCenter) * (1 - MIN_SCALE) / child.getWidth();

        imageMatrix.setScale(scale, scale);

        float offcenter = child.getWidth() * (1 - scale);

        // Shifts the scaled child by half its lost size so it stays centred. At width 200 and
        // scale 0.9 the shift is 10 px.
        imageMatrix.postTranslate(offcenter / 2, child.getHeight() * (1 - scale) / 2);
        child.invalidate();

        return true;
    }
}
