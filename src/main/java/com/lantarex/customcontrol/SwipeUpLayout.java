package com.lantarex.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Custom layout composed of 2 layouts Above layout which show the primary
 * contents Behind layout contain the contents hiden behind above layout we
 * animated above view in order to show the contents behind <br>
 * <br>
 * this control base on RelativeLayout <br>
 * <br>
 */
public class SwipeUpLayout extends RelativeLayout {
    public static final int DURATION = 400; // duration of the animation to show
                                            // Behind view

    // pixel value of Height to the margin of View

    int mHeightSwipe = 0;

    int mViewHeight; // height of this view

    boolean isSwipedUp = false; // is swipe up or swipe dow

    boolean isSwiping = false; // is animation is in progress

    Animation mSwipeUpAnimation;

    Animation mSwipeDownAnimation;

    FrameLayout mAboveFrame; // view showing above the Behind view

    FrameLayout mBehindFrame; // view on which the above view is animated

    /**
     * constructor to create instance of SwipeUpLayout
     * 
     * @param context
     * @param height
     *            pixel height by which the above view is swiped up
     */
    public SwipeUpLayout(Context context, int height) {
        super(context);
        init(context);
        // Set after init. The XML constructors leave this at 0 until setHeightSwipe gives it.
        mHeightSwipe = height;
    }

    /**
     * called when using layout inside a xml
     * 
     * @param context
     * @param attrs
     */
    public SwipeUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeUpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * common initialization of the class
     * 
     * @param context
     */
    void init(Context context) {
        isSwipedUp = false;
        mAboveFrame = new FrameLayout(context);
        mBehindFrame = new FrameLayout(context);
        mAboveFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mBehindFrame.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Order matters: the frame added last draws on top, so the above frame must be added after
        // the behind frame to cover it.
        addView(mBehindFrame);
        addView(mAboveFrame);
        mSwipeUpListener = new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // TranslateAnimation moves only the drawing, not the frame's bounds. The new
                // layout pass lets onLayout place the frame at its final position using the flag
                // set next, since layout runs after this callback returns.
                requestLayout();
                isSwipedUp = true;
                isSwiping = false;
            }
        };

        mSwipeDownListener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                requestLayout();
                isSwipedUp = false;
                isSwiping = false;

            }
        };
    }

    Animation.AnimationListener mSwipeUpListener;

    Animation.AnimationListener mSwipeDownListener;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        mViewHeight = b - t;
        if (isSwipedUp) {
            // Shifts the above frame up by mHeightSwipe, e.g. height 800 and swipe 200 give the
            // span -200..600.
            mAboveFrame.layout(0, -mHeightSwipe, r - l, mViewHeight
                    - mHeightSwipe);
        } else {
            mAboveFrame.layout(0, 0, r - l, mViewHeight);
        }
        mBehindFrame.layout(0, 0, r - l, mViewHeight);
        // Pushes the behind content into the bottom strip of height mHeightSwipe, which the raised
        // above frame uncovers, e.g. 800 - 200 gives a top padding of 600.
        mBehindFrame.setPadding(0, mViewHeight - mHeightSwipe, 0, 0);
    }

    /**
     * Set the pixel height by which the above view is swiped up, for a layout inflated from xml;
     * call it before the first swipe
     * 
     * @param height
     */
    public void setHeightSwipe(int height) {
        mHeightSwipe = height;
        requestLayout();
    }

    /**
     * Set the above view content to show
     * 
     * @param aboveView
     */
    public void setAboveContentView(View aboveView) {
        mAboveFrame.removeAllViews();
        mAboveFrame.addView(aboveView);
        requestLayout();
    }

    /**
     * Set the Behind view content to show
     * 
     * @param behindView
     */
    public void setBehindContentView(View behindView) {
        mBehindFrame.removeAllViews();
        mBehindFrame.addView(behindView);
        requestLayout();
    }

    /**
     * at UI thread initiate a swipe up animation
     */
    public void swipeUp() {
        if (!isSwipedUp) {
            if (mSwipeUpAnimation == null) {
                // Created once and reused, so it keeps the mHeightSwipe value read on the first
                // swipe up.
                mSwipeUpAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -mHeightSwipe);
                mSwipeUpAnimation.setAnimationListener(mSwipeUpListener);
                mSwipeUpAnimation.setDuration(DURATION);
                mSwipeUpAnimation.setFillEnabled(true);
            }
            // isSwipedUp flips only when the animation ends. Until then a repeated call passes the
            // guard and restarts the animation.
            isSwiping = true;
            mAboveFrame.startAnimation(mSwipeUpAnimation);
        }
    }

    /**
     * at UI thread initiate a swipe down animation
     */
    public void swipeDown() {
        if (isSwipedUp) {
            if (mSwipeDownAnimation == null) {
                // Created once and reused. It starts from the raised layout, so moving down by
                // mHeightSwipe returns the frame to its resting position.
                mSwipeDownAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, mHeightSwipe);
                mSwipeDownAnimation.setAnimationListener(mSwipeDownListener);
                mSwipeDownAnimation.setDuration(DURATION);
                mSwipeDownAnimation.setFillEnabled(true);
            }
            isSwiping = true;
            mAboveFrame.startAnimation(mSwipeDownAnimation);
        }
    }

    /**
     * @return the isSwipedUp
     */
    public boolean isSwipedUp() {
        return isSwipedUp;
    }

    /**
     * @return the isSwiping
     */
    public boolean isSwiping() {
        return isSwiping;
    }
}
