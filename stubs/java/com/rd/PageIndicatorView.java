// Stand-in for the PageIndicatorView library (not served): a row of dots with the selected one
// marked. Unless given a count, it follows the nearest ViewPager around it (count and page), not
// one that holds the indicator itself.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private int count = -1;
    private int selected;
    private int selectedColor = Color.parseColor("#ffffff");
    private int unselectedColor = Color.parseColor("#33ffffff");
    private int strokeWidth;
    private ViewPager pager;

    public PageIndicatorView(Context context) {
        super(context);
    }

    /**
     * The attrs go only to View, so XML settings the library reads (count, colours, radius, the
     * ViewPager to follow) have no effect: dots stay 4 dp in radius with the default colours below
     * until the setters change them.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    /** Re-reads the count and page from the followed ViewPager. */
    public void onIndicatorUpdated() {
        if (pager != null) {
            selected = pager.getCurrentItem();
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (count >= 0) return;
        for (ViewParent p = getParent(); p instanceof ViewGroup && pager == null; p = p.getParent()) {
            pager = findPager((ViewGroup) p);
        }
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (count < 0) setSelected(position);
                }
            });
            onIndicatorUpdated();
        }
    }

    private ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager && !holdsThis(child)) return (ViewPager) child;
            if (child instanceof ViewGroup) {
                ViewPager found = findPager((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean holdsThis(View view) {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p == view) return true;
        }
        return false;
    }

    private int dots() {
        if (count >= 0) return count;
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = dots();
        int width = (int) (n * 2 * radius + Math.max(0, n - 1) * 2 * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = dots();
        float x = (getWidth() - (n * 4 - 2) * radius) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++, x += 4 * radius) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
            if (i == selected && strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(unselectedColor);
                canvas.drawCircle(x, y, radius - strokeWidth / 2f, paint);
            }
        }
    }
}
