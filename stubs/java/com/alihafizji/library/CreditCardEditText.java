// Stand-in for the CreditCardEditText library (not served): a plain text field for the card number.
package com.alihafizji.library;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class CreditCardEditText extends AppCompatEditText {
    public CreditCardEditText(Context context) {
        super(context);
    }

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number as typed. */
    public String getCreditCardNumber() {
        return String.valueOf(getText());
    }
}
