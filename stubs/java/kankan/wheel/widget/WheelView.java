// Stand-in for the android-wheel library (not served): a picker that shows its adapter's current item
// (no scrolling); setCurrentItem moves it and tells the listeners. An index outside the adapter is ignored.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends FrameLayout {
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        show();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * The animated flag is ignored and the item changes at once, whereas android-wheel scrolls to
     * the item when the flag is true.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        show();
        for (OnWheelChangedListener l : new ArrayList<>(listeners)) {
            l.onChanged(this, old, index);
        }
    }

    private void show() {
        removeAllViews();
        if (adapter != null && currentItem < adapter.getItemsCount()) {
            addView(adapter.getItem(currentItem, null, this));
        }
    }
}
