/*
 * An EditText that regroups a typed number with thousands separators after each edit, using the
 * default locale's grouping and decimal symbols. The shared textWatcher is registered only while
 * the view is attached to a window. Its onTextChanged records whether a decimal separator is
 * present and passes the raw text to an optional TextChangedListener. Its afterTextChanged then
 * reparses the text, reformats it with df (up to two decimals) or dfnd (whole numbers), and moves
 * the cursor by the change in length. Text that fails to parse is left as typed.
 */
package com.lantarex.utility;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class FormatThousandEditText extends AppCompatEditText {

    /**
     * Formats numbers that have a fractional part; init makes it show the decimal separator even
     * with no digits after it, so a separator the user just typed survives reformatting.
     */
    private DecimalFormat df;
    /**
     * Formats whole numbers with grouping only.
     */
    private DecimalFormat dfnd;
    /**
     * Set by onTextChanged before afterTextChanged reads it, so it picks between df and dfnd for
     * the same edit.
     */
    private boolean hasFractionalPart;

    private TextChangedListener mTextChangedListener;

    public FormatThousandEditText(Context context) {
        super(context);
        init();
    }

    public FormatThousandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FormatThousandEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // The argument is ignored; null is passed to the superclass instead.
        super.setOnLongClickListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach add and remove the same watcher, so it is registered once per
        // attachment.
        addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(textWatcher);
    }

    private void init() {
        // getNumberInstance uses the default locale, so the separators used below follow that
        // locale.
        df = (DecimalFormat) NumberFormat.getNumberInstance();
        df.applyPattern("#,###.##");
        df.setDecimalSeparatorAlwaysShown(true);

        dfnd = (DecimalFormat) NumberFormat.getNumberInstance();
        dfnd.applyPattern("#,###");

        hasFractionalPart = false;
        setLongClickable(false);
    }

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            hasFractionalPart = s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()));

            if (mTextChangedListener != null) {

                // The listener gets the text as typed, before regrouping, e.g. "1,2345" after
                // typing 5 into "1,234"; the regrouped text never reaches it because
                // afterTextChanged removes the watcher before calling setText.
                mTextChangedListener.onTextChanged(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removed so the setText calls below do not re-enter this watcher; it is added back
            // after the try block whether or not parsing succeeded.
            removeTextChangedListener(this);

            try {
                int inilen, endlen;
                inilen = length();
                // Grouping separators are stripped first so the old grouping does not affect
                // parsing; empty or non-numeric text makes parse throw and is left unchanged.
                String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols()
                        .getGroupingSeparator()), "");
                Number n = df.parse(v);
                // Cursor position before reformatting, used to keep the cursor next to the same
                // digit.
                int cp = getSelectionStart();
                if (hasFractionalPart) {
                    String sep = String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator());
                    // Counts the digits after the separator, assuming '.' as decimal: for "1234.5"
                    // this is 6 - 4 - 1 = 1, giving "1,234.5"; for "1234." it is 0, and the text
                    // becomes "1,234.".
                    int typed = v.length() - v.indexOf(sep) - 1;
                    // Capped at two by the pattern, so "1234.567" gets two digits and is shown
                    // rounded as "1,234.57".
                    df.setMinimumFractionDigits(Math.min(typed, df.getMaximumFractionDigits()));
                    setText(df.format(n));
                } else {
                    setText(dfnd.format(n));
                }
                endlen = length();
                // Shifts the cursor by the change in length: typing a fourth digit into "123"
                // gives "1234" (cp 4, inilen 4), which becomes "1,234" (endlen 5), so sel is 5.
                int sel = (cp + (endlen - inilen));
                if (sel > 0 && sel <= length()) {
                    setSelection(sel);
                } else {
                    // Positions out of range fall back to just before the last character.
                    setSelection(length() - 1);
                }
            } catch (NumberFormatException nfe) {
                // unparsable input is left as typed
            } catch (ParseException e) {
                // unparsable input is left as typed
            }

            addTextChangedListener(this);
        }
    };

    public void setTextChangeListener(TextChangedListener listener) {
        mTextChangedListener = listener;
    }

    public interface TextChangedListener {
        void onTextChanged(CharSequence s);
    }
}
