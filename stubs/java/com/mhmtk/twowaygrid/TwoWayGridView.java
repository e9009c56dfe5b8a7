// Stand-in for the TwoWayGridView library (not served): a grid of square cells sized so that the
// given number of rows fills its height; it scrolls vertically instead of sideways.
package com.mhmtk.twowaygrid;

import android.content.Context;
import android.util.AttributeSet;

public class TwoWayGridView extends TwoWayAbsListView {
    private int numRows;

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        setNumColumns(AUTO_FIT);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (numRows > 0 && height > 0) setColumnWidth(height / numRows);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
