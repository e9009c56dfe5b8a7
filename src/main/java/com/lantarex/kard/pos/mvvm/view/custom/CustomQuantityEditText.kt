/*
 * Text field that clamps a typed quantity to a stock limit. Every constructor attaches the same
 * watcher, which parses each change. When the number exceeds the limit, it shows a centred toast
 * and rewrites the text to the limit. The limit is set through setStockRemain, defaults to 1, and
 * a zero or negative value turns the check off.
 */
package com.lantarex.kard.pos.mvvm.view.custom

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.lantarex.tt.R

class CustomQuantityEditText: androidx.appcompat.widget.AppCompatEditText {

    internal var stockRemain: Int = 1
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Do nothing
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!TextUtils.isEmpty(s) && stockRemain > 0) {
                val amount = s.toString().toIntOrNull()
                    ?: if (s.toString().all { it.isDigit() }) Int.MAX_VALUE else return
                if (amount > stockRemain) {
                    val message = context.resources.getQuantityString(R.plurals.product_has_left, stockRemain, stockRemain)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                    }.show()
                    // With a limit of 5, typing 12 becomes 5. The rewrite fires this watcher
                    // again, but 5 is not above 5, so it stops there.
                    setTextEditText("${stockRemain}")
                }
            }
        }
    }

    constructor (context: Context): super(context) {
        addTextChangedListener(textWatcher)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        addTextChangedListener(textWatcher)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        addTextChangedListener(textWatcher)
    }

    fun setStockRemain(stock: Int) {
        stockRemain = stock
    }

    internal fun setTextEditText(text: String) {
        setText(text)
        // Puts the cursor after the last character so further typing continues at the end.
        setSelection(text.length)
    }
}
