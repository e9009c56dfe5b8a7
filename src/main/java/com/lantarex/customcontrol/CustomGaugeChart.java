/*
 * Draws a ring gauge: a thin background arc across the full sweep, a thicker value arc, a
 * one-degree full-width marker at its end, and a pending arc continuing after the marker. Values
 * become degrees through mPointAngle, the sweep divided by the value range. setValue only stages
 * the two values; drawChart applies them at once or through two chained animators, value arc
 * first, then the pending arc when it finishes.
 */
package com.lantarex.customcontrol;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lantarex.tt.R;

public class CustomGaugeChart extends View {

	private static final int DEFAULT_LONG_POINTER_SIZE = 1;
	/**
	 * Total animation time in ms, shared in proportion between the value and pending arcs.
	 */
	private final int TIME_DRAW = 1200;
	/**
	 * Sweep in degrees of the end marker drawn after the value arc.
	 */
	private float END_LINE_ANGLE = 1;
	/**
	 * Background and value arc widths as fractions of mStrokeWidth; the end marker uses the full
	 * width.
	 */
	private float percentStrokeNoValue = 0.3f, percentStrokeValue = 0.8f;

	private Paint mPaint;
	private RectF mRect;

	private float mStrokeWidth;
	private int mStrokeColor;
	private String mStrokeCap;

	private int mStartAngle;
	private int mSweepAngle;

	private int mValue;
	/**
	 * Pending amount on top of the value, not measured from mStartValue.
	 */
	private int mPendingValue;
	private int mTempValue;
	/**
	 * mTempValue and mTempPendingValue are staged by setValue and applied only by drawChart.
	 */
	private int mTempPendingValue;

	private int mStartValue;

	private int mEndValue;

	/**
	 * Degrees per value unit; the defaults of sweep 360 over 0..1000 give 0.36.
	 */
	private double mPointAngle;
	/**
	 * Value arc sweep: (value - start) * mPointAngle, truncated.
	 */
	private int mPoint;

	private int mPointSize;
	private int mPointStartColor;
	private int mPointEndColor;
	private int mPendingColor;

	/**
	 * Pending arc sweep in degrees.
	 */
	private int mPendingPoint;

	private int mDividersCount;
	private int mDividerSize;
	private int mDividerStepAngle;
	private int mDividerColor;
	private boolean mDividerDrawFirst;
	private boolean mDividerDrawLast;

	private Context context;

	/**
	 * No attributes are read here, so sweep, range, stroke and colors stay zero until set. Call
	 * setEndValue after setSweepAngle and setStartValue, because only it recomputes mPointAngle.
	 */
	public CustomGaugeChart(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CustomGaugeChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomGaugeChart, 0, 0);
		this.context = context;
		// These setters run before init, so mPaint is still null; setStrokeCap only stores the
		// string and init applies it.
		setStrokeWidth(a.getDimension(R.styleable.CustomGaugeChart_gaugeStrokeWidth, 10));
		setStrokeColor(a.getColor(R.styleable.CustomGaugeChart_gaugeStrokeColor, ContextCompat.getColor(context, android.R.color.darker_gray)));
		setStrokeCap(a.getString(R.styleable.CustomGaugeChart_gaugeStrokeCap));

		setStartAngle(a.getInt(R.styleable.CustomGaugeChart_gaugeStartAngle, 0));
		setSweepAngle(a.getInt(R.styleable.CustomGaugeChart_gaugeSweepAngle, 360));

		setStartValue(a.getInt(R.styleable.CustomGaugeChart_gaugeStartValue, 0));
		// setEndValue computes mPointAngle from the sweep and start value, so those must be set
		// before it.
		setEndValue(a.getInt(R.styleable.CustomGaugeChart_gaugeEndValue, 1000));

		setPointSize(a.getInt(R.styleable.CustomGaugeChart_gaugePointSize, 0));
		setPendingColor(a.getColor(R.styleable.CustomGaugeChart_gaugePointPendingColor, ContextCompat.getColor(context, android.R.color.white)));
		setPointStartColor(a.getColor(R.styleable.CustomGaugeChart_gaugePointStartColor, ContextCompat.getColor(context, android.R.color.white)));
		setPointEndColor(a.getColor(R.styleable.CustomGaugeChart_gaugePointEndColor, ContextCompat.getColor(context, android.R.color.white)));

		// Dividers
		int sliceDividerSize = a.getInt(R.styleable.CustomGaugeChart_gaugeDividerSize, 0);
		setDividerColor(a.getColor(R.styleable.CustomGaugeChart_gaugeDividerColor, ContextCompat.getColor(context, android.R.color.white)));
		int sliceDividerPercentSize = a.getInt(R.styleable.CustomGaugeChart_gaugeDividerStep, 0);
		setDividerDrawFirst(a.getBoolean(R.styleable.CustomGaugeChart_gaugeDividerDrawFirst, true));
		setDividerDrawLast(a.getBoolean(R.styleable.CustomGaugeChart_gaugeDividerDrawLast, true));
		// Equal start and end values divide by zero here, giving an infinite or NaN angle.
		mPointAngle = (double) Math.abs(mSweepAngle) / (mEndValue - mStartValue);

