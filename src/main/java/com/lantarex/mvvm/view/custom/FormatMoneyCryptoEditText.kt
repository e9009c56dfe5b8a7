/*
 * Keeps an EditText showing a crypto amount with decimalPlaceCrypto fraction digits (8 by default)
 * followed by the currency code. Each edit is stripped to its digits and read as a count of the
 * smallest unit. That count is divided by ten to the power decimalPlaceCrypto, formatted with US
 * grouping and written back with the cursor at the end, while mAmount keeps the plain number. The
 * TextWatcher removes itself around its own setText, remembers the written text in currentMoney
 * and notifies mListener after re-registering.
 */
package com.lantarex.mvvm.view.custom

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class FormatMoneyCryptoEditText : AppCompatEditText {

    protected var currentMoney = ""
    protected var mAmount = ""
    protected var mListener: OnAmountCryptoChangedListener? = null
    private var isAlreadyAddListener = false

    private var currency: String = ""
    /**
     * Both the number of fraction digits shown and the exponent of the divisor.
     */
    private var decimalPlaceCrypto = 8

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a single registration when setAlreadyAddListener already added the
        // watcher; the flag is never cleared.
        if (isAlreadyAddListener) removeTextChangedListener(textWatcher)
        addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeTextChangedListener(textWatcher)
    }

    fun setAlreadyAddListener() {
        isAlreadyAddListener = true
        addTextChangedListener(textWatcher)
    }

    var amount: String
        get() = mAmount
        set(amount) {
            this.mAmount = amount
        }

    interface OnAmountCryptoChangedListener {
        fun onAmountCryptoChanged(amount: String)
    }

    private fun cutLastNumber(amount: String): String {
        val locations = amount.split("\\.".toRegex()).toTypedArray()
        var finalAmount = amount
        if (locations.size > 1 && locations[1].length > 2) {
            finalAmount = amount.substring(0, amount.length - 1)
        }
        return finalAmount
    }

    fun setAmountChangedListener(listener: OnAmountCryptoChangedListener?) {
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
                    var cleanString: String
                    var value: String = charSequence.toString()
                    // The square brackets make a character class, so each letter of the currency
                    // code is stripped on its own, along with commas, periods and spaces.
                    cleanString = value.replace("[$currency,. ]".toRegex(), "")

                    // Separates a typed digit from a backspace that deleted part of the trailing
                    // code.
                    var hasCurrencyCode = charSequence.toString().contains(currency, ignoreCase = true)
                    if (cleanString.isEmpty())
                        cleanString = String.format(Locale.US, "%.${decimalPlaceCrypto}f", java.lang.Double.valueOf(0.0))
                    else if (cleanString.length == 1) {
                        // OK
                    } else {
                        val rightSide = value.toString().split(".")[1]
                        val rightSideClean =  rightSide.replace("[$currency,. ]".toRegex(), "")
                        // Example with 8 places and code BTC: a backspace on "0.00000015 BTC"
                        // leaves "0.00000015 BT". The code is gone and the fraction still has 8
                        // digits, so the last digit is dropped and the result is 0.00000001 BTC.
                        // Typing 5 after "0.00000001 BTC" keeps the code and yields 0.00000015.
                        if (rightSideClean.length == decimalPlaceCrypto && !hasCurrencyCode)
                            cleanString = cleanString.dropLast(1)
                    }

                    // Digits become a smallest-unit count, so "000000015" divided by 10^8 is
                    // 0.00000015.
                    var parsed = BigDecimal(cleanString).divide(BigDecimal.valueOf(10).pow(decimalPlaceCrypto))
                    //Show 0.00000000 left side when user backspace all
                    if(parsed == BigDecimal(0.toDouble())) {
                        // The zero is rebuilt with decimalPlaceCrypto places, so mAmount reads
                        // "0.00000000" rather than "0".
                        val backSpaceString =
                            String.format(Locale.US, "%.${decimalPlaceCrypto}f", java.lang.Double.valueOf(0.0))
                        parsed = BigDecimal(backSpaceString)
                    }

                    val symbols = DecimalFormatSymbols(Locale.US)

                    // With 8 places the pattern becomes "#,##0.########", and the minimum of 8
                    // fraction digits pads zeros, so 1234.5 shows as "1,234.50000000".
                    var format = "#,##0."

                    if (decimalPlaceCrypto > 0){
                        (0 until decimalPlaceCrypto).forEach { _ ->
                            format += "#"
                        }
                    }

                    val numberFormatCrypto = DecimalFormat(format, symbols)

                    numberFormatCrypto.minimumFractionDigits = decimalPlaceCrypto

                    var formatted: String = numberFormatCrypto.format(parsed)
                    if (!formatted.contains(currency))
                        formatted = "$formatted $currency"

                    setText(formatted)
                    currentMoney = formatted
                    // toPlainString avoids exponent form: 0.00000015 stays "0.00000015".
                    mAmount = parsed.toPlainString()
                    setSelection(currentMoney.length)

                    addTextChangedListener(this)
                    // Called after re-registration, so a listener that sets this field's text goes
                    // through the watcher again.
                    mListener?.onAmountCryptoChanged(formatted)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Removing before adding leaves exactly one registration, whether the failure came
                // before or after the watcher removed itself.
                removeTextChangedListener(this)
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

    /**
     * Takes effect from the next edit; the text already shown is not reformatted.
     */
    fun setDecimalPlaceCrypto(decimalPlace: Int) {
        decimalPlaceCrypto = decimalPlace
    }
}
