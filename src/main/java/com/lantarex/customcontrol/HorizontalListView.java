/*
 * Lays an adapter's views side by side in one LinearLayout inside a HorizontalScrollView.
 * setAdapter registers a data observer, so each change to the adapter's data runs fill again. fill
 * reuses existing children as convertViews, swaps in any new view, trims extra children and
 * rebinds click handlers.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views; a tap on one reports its position.
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The scroll view's only child; every item view lives in it.
     */
    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer refill this row.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        // The adapter must not be null; it is used without a check.
        adapter.registerDataSetObserver(mObserver);
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void fill() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = mRow.getChildAt(i);
            View view = mAdapter.getView(i, old, mRow);
            // The adapter returned a new view instead of reusing the old one, so the new view
            // replaces the child at the same index.
            if (view != old) {
                if (old != null) mRow.removeViewAt(i);
                mRow.addView(view, i);
            }
            final int position = i;
            // The listener is read at click time, so setting it after fill still takes effect; the
            // parent passed to it is null.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                }
            });
        }
        // Drops children left over from a longer list: with 5 children and a count of 3, the views
        // at 3 and 4 are removed.
        if (mRow.getChildCount() > count) mRow.removeViews(count, mRow.getChildCount() - count);
    }
}