		// Dividers need both a size and a step. Sweep 360, range 1000 and size 10 give 1000 / 10 =
		// 100, then 360 / 100 = 3 degrees by integer division; step 10 gives 10 dividers 36
		// degrees apart. A size larger than the range makes the inner quotient 0 and the division
		// throws ArithmeticException.
		if (sliceDividerSize > 0 && sliceDividerPercentSize > 0) {
			mDividerSize = mSweepAngle / (Math.abs(mEndValue - mStartValue) / sliceDividerSize);
			mDividersCount = 100 / sliceDividerPercentSize;
			mDividerStepAngle = mSweepAngle / mDividersCount;
		}

		a.recycle();
		init();
	}

	/**
	 * Takes effect on the next draw; neither stroke-fraction setter invalidates.
	 */
	public void setPercentStrokeNoValue(float percentStrokeNoValue) {
		this.percentStrokeNoValue = percentStrokeNoValue;
	}

	public void setPercentStrokeValue(float percentStrokeValue) {
		this.percentStrokeValue = percentStrokeValue;
	}

	/**
	 * An unrecognized cap string leaves the paint's default cap, and a missing one sets BUTT. Also
	 * resets the shown value to the start.
	 */
	private void init() {
		mPaint = new Paint();
		mPaint.setColor(mStrokeColor);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setAntiAlias(true);

		if (!TextUtils.isEmpty(mStrokeCap)) {
			if (mStrokeCap.equals("BUTT")) {
				mPaint.setStrokeCap(Paint.Cap.BUTT);
			} else if (mStrokeCap.equals("ROUND")) {
				mPaint.setStrokeCap(Paint.Cap.ROUND);
			}
		} else {
			mPaint.setStrokeCap(Paint.Cap.BUTT);
		}

		mPaint.setStyle(Paint.Style.STROKE);

		mRect = new RectF();

		mValue = mStartValue;
		mPoint = mStartAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The stroke is centered on the arc path, so shrinking the diameter by one stroke width
		// keeps half a stroke inside each edge. 200 by 150 with stroke 10 gives a 140 square at
		// left 30, top 5.
		float padding = getStrokeWidth();
		float diameter = getWidth() < getHeight() ? getWidth() : getHeight();
		diameter -= padding;

		float left = (getWidth() - diameter) / 2;
		float top = (getHeight() - diameter) / 2;

		mRect.set(left, top, left + diameter, top + diameter);

		float strokeWidthValue = mStrokeWidth * percentStrokeValue;
		float strokeWidthNoValue = mStrokeWidth * percentStrokeNoValue;

		mPaint.setColor(mStrokeColor);
		mPaint.setShader(null);
		mPaint.setStrokeWidth(strokeWidthNoValue);
		canvas.drawArc(mRect, mStartAngle, mSweepAngle, false, mPaint);
		mPaint.setStrokeWidth(strokeWidthValue);

		// A value of 0 hides the value arc and end marker; the pending arc is still drawn, one
		// degree after mPoint.
		if (mValue != 0) {

			mPaint.setStrokeWidth(strokeWidthValue);
			mPaint.setColor(mPointStartColor);
			canvas.drawArc(mRect, mStartAngle, mPoint, false, mPaint);

			mPaint.setStrokeWidth(mStrokeWidth);
			mPaint.setColor(mPointEndColor);
			canvas.drawArc(mRect, mStartAngle + mPoint, END_LINE_ANGLE, false, mPaint);
		}

		if (mPendingValue != 0) {
			// The pending arc starts past the marker, END_LINE_ANGLE degrees beyond the value arc.
			float pendingngStart = (mStartAngle + mPoint + END_LINE_ANGLE);
			mPaint.setStrokeWidth(strokeWidthValue);
			mPaint.setColor(mPendingColor);
			canvas.drawArc(mRect, pendingngStart, mPendingPoint, false, mPaint);
		}
	}

	/**
	 * Stages the values only; nothing changes on screen until drawChart.
	 */
	public void setValue(int value, int pendingValue) {
		mTempValue = value;
		mTempPendingValue = pendingValue;
	}

	public void drawChart(boolean withAnimation) {
		if (withAnimation) {
			startAnimation(mTempValue, mTempPendingValue);
		} else {
			mValue = mTempValue;
			mPendingValue = mTempPendingValue;
			// With the defaults, value 300 and pending 100 give 108 and 36 degrees.
			mPoint = (int) ((mTempValue - mStartValue) * mPointAngle);
			mPendingPoint = (int) (mPendingValue * mPointAngle);
			invalidate();
		}

	}

	/**
	 * TIME_DRAW is split in proportion to the values. For value 300 and pending 100 that is 3 ms
	 * per unit: 900 ms, then 300 ms. Integer division makes the durations 0 once the sum exceeds
	 * 1200. A sum of 0 clears the arcs without animating.
	 */
	private void startAnimation(final int value, final int pendingValue) {
		int sumValue = value + pendingValue;
		if (sumValue == 0) {
			mValue = value;
			mPendingValue = pendingValue;
			invalidate();
			return;
		}
		final int timeDrawPerValue = TIME_DRAW / sumValue;
		ValueAnimator animator = ValueAnimator.ofInt(0, value);
		int duration = value * timeDrawPerValue;
		// A negative value with a larger pending gives a negative product: -100 and 400 make 4 ms
		// per unit and -400 ms. ValueAnimator rejects negative durations, so the duration is
		// clamped to 0.
		animator.setDuration(duration >= 0 ? duration : 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// mValue and mPoint are updated together each frame so onDraw sees a consistent
				// arc; at frame 0 mValue is 0 and the value arc is hidden.
				mValue = (int) animation.getAnimatedValue();
				mPoint = (int) ((mValue - mStartValue) * mPointAngle);
				invalidate();
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The pending arc starts only after the value arc finishes, using the same time
				// per unit.
				startPendingAnimation(pendingValue, timeDrawPerValue * pendingValue);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animator.start();
	}

	/**
	 * Grows the pending arc from 0 to pendingValue while mValue and mPoint stay at their final
	 * values.
	 */
	private void startPendingAnimation(final int pendingValue, final int timeDraw) {
		ValueAnimator animator = ValueAnimator.ofInt(0, pendingValue);
		animator.setDuration(timeDraw);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPendingValue = (int) animation.getAnimatedValue();
				mPendingPoint = (int) (mPendingValue * mPointAngle);
				invalidate();
			}
		});
		animator.start();
	}

	public void setPendingColor(int pendingColor) {
		mPendingColor = pendingColor;
	}

	public float getStrokeWidth() {
		return mStrokeWidth;
	}

	public void setStrokeWidth(float strokeWidth) {
		mStrokeWidth = strokeWidth;
	}

	public int getStrokeColor() {
		return mStrokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		mStrokeColor = strokeColor;
	}

	public String getStrokeCap() {
		return mStrokeCap;
	}

	/**
	 * Only BUTT and ROUND change the paint; any other string is stored and the current cap is left
	 * as is.
	 */
	public void setStrokeCap(String strokeCap) {
		mStrokeCap = strokeCap;
		if (mPaint != null) {
			if (strokeCap.equals("BUTT")) {
				mPaint.setStrokeCap(Paint.Cap.BUTT);
			} else if (mStrokeCap.equals("ROUND")) {
				mPaint.setStrokeCap(Paint.Cap.ROUND);
			}
		}
	}

	public int getStartAngle() {
		return mStartAngle;
	}

	public void setStartAngle(int startAngle) {
		mStartAngle = startAngle;
	}

	public int getSweepAngle() {
		return mSweepAngle;
	}

	public void setSweepAngle(int sweepAngle) {
		mSweepAngle = sweepAngle;
	}

	public int getStartValue() {
		return mStartValue;
	}

	public void setStartValue(int startValue) {
		mStartValue = startValue;
	}

	public int getEndValue() {
		return mEndValue;
	}

	/**
	 * Recomputes degrees per unit from the current sweep and start value, then redraws;
	 * setSweepAngle and setStartValue do neither.
	 */
	public void setEndValue(int endValue) {
		mEndValue = endValue;
		mPointAngle = (double) Math.abs(mSweepAngle) / (mEndValue - mStartValue);
		invalidate();
	}

	public int getPointSize() {
		return mPointSize;
	}

	public void setPointSize(int pointSize) {
		mPointSize = pointSize;
	}

	public int getPointStartColor() {
		return mPointStartColor;
	}

	public void setPointStartColor(int pointStartColor) {
		mPointStartColor = pointStartColor;
	}

	public int getPointEndColor() {
		return mPointEndColor;
	}

	public void setPointEndColor(int pointEndColor) {
		mPointEndColor = pointEndColor;
	}

	public int getDividerColor() {
		return mDividerColor;
	}

	public void setDividerColor(int dividerColor) {
		mDividerColor = dividerColor;
	}

	public boolean isDividerDrawFirst() {
		return mDividerDrawFirst;
	}

	public void setDividerDrawFirst(boolean dividerDrawFirst) {
		mDividerDrawFirst = dividerDrawFirst;
	}

	public boolean isDividerDrawLast() {
		return mDividerDrawLast;
	}

	public void setDividerDrawLast(boolean dividerDrawLast) {
		mDividerDrawLast = dividerDrawLast;
	}
}
