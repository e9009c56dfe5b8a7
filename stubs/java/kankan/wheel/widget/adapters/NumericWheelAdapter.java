// Stand-in for the android-wheel library (not served): the numbers from min to max.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int min;
    private final int max;

    public NumericWheelAdapter(Context context, int min, int max) {
        super(context);
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(min + index);
    }
}
