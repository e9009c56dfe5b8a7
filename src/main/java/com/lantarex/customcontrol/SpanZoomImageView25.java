/*
 * While editing is on, switches the image to matrix scaling and applies pinch zoom and one-finger
 * drags to a single matrix. With editing off, touches get the usual ImageView handling.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user can move with one finger and zoom with two, while editing is enabled.
 */
public class SpanZoomImageView25 extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private boolean mEnableEdit = true;
    private float mLastX, mLastY;

    public SpanZoomImageView25(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the pinch's focus point, multiplying onto the earlier zooms and
                // moves.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setEnableEdit(boolean enableEdit) {
        mEnableEdit = enableEdit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableEdit) return super.onTouchEvent(event);
        // Starts from the matrix the current scale type produced, so the image does not jump on
        // the first touch.
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        mScaleDetector.onTouchEvent(event);
        // Drags only while no pinch is in progress, by the distance moved since the previous
        // event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            setImageMatrix(mMatrix);
        }
        // Stored for every event, including ACTION_DOWN, so the first move measures from the touch
        // point.
        mLastX = event.getX();
        mLastY = event.getY();
        // Consumes every event while editing.
        return true;
    }
}
