/*
 * An EditText that reformats typed amounts as money for a set currency, and keeps a raw amount
 * alongside the shown text. A TextWatcher is attached when the view joins a window, or earlier
 * through setAlreadyAddListener, and removed on detach. On each change it stores a cleaned amount
 * trimmed to the currency's decimal places, replaces the text with the formatted string and moves
 * the caret to the end. It then notifies an optional listener.
 */
package com.lantarex.utility;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.lantarex.globals.Constant;

public class FormatMoneyEditText extends AppCompatEditText {
    /**
     * Holds the last formatted text this view set. The watcher compares against it to ignore the
     * change caused by its own setText.
     */
    private String currentMoney = "";
    private String mAmount = "";
    private String mTempAmount = "";
    private String currency = "";
    private boolean isAlreadyAddListener = false;

    public FormatMoneyEditText(Context context) {
        super(context);
        init();
    }

    public FormatMoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FormatMoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Adds the watcher immediately and sets the flag, so onAttachedToWindow does not add a second
     * copy.
     */
    public void setAlreadyAddListener() {
        isAlreadyAddListener = true;
        addTextChangedListener(textWatcher);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // Any listener passed in is discarded, and null is handed to the superclass instead.
        super.setOnLongClickListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isAlreadyAddListener)
            addTextChangedListener(textWatcher);
    }

    public interface AmountChangeListener {
        void updateAmount();
    }

    private AmountChangeListener amountChangeListener;

    public void setAmountChangeListener(AmountChangeListener amountChangeListener) {
        this.amountChangeListener = amountChangeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag here means a later reattach adds the watcher exactly once again.
        removeTextChangedListener(textWatcher);
        isAlreadyAddListener = false;
    }

    private void init() {
        setLongClickable(false);
    }

    /**
     * Returns the raw amount from the latest edit, which is empty before any edit.
     */
    public String getAmount() {
        return mAmount;
    }

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Without this check, setText would re-enter onTextChanged endlessly. The nested call
            // sees text equal to currentMoney and falls through.
            if (!s.toString().equals(currentMoney)){
                mTempAmount = Utils.getCleanAmount(s.toString(), currency);
                mAmount = cutLastNumber(mTempAmount);
                String cleanString = Utils.getStringAmountFormatted(s.toString(),currentMoney, currency);
                currentMoney = cleanString;
                setText(cleanString);
                // Placing the caret at the end after setText keeps new digits appending to the
                // amount.
                setSelection((cleanString).length());
                if(amountChangeListener != null)
                    amountChangeListener.updateAmount();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Trims the fractional part beyond the currency's decimal places by dropping one last
     * character; with the default 2 digits, "12.345" becomes "12.34". The dot is escaped because
     * split takes a regex. Text without a dot is returned unchanged, and currency must be set
     * before typing.
     */
    private String cutLastNumber(String s) {
        String[] cutLastString = s.split("\\.");
        int digit = 2;

        if ("ETH".equalsIgnoreCase(currency) ) {
            digit = Constant.decimalPlaceETH;
        } else if ("BTC".equalsIgnoreCase(currency)) {
            digit = Constant.decimalPlaceBTC;
        } else if ("ZVC".equalsIgnoreCase(currency)) {
            digit = Constant.decimalPlaceZVC;
        }

        if (cutLastString.length > 1) {
            if (cutLastString[1].length() > digit) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

}
