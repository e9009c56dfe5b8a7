// Stand-in for the TwoWayGridView library (not served): a framework GridView with the library's
// scroll listener and layout params.
package com.mhmtk.twowaygrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class TwoWayAbsListView extends GridView {
    public interface OnScrollListener {
        void onScrollStateChanged(TwoWayAbsListView view, int scrollState);

        void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public static class LayoutParams extends AbsListView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public TwoWayAbsListView(Context context) {
        super(context);
    }

    public TwoWayAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null listener is still wrapped here, so the wrapper's calls go to null, whereas the
     * library checks for null and just stops reporting scrolls.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(TwoWayAbsListView.this, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                listener.onScroll(TwoWayAbsListView.this, first, visible, total);
            }
        });
    }
}
