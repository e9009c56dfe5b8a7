/*
 * A ScrollView that gives up mostly horizontal gestures so its children can handle them. On
 * ACTION_DOWN it records the first pointer's position. On ACTION_MOVE and ACTION_UP it compares
 * horizontal travel from that point with twice the vertical travel, and skips interception when
 * the horizontal travel is larger. ACTION_UP then resets the shared state. Any gesture that is not
 * clearly horizontal goes to ScrollView's own interception logic.
 */
package com.lantarex.utility;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    /**
     * Set on every ACTION_MOVE and cleared on ACTION_UP, so it is true only while a gesture has
     * moved.
     */
    private boolean                     isMoved             = false;
    /**
     * Start point of the current gesture. It is reset to (-1, -1) on ACTION_UP, and the x == -1
     * check treats that as "no recorded start".
     */
    private PointF                      lastPointPressSwipe = new PointF();

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Mostly horizontal gestures are not intercepted, so children can handle them.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastPointPressSwipe.set(ev.getX(0), ev.getY(0));

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                isMoved = true;

                // Example: a press at (100, 200) that moves to (160, 220) gives dx = 60 and dy =
                // 20; 60 > 40, so the move is left to the children.
                if (lastPointPressSwipe.x != -1
                        && isMoved
                        && Math.abs(ev.getX(0) - lastPointPressSwipe.x) > Math.abs(ev.getY(0)
                                - lastPointPressSwipe.y) * 2) {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {

                // The same ratio test is applied to the release point, so a horizontal release is
                // not intercepted either.
                if (lastPointPressSwipe.x != -1
                        && isMoved
                        && Math.abs(ev.getX(0) - lastPointPressSwipe.x) > Math.abs(ev.getY(0)
                                - lastPointPressSwipe.y) * 2) {
                    isMoved = false;
                    lastPointPressSwipe.set(-1, -1);
                    return false;
                }
                isMoved = false;
                lastPointPressSwipe.set(-1, -1);
                break;
            }

        }
        // Vertical or ambiguous motion, and all other actions, fall through to ScrollView's normal
        // intercept decision.
        return super.onInterceptTouchEvent(ev);
    }

}
