package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The framework NumberPicker with the styling setters DatePicker uses. The selected value is the
 * picker's input field, so its colour and typeface are set there. The framework draws its own
 * divider, so the divider colour setters change nothing.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    /**
     * Shows each value through String.format with this pattern, e.g. "%d".
     */
    public void setFormatter(String format) {
        setFormatter(value -> String.format(format, value));
    }

    public void setTextColorResource(int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }

    public void setSelectedTextColor(int color) {
        EditText input = getInput();
        if (input != null) input.setTextColor(color);
    }

    public void setSelectedTextColorResource(int colorRes) {
        setSelectedTextColor(getResources().getColor(colorRes));
    }

    public void setTypeface(Typeface typeface) {
        EditText input = getInput();
        if (input != null) input.setTypeface(typeface);
    }

    public void setDividerColor(int color) {
    }

    public void setDividerColorResource(int colorRes) {
    }

    private EditText getInput() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) return (EditText) getChildAt(i);
        }
        return null;
    }
}
