/*
 * Draws mMaxStars star bitmaps in a grid, shows the first currentRating of them as active, and can
 * animate the last rated star into place. onMeasure spreads the stars over mMaxLines rows, sizes
 * each cell and scales both star images to fit. drawStarRank places every star at the centre of
 * its cell. setAnimation needs a measure pass first, because it reads mWidth, mHeight and
 * mMaxStarsPerLine to set the target point and a quadratic Bezier path; each animated onDraw then
 * moves mAngle on and schedules the next frame until the star lands.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.lantarex.tt.R;
import com.lantarex.utility.BitmapUtils;

public class PunchRatingBar extends View {

    /**
     * Full animation sweep in degrees; mAngle / QUAD_HALF_CIRCLE is the 0..1 progress that drives
     * the position on the curve, the scale and the alpha.
     */
    private static final int QUAD_HALF_CIRCLE = 90;

    private Context mContext;

    private Bitmap mActiveStar;

    private Bitmap mNormalStar;

    private Bitmap mAnimationStar;

    private Bitmap mActiveStarSource;

    private Bitmap mNormalStarSource;

    private float mStarX;

    private float mStarY;

    private float mWidth;

    private float mHeight;

    private int mMaxLines = 1;

    private int mMaxStars = 5;

    private int currentRating = 0;

    /**
     * Stars per row, set in onMeasure; it is 0 until the first measure pass.
     */
    private int mMaxStarsPerLine;

    private boolean mIsAnimation = false;

    private int mAngle;

    private int mAngleStep;

    private Point mP0;

    private Point mP1;

    private Point mP2;

    /**
     * Sets the angle step (90 / 24 = 3 degrees) and the frame delay (1000 / 4 / 24 = 10 ms), both
     * in integer math.
     */
    private int mFramePerSecond = 24;

    private Paint mTextPaint = null;

    public PunchRatingBar(Context context) {
        super(context);
        mContext = context;
        initilize();

    }

    public PunchRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initilize();

    }

    public PunchRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initilize();

    }


    private void initilize() {
        mTextPaint = new Paint();
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFilterBitmap(true);
        mNormalStarSource = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wallet_star_medium);
        mActiveStarSource = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.star_active);
        mNormalStar = mNormalStarSource;
        mActiveStar = mActiveStarSource;
        mAnimationStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.star_active);

    }

    public void setMaxLines(int maxLines) {
        if (maxLines > 0) {
            mMaxLines = maxLines;
            requestLayout();
        }
    }

    public void setmMaxStars(int maxStars) {
        if (maxStars > 0) {
            mMaxStars = maxStars;
            requestLayout();
        }
    }

    /**
     * Both values are applied or neither is: a rating above maxStars or a maxStars of zero or less
     * changes nothing. This method requests no layout and no redraw.
     */
    public void setRating(int rating, int maxStars) {
        if (maxStars > 0 && rating <= maxStars) {
            mMaxStars = maxStars;
            currentRating = rating;
        }
    }

    /**
     * mAngle starts at -3 so that the first drawn frame, after its step is added, is at 0 degrees.
     */
    public void setAnimation(boolean animation) {
        mIsAnimation = animation;
        mAngleStep = QUAD_HALF_CIRCLE / mFramePerSecond;
        mAngle = -mAngleStep;
        // Same cell-centre formula as drawStarRank: with mWidth 300, 5 stars on one line and
        // rating 3, the result is 60 * 2.5 = 150. The int modulo throws while mMaxStarsPerLine is
        // still 0.
        mStarX = (mWidth / mMaxStarsPerLine) * ((currentRating - 1) % mMaxStarsPerLine + 0.5f);
        mStarY = (mHeight / mMaxLines) * ((currentRating - 1) / mMaxStarsPerLine + 0.5f);

        //p0,p1,p2 is three point bezier quadratic
        mP0 = new Point((int) mStarX, (int) (mStarY + mWidth / 2f));
        mP1 = new Point((int) (mStarX - mWidth / 8f), (int) (mStarY + mWidth / 4f));
        mP2 = new Point((int) mStarX, (int) mStarY);

        requestLayout();
        invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are computed when the height is not exact. Otherwise mWidth, mHeight and
        // mMaxStarsPerLine come from the given specs and the star bitmaps keep their last scale.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
            // When the stars don't divide evenly the rows round up: 5 stars on 2 lines gives 5 / 2
            // + 1 = 3 per line.
            mMaxStarsPerLine = (mMaxStars % mMaxLines > 0 && mMaxLines > 1) ? (mMaxStars / mMaxLines + 1) : (mMaxStars / mMaxLines);
            mHeight = mMaxLines * (mContext.getResources().getDimension(R.dimen.dimen_45_90));

            float starSize = (mWidth / mMaxStarsPerLine) > mContext.getResources().getDimension(R.dimen.dimen_45_90) ? mContext.getResources().getDimension(R.dimen.dimen_45_90) : (mWidth / mMaxStarsPerLine);
            // The bitmaps are rescaled on every measure pass, always from the decoded originals.
            mActiveStar = BitmapUtils.scaleCenterCrop(mTextPaint, mActiveStarSource, (int) starSize, (int) starSize);
            mNormalStar = BitmapUtils.scaleCenterCrop(mTextPaint, mNormalStarSource, (int) starSize, (int) starSize);

            setMeasuredDimension((int) mWidth, (int) mHeight);
        } else {
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
            mHeight = MeasureSpec.getSize(heightMeasureSpec);
            mMaxStarsPerLine = (mMaxStars % mMaxLines > 0 && mMaxLines > 1) ? (mMaxStars / mMaxLines + 1) : (mMaxStars / mMaxLines);
        }

        // While animating, both branches are overridden by a square of side mWidth.
        if (mIsAnimation) {
            setMeasuredDimension((int) mWidth, (int) mWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStarRank(canvas, mIsAnimation);
    }

    /**
     * Star i sits in column i % perLine and row i / perLine, moved back by half a bitmap so it is
     * centred. With rating 3, indices 0 and 1 are active, index 2 is active or animated, and 3 and
     * 4 are normal.
     */
    private void drawStarRank(Canvas canvas, boolean isAnimation) {
        for (int i = 0; i < mMaxStars; i++) {
            float starX = (mWidth / mMaxStarsPerLine) * (i % mMaxStarsPerLine + 0.5f) - (mActiveStar.getWidth() / 2);
            float starY = (mHeight / mMaxLines) * (i / mMaxStarsPerLine + 0.5f) - (mActiveStar.getHeight() / 2);
            if (i < currentRating - 1 || (i == currentRating - 1 && !isAnimation)) {
                canvas.drawBitmap(mActiveStar, starX, starY, mTextPaint);
            } else if (i == currentRating - 1 && isAnimation) {
                // Steps of 3 degrees take mAngle through 0, 3, ... 90, which is 31 animated
                // frames; after that the else branch draws the star at rest.
                if (mAngle < QUAD_HALF_CIRCLE) {
                    mAngle += mAngleStep;
                    float percent = (mAngle) / (float) QUAD_HALF_CIRCLE;
                    Point point = calculateBezierPoint(percent, mP0, mP1, mP2);

                    canvas.save();
                    canvas.rotate(mAngle, point.x, point.y);
                    // The factor 2 - progress shrinks the star from double size to its resting
                    // size, while the alpha rises from 0 to 255.
                    mAnimationStar = BitmapUtils.scaleCenterCrop(mTextPaint, mAnimationStar, (int) (mActiveStar.getHeight() * (2f - mAngle / (float) QUAD_HALF_CIRCLE)), (int) (mActiveStar.getWidth() * (2f - mAngle / (float) QUAD_HALF_CIRCLE)));
                    Paint alphaPaint = new TextPaint(mTextPaint);
                    alphaPaint.setAlpha(255 * mAngle / QUAD_HALF_CIRCLE);

                    canvas.drawBitmap(mAnimationStar, point.x - mAnimationStar.getWidth() / 2, point.y - mAnimationStar.getHeight() / 2, alphaPaint);
                    canvas.restore();

                    // Schedules the next frame; the animation advances only while this keeps being
                    // posted.
                    postInvalidateDelayed(1000 / 4 / mFramePerSecond);
                } else {
                    canvas.drawBitmap(mActiveStar, mStarX - mActiveStar.getWidth() / 2, mStarY - mActiveStar.getHeight() / 2, mTextPaint);
                }
            } else {
                canvas.drawBitmap(mNormalStar, starX, starY, mTextPaint);
            }
        }
    }

    /**
     * Computes (1-t)^2 P0 + 2(1-t)t P1 + t^2 P2 in three steps and truncates to int after each
     * one; t = 0 gives P0 and t = 1 gives P2.
     */
    private Point calculateBezierPoint(float t, Point p0, Point p1, Point p2) {

        float U = 1 - t;
        float UU = U * U;
        float TT = t * t;

        //quadratic bezier formula
        Point p = new Point((int) (UU * p0.x), (int) (UU * p0.y));
        p.set((int) (p.x + 2 * U * t * p1.x), (int) (p.y + 2 * U * t * p1.y));
        p.set((int) (p.x + TT * p2.x), (int) (p.y + TT * p2.y));
        return p;
    }

}
