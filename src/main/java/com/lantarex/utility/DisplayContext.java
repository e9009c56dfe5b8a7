/*
 * Reads the activity's default display size once, at construction, and derives a fixed grid cell
 * from it. The screen width is split evenly among a column count, which is 3 unless one is passed
 * in, and a padding of 6 percent of that cell width is stored with it.
 */
package com.lantarex.utility;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayContext {
    private static final int DEFAULT_NUM_COLUMN = 3;
    private static final int GRID_ITEMS_PADDING = 6;

    private final int displayHeight;
    private final int displayWidth;
    private final int gridItemWidth;
    private final int paddingSpace;
    private int mNumColumn = DEFAULT_NUM_COLUMN;




    public DisplayContext(Activity context) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;

        // This is integer division, so num_column must be positive; a count of zero throws
        // ArithmeticException.
        gridItemWidth = displayWidth / mNumColumn;

        // Multiplying before dividing keeps precision. A 1080-pixel width with 3 columns gives
        // 360-pixel cells and 360*6/100 = 21 pixels of padding, with the fraction truncated.
        paddingSpace = gridItemWidth * GRID_ITEMS_PADDING / 100;
    }

    public DisplayContext(Activity context, int num_column) {
        mNumColumn = num_column;
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;

        gridItemWidth = displayWidth / mNumColumn;

        paddingSpace = gridItemWidth * GRID_ITEMS_PADDING / 100;
    }

    public int getGridItemWidth() {
        return gridItemWidth;
    }

    public int getGridItemPadding() {
        return paddingSpace;
    }
}
