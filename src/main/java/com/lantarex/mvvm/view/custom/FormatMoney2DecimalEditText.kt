/*
 * Keeps an EditText showing a US-dollar amount with two decimals: each edit is stripped to its
 * digits, read as cents, reformatted and written back with the cursor at the end. One TextWatcher
 * does the work. It unregisters itself around its own setText so the rewrite does not re-enter it,
 * stores the shown text in currentMoney, derives mAmount through Utils.getCleanAmount and then
 * notifies mListener. Attaching to the window adds the watcher unless setAlreadyAddListener
 * already did, and detaching removes it and clears that flag.
 */
package com.lantarex.mvvm.view.custom

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.lantarex.utility.Utils
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class FormatMoney2DecimalEditText : AppCompatEditText {


    /**
     * Last text the watcher wrote; a callback whose text equals it is the watcher's own output and
     * is skipped.
     */
    protected var currentMoney = ""
    protected var mAmount = ""
    protected var mListener: OnAmountChangedListener? = null
    private var isAlreadyAddListener = false

    private var currency: String = ""

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped when setAlreadyAddListener registered the watcher first, so it is not added
        // twice.
        if (!isAlreadyAddListener) addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeTextChangedListener(textWatcher)
        isAlreadyAddListener = false
    }

    /**
     * The flag only stops the attach step from adding the watcher again, so this is meant to be
     * called before the view is attached.
     */
    fun setAlreadyAddListener() {
        isAlreadyAddListener = true
        addTextChangedListener(textWatcher)
    }

    val amount: String
        get() = mAmount

    fun setAmount(amount: String) {
        mAmount = amount
    }

    interface OnAmountChangedListener {

        fun onAmountChanged(amount: String?)
    }

    private fun cutLastNumber(amount: String): String {
        val locations = amount.split("\\.".toRegex()).toTypedArray()
        var finalAmount = amount
        if (locations.size > 1 && locations[1].length > 2) {
            finalAmount = amount.substring(0, amount.length - 1)
        }
        return finalAmount
    }

    fun setAmountChangedListener(listener: OnAmountChangedListener?) {
        mListener = listener
    }

    override fun getSelectionStart(): Int {
        //avoid show clipboard option when paste text
        for (element in Thread.currentThread().stackTrace) {
            if (element.methodName == "canPaste") {
                return -1
            }
        }

        return super.getSelectionStart()
    }

    fun getCurrency(): String {
        return currency
    }

    fun setCurrency(currency: String?) {
        // A null currency throws NullPointerException through !!.
        this.currency = currency!!
    }


    private val textWatcher =  object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            try {
                if (charSequence.toString() != currentMoney) {
                    removeTextChangedListener(this)

                    // digits typed so far are read as cents
                    val cleanStringSplit = charSequence.toString().replace("[\$,.]".toRegex(), "")
                    // With no digits left the value is read as 0.00 and shown as "$0.00".
                    val cleanString = if (TextUtils.isEmpty(cleanStringSplit)) "0.00" else cleanStringSplit

                    val parsed = BigDecimal(cleanString)

                    // Example: typing 5 after "$12.34" gives "$12.345", cleaned to "12345" and
                    // shown as "$123.45"; a backspace to "$12.3" gives "123" and "$1.23".
                    val formatted = NumberFormat.getCurrencyInstance(Locale.US).format(parsed.divide(BigDecimal("100")))

                    setText(formatted)
                    currentMoney = formatted
                    mAmount = Utils.getCleanAmount(formatted, currency)

                    setSelection(currentMoney.length)

                    mListener?.onAmountChanged(formatted)
                    addTextChangedListener(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Re-registered on failure too, because the watcher removed itself before the step
                // that threw.
                addTextChangedListener(this)
            }

        }

        override fun afterTextChanged(editable: Editable) {
            try {
                (context as Activity).onUserInteraction();
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
