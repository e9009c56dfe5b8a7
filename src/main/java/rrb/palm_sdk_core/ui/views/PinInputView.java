/*
 * Builds its keypad in code and keeps the entered digits in one StringBuilder. init lays out the
 * characters of KEYS three to a row, and each button calls press with its own character. press
 * edits the buffer and hands the whole current string to the observer, if one is set.
 */
package rrb.palm_sdk_core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Keypad for a pin-code: digits 1-9, then delete and 0. Every change of the entered digits is
 * reported to the observer.
 */
public class PinInputView extends LinearLayout {

    public interface PinObserver {
        void onPinChanged(String pin);
    }

    /**
     * '<' is the delete key. The eleven characters give rows 123, 456 and 789, then a last row of
     * delete and 0.
     */
    private static final String KEYS = "123456789<0";

    private final StringBuilder pin = new StringBuilder();
    private PinObserver pinObserver;

    public PinInputView(Context context) {
        super(context);
        init();
    }

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            // A new row starts at i = 0, 3, 6 and 9, so row is set before its first use.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER);
                addView(row);
            }
            final char key = KEYS.charAt(i);
            Button button = new Button(getContext());
            button.setText(String.valueOf(key));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    press(key);
                }
            });
            // Width 0 with weight 1 splits each row evenly: thirds in the full rows, halves in the
            // last one.
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void press(char key) {
        if (key == '<') {
            // Deleting from an empty pin changes nothing and notifies no one.
            if (pin.length() == 0)
                return;
            pin.deleteCharAt(pin.length() - 1);
        } else {
            // Digits are appended without a length limit. Example: pressing 1, 2, then delete
            // sends "1", "12", "1".
            pin.append(key);
        }
        if (pinObserver != null)
            pinObserver.onPinChanged(pin.toString());
    }

    public void setPinObserver(PinObserver pinObserver) {
        this.pinObserver = pinObserver;
    }

    /**
     * Drops the entered digits without telling the observer.
     */
    public void clear() {
        pin.setLength(0);
    }
}
