/*
 * Reformats every edit in this text field into a fixed-point amount. The watcher removes
 * separators and the currency code and reads the remaining digits as a whole count of the smallest
 * unit. It divides that count by 10 to the power decimalPlaceCrypto for the digital-card branch,
 * or by 100 for the other branch, then writes the formatted text back. currentMoney holds the last
 * text the watcher wrote, and mChangePreCharacterInEditText carries a deleted space or dot from
 * beforeTextChanged into onTextChanged. Set the currency and decimal places before the user types,
 * because both decide how the text is parsed.
 */
package com.lantarex.mvvm.view.custom

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.utility.Utils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class FormatMoneyDecimalAndCryptoEditText : AppCompatEditText {
    /**
     * The last formatted text this field showed; an edit whose text equals it is not reformatted.
     */
    protected var currentMoney = ""
    /**
     * The amount as a plain number string: the scaled BigDecimal for the digital-card branch, or
     * Utils.getCleanAmount's result for the other branch.
     */
    protected var mAmount = ""
    protected var mListener: OnAmountChangedListener? = null
    /**
     * When true, onAttachedToWindow skips adding the watcher, because setAlreadyAddListener has
     * already added it.
     */
    private var isAlreadyAddListener = false
    private var currency = ""
    /**
     * The count of fraction digits shown, and the power of ten the typed digits are divided by.
     */
    private var decimalPlaceCrypto = 8
    private var mChangePreCharacterInEditText = ""


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // When count is above zero, characters are being removed or replaced, and only the
            // first of them is checked for a space or dot.
            if (count > 0) {
                if (s[start] == ' ' || s[start] == '.') {
                    mChangePreCharacterInEditText = s[start].toString() + ""
                }
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                // Text equal to the last formatted value is left as it is.
                if (s.toString() == currentMoney) {
                } else {
                    // put back the space or dot that was removed before the change
                    var restoredText = s.toString()
                    if (!TextUtils.isEmpty(mChangePreCharacterInEditText)) {
                        restoredText = CommonUtils.addString(restoredText, mChangePreCharacterInEditText, start)
                    }

                    if (Utils.checkIsDigitalCardByCurrencyDisplayCode(currency)) {
                        // The watcher is detached so that its own setText does not call
                        // onTextChanged again; it is added back after the text is set.
                        removeTextChangedListener(this)
                        // The class "[$currency,. ]" removes every character of the code from the
                        // amount, including the 7 of "7UT". So for that code only the part after
                        // the space is stripped of code characters: "1.00000007 7UT" gives
                        // "100000007" and "".
                        var number = if (currency == "7UT") {
                            // If the text has no space, split(" ")[1] throws. The catch below then
                            // leaves the typed text as it is.
                            val b = restoredText.split(" ")[0].replace("[\$,. ]".toRegex(), "")
                            val c = restoredText.split(" ")[1].replace("[$currency,. ]".toRegex(), "")
                            b + c
                        } else {
                            restoredText.replace("[$currency,. ]".toRegex(), "")
                        }


                        val hasCurrencyCode = restoredText.contains(currency, ignoreCase = true)

                        if (number.isEmpty()) {
                            number = String.format(Locale.US, "%.${decimalPlaceCrypto}f", 0.0)
                        } else if (number.length == 1) {
                        } else {
                            // For "1.12345678 BTC", fractionWithCode is "12345678 BTC" and
                            // codePart is "BTC" plus anything typed after it.
                            val fractionWithCode = restoredText.split(".")[1]
                            val codePart = fractionWithCode.split(" ")[1]
                            val digitsAfterCode = codePart.replace("[$currency,. ]".toRegex(), "")
                            // the digit inside the currency code was removed with the code, add it back
                            if (digitsAfterCode.isEmpty() && codePart.length > currency.length) {
                                number += insertPartOfCurrencyContainNumber()
                            }

                            // drop the extra digit when the fraction is already full
                            val fractionDigits = fractionWithCode.replace("[$currency,. ]".toRegex(), "")
                            if (fractionDigits.length == decimalPlaceCrypto && !hasCurrencyCode) {
                                if (digitsAfterCode.isNotEmpty())
                                    number = number.dropLast(1)
                            }

                            // a character of the currency code was deleted, delete the last digit instead
                            if (currency.length > codePart.length) {
                                // Example with "BTC" and 8 places: deleting the C from "1.00000000
                                // BTC" leaves codePart "BT". The digits "100000000" lose their
                                // last digit and display as "0.10000000 BTC".
                                number = number.dropLast(1)
                            }
                        }


                        // The digits form an integer count of the smallest unit, so "123" with 8
                        // places becomes 0.00000123. A power of ten always divides exactly.
                        var integerDecimalAmount: BigDecimal = number.toBigDecimal().divide(10.toBigDecimal().pow(decimalPlaceCrypto))
                        // BigDecimal.equals also compares scale, so this only matches a zero of
                        // scale 0. That zero is replaced by one with decimalPlaceCrypto places.
                        if (integerDecimalAmount == BigDecimal(0.0)) {
                            val numberDivideToInteger = String.format(Locale.US, "%.${decimalPlaceCrypto}f", 0.0)
                            integerDecimalAmount = numberDivideToInteger.toBigDecimal()
                        }
                        // With 2 places this is "#,##0.##". The minimum below forces trailing
                        // zeros, so 1234.5 gives "1,234.50".
                        var pattern = "#,##0."
                        for (i in 0 until decimalPlaceCrypto) {
                            pattern += "#"
                        }
                        val formatter = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
                        formatter.minimumFractionDigits = decimalPlaceCrypto
                        var stringResult = formatter.format(integerDecimalAmount)

                        // The formatted number has no letters, so in practice the code is appended
                        // after a space.
                        if (!stringResult.contains(currency)) {
                            stringResult = "$stringResult $currency"
                        }
                        setText(stringResult)
                        currentMoney = stringResult
                        // toPlainString gives the amount without grouping commas or an exponent.
                        mAmount = integerDecimalAmount.toPlainString()
                        // The cursor goes to the end so the next digit is appended.
                        setSelection(currentMoney.length)

                        addTextChangedListener(this)
                        mListener?.onAmountCryptoChanged(stringResult)
                    } else {
                        removeTextChangedListener(this)

                        // The digits are read as cents. Typing 5 after "$1.23" gives "1235", which
                        // formats as "$12.35".
                        var number = restoredText.replace("[\$,.]".toRegex(), "")
                        // Text with no digits becomes 0.00, which formats as "$0.00".
                        number = if (TextUtils.isEmpty(number)) "0.00" else number
                        val parsed = BigDecimal(number)
                        val result = NumberFormat.getCurrencyInstance(Locale.US).format(parsed.divide(BigDecimal("100")))

                        setText(result)

                        currentMoney = result
                        mAmount = Utils.getCleanAmount(currentMoney, currency)
                        setSelection(currentMoney.length)
                        mListener?.onAmountChanged(currentMoney)
                        addTextChangedListener(this)
                    }
                    // clear the remembered deleted character
                    mChangePreCharacterInEditText = ""
                }

            } catch (e: Exception) {
                // After any exception the text stays as typed and the remembered character is not
                // cleared. Removing the watcher before adding it back leaves it attached once.
                e.printStackTrace()
                removeTextChangedListener(this)
                addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable) {
            try {
                (context as Activity).onUserInteraction()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    val amount: String
        get() = mAmount

    /**
     * Only the stored amount changes; the displayed text does not.
     */
    fun setAmount(amount: String) {
        mAmount = amount
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isAlreadyAddListener) {
            addTextChangedListener(textWatcher)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The flag is reset so that reattaching adds the watcher again.
        removeTextChangedListener(textWatcher)
        isAlreadyAddListener = false
    }

    fun setAlreadyAddListener() {
        isAlreadyAddListener = true
        // Because the flag is set, onAttachedToWindow will not add the watcher a second time.
        addTextChangedListener(textWatcher)
    }

    fun setAmountChangedListener(listener: OnAmountChangedListener?) {
        this.mListener = listener
    }

    override fun getSelectionStart(): Int {
        // Reports no selection, as -1, to any caller whose stack has a method named canPaste. The
        // whole stack is walked on every call.
        if (Thread.currentThread().stackTrace.any { s -> s.methodName == "canPaste" })
            return -1
        return super.getSelectionStart()
    }

    fun getCurrency(): String {
        return currency
    }

    fun setCurrency(currency: String?) {
        // "ZVC" and "7UT" are both stored as "7UT". Any other null value throws at the !! below.
        if (currency == "ZVC" || currency == "7UT") {
            this.currency = "7UT"
        } else {
            this.currency = currency!!
        }
    }

    fun insertPartOfCurrencyContainNumber(): String {
        // Gives back the digit that the code-character strip removes along with "7UT".
        return if (currency == "7UT") "7" else ""
    }

    fun setDecimalPlaceCrypto(decimalPlace: Int) {
        this.decimalPlaceCrypto = decimalPlace
    }

    /**
     * onAmountChanged is called by the non-digital-card branch and onAmountCryptoChanged by the
     * digital-card branch. Both receive the displayed formatted text.
     */
    interface OnAmountChangedListener {
        fun onAmountChanged(amount: String?)
        fun onAmountCryptoChanged(amount: String?)
    }
}
