/*
 * Draws the overlay that sits above the camera preview: a background drawable painted everywhere
 * except a centered circle, a border around that circle, and a filled gesture circle whose radius
 * callers feed through drawGestureCircle. onMeasure rebuilds the clipping circle from the measured
 * size, and drawCenterScanDomain recomputes the same radius from the laid-out width so the border
 * lines up with the hole. The hole flag set by lockDecor and unlockDecor decides whether the clip,
 * border and gesture are drawn at all, while the clear flag hides only the gesture. Each nonzero
 * gesture radius arms a 300 ms timer that hides the gesture unless another radius arrives first.
 */
package rrb.palm_sdk_core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import rrb.palm_sdk_core.R;
import rrb.palm_sdk_core.helpers.BaseUtil;

/**
 * Custom view that represents user interface above the preview
 */
public class DecorView extends View {
    /**
     * Gesture circle paints & coordinates
     */
    private Paint gesturePaint;
    private Paint borderPaint;
    /**
     * Gesture radius in pixels before mCircleScale is applied; while it is 0, as it is before the
     * first drawGestureCircle call, no gesture is drawn.
     */
    private float gestureR;
    private float gestureX;
    private float gestureY;

    /**
     * Current panel background. Will be painted around the scanning area
     */
    private Drawable backgroundDrawable;

    /**
     * Scanning area
     */
    private Path circlePath;
    private float scanR;
    private float scanX;
    private float scanY;

    /**
     * When true, onDraw skips the gesture circle but still draws the scan border.
     */
    private boolean isClearNeeded = false;
    /**
     * When false, the background covers the whole view and neither the border nor the gesture is
     * drawn.
     */
    private boolean isHoleActive = true;

    /**
     * Helper field for scaling hole if needed
     */
    private float mCircleScale = 1f;

    /**
     * Delay controller
     */
    Handler clearHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            clear(true);
            return true;
        }
    });

    public DecorView(Context context) {
        super(context);
        init();
    }

    public DecorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint = new Paint();
        gesturePaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.default_border_color));
        borderPaint.setStrokeWidth(8);
        borderPaint.setAntiAlias(true);
        gesturePaint.setStyle(Paint.Style.FILL);
        gesturePaint.setColor(getResources().getColor(R.color.gesture_green));
        gesturePaint.setAntiAlias(true);
        circlePath = new Path();
        circlePath.setFillType(Path.FillType.EVEN_ODD);

        // On API levels up to KitKat the view draws through a software layer, which is where the
        // clipPath call in onDraw then runs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Hides the scanning area and the gesture
     */
    public void lockDecor() {
        isHoleActive = false;
        invalidate();
    }

    /**
     * Shows the scanning area and the gesture
     */
    public void unlockDecor() {
        isHoleActive = true;
        invalidate();
    }

    /**
     * Reads colors and the background from a PalmIdView styled array, falling back to the same
     * color resources init uses; a missing customBackground leaves the drawable null, and onDraw
     * then paints no background.
     */
    public void setAttributes(TypedArray attrs) {
        borderPaint.setColor(attrs.getColor(R.styleable.PalmIdView_circleBorderColor, getResources().getColor(R.color.default_border_color)));
        gesturePaint.setColor(attrs.getColor(R.styleable.PalmIdView_gestureColor, getResources().getColor(R.color.gesture_green)));
        backgroundDrawable = attrs.getDrawable(R.styleable.PalmIdView_customBackground);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        circlePath.reset();

        // Four ninths of the width, then shrunk by the fraction BaseUtil.decreaseCoefficient; with
        // a width of 900 and scale 1, 900 * 4 = 3600 divides to 400 before the shrink.
        float circleRadius = getMeasuredWidth() * 4 / 9 * mCircleScale;
        float reduced = circleRadius - BaseUtil.decreaseCoefficient * circleRadius;
        circlePath.addCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, reduced, Path.Direction.CCW);

        // The background fills the whole view; its bounds are set only here, so a drawable
        // assigned later gets its size at the next measure pass.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable != null) {
            canvas.save();
            if (isHoleActive) {
                // DIFFERENCE removes the circle from the drawable area, so the background covers
                // everything except the scan area and the preview shows through; save and restore
                // keep this clip off the border and gesture drawn next.
                canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
            }
            backgroundDrawable.draw(canvas);
            canvas.restore();
        }
        if (isHoleActive) {
            drawCenterScanDomain(canvas);
            if (!isClearNeeded) {
                drawGestureDomain(canvas);
            }
        }
    }

    public void clear(boolean isClearNeeded) {
        this.isClearNeeded = isClearNeeded;
        invalidate();
    }

    /**
     * Draws Border of scanning circle
     *
     * @param canvas Drawing canvas
     */
    private void drawCenterScanDomain(Canvas canvas) {
        // Same formula as onMeasure but on the current width, so the border traces the edge of the
        // clipped hole.
        scanX = getWidth() / 2;
        scanY = getHeight() / 2;
        scanR = getWidth() * 4 / 9 * mCircleScale;
        scanR -= BaseUtil.decreaseCoefficient * scanR;
        canvas.drawCircle(scanX, scanY, scanR, borderPaint);
    }

    /**
     * Draws user gesture
     *
     * @param canvas Drawing canvas
     */
    private void drawGestureDomain(Canvas canvas) {
        // Skips a gesture whose center lies past the right or bottom edge; drawGestureCircle
        // always places it at the view's middle.
        if (gestureX > getWidth() || gestureY > getHeight()) return;
        if (gestureR != 0) {
            // The gesture radius is scaled like the scan radius but is not reduced by
            // decreaseCoefficient.
            canvas.drawCircle(gestureX, gestureY, gestureR * mCircleScale, gesturePaint);
        }
    }

    /**
     * Circle radius has been changed
     *
     * @param circleRadius New circle radius
     */
    public void drawGestureCircle(float circleRadius) {
        // A zero radius hides the gesture at once and leaves any pending timer message alone.
        if (circleRadius == 0) {
            clear(true);
        } else {
            clear(false);
            gestureX = getWidth() / 2;
            gestureY = getHeight() / 2;
            gestureR = circleRadius;
            // postInvalidate queues the redraw through the view's message queue instead of
            // requesting it directly.
            postInvalidate();
            // Dropping the pending message before sending a new one restarts the 300 ms countdown,
            // so a steady stream of radii keeps the gesture visible and it disappears 300 ms after
            // the last one.
            clearHandler.removeMessages(0);
            clearHandler.sendEmptyMessageDelayed(0, 300);
        }
    }
}
