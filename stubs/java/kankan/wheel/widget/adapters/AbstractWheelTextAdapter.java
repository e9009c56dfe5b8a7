// Stand-in for the android-wheel library (not served): the base of wheel adapters, one TextView per item.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    private int textSize = 24;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
    }

    /**
     * android-wheel gives null for an index outside the items, while this stub passes any index to
     * getItemText.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }
}
