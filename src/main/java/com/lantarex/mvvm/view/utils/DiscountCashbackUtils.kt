/*
 * Turns cashback amounts into display text and shows a dialog that lists cashback tiers. Each
 * formatter checks whether the type equals the fixed-value constant, ignoring case. Fixed amounts
 * render as points, and any other type renders as a percentage. Singular or plural point labels
 * depend on the rounded value, so 1.4 reads singular and 1.5 reads plural. showCashBackDialog
 * reuses createCashBackTitle for its heading, and the percentage paths reuse
 * getDiscountPercentageDisplay.
 */
package com.lantarex.mvvm.view.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.lantarex.adapter.CashBackAdapter
import com.lantarex.item.CashBackConfigItem
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.Utils

import kotlin.math.roundToLong

object DiscountCashbackUtils {
    fun createCashBackTitle(
        context: Context,
        cashBackMax: Double,
        cashbackMaxType: String,
        isMultiply100: Boolean
    ): String {
        val resources = context.resources
        val text: String
        // Any type other than fixed, including an empty string, takes the percentage branch. Both
        // branches use the same title resource.
        text = if (com.lantarex.globals.Constant.CASHBACK_VALUETYPE_FIXED.equals(cashbackMaxType, ignoreCase = true)) {
            resources.getString(R.string.cash_back_up_to_points, Utils.formatPoints(cashBackMax))
        } else {
            // With isMultiply100 set, a fraction becomes a percent; for example, 0.05 becomes 5.0
            // before formatting.
            resources.getString(R.string.cash_back_up_to_points, getDiscountPercentageDisplay(if (isMultiply100) cashBackMax * 100 else cashBackMax))
        }
        return text
    }

    fun showCashBackDialog(
        context: Context,
        cashBackConfigList: ArrayList<CashBackConfigItem>?,
        cashBackMax: Double,
        cashbackMaxType: String,
        isMultiply100: Boolean
    ) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_cash_back)
        val window = dialog.window
        // The window can be null. Only when it is present is its height set to WRAP_CONTENT,
        // starting from a copy of its current attributes.
        if (window != null) {
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_cash_back_title)
        val lvCb = dialog.findViewById<View>(R.id.lv_cash_back) as RecyclerView
        val btnOK = dialog.findViewById<Button>(R.id.btn_cash_back_ok)
        tvTitle.text = createCashBackTitle(context, cashBackMax, cashbackMaxType, isMultiply100)
        // The adapter gets the same isMultiply100 flag as the title, so heading and list receive
        // the same scaling choice.
        lvCb.adapter = CashBackAdapter(context, cashBackConfigList, isMultiply100)
        btnOK.setOnClickListener { dialog.dismiss() }
        Utils.overrideFont(tvTitle, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(btnOK, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(dialog.findViewById(R.id.tv_cash_back_pay_at_least), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(dialog.findViewById(R.id.tv_cash_back_reward), "fonts/Poppins-Bold.ttf")
        // The dialog is shown only after the content, adapter, listener and fonts are set.
        dialog.show()
    }

    /**
     * Will return the string resource id of the point unit
     * which depends on passed Double value
     * If `value` rounds below 2 point, else points
     *
     * returns @string/cashback_point or @string/cashback_points
     */
    @StringRes
    fun getCashbackUnitResId(value: Double) = if (value.roundToLong() < 2) {
        // roundToLong rounds halves up, so 1.5 gives 2 and picks the plural. A NaN value makes
        // roundToLong throw.
        R.string.cashback_point
    } else {
        R.string.cashback_points
    }

    /**
     * Will return string value of % discount
     * eg: 35%
     */
    fun getDiscountPercentageDisplay(value: Double): String {
        val percent = Utils.formatCanRoundToLong(value)
        // The percent sign is escaped as %% so that String.format emits a literal one after the
        // number.
        return String.format("%s%%", percent)
    }

    /**
     * Will return string value of point (depends on `cashbackType`)
     * eg: 35 point, 35% point
     */
    fun getCashbackDisplay(value: Double, cashbackType: String, isRemoveDecimal: Boolean = false): String {
        val pointFormat = if (com.lantarex.globals.Constant.CASHBACK_VALUETYPE_FIXED.equals(cashbackType, ignoreCase = true)) {
            val unit = getCashbackUnitResId(value)
            val valueDisplay = if (isRemoveDecimal) {
                // Rounding drops decimals, so 2.6 shows as 3. The unit comes from the same rounded
                // value, so the number and its label agree.
                String.format("%d", value.roundToLong())
            } else {
                Utils.formatPoints(value)
            }
            String.format(MyApplication.instance.getString(unit), valueDisplay)
        } else {
            // Here isRemoveDecimal chooses between the whole-number percent formatter and
            // Utils.formatPointsPercentage.
            val valueDisplay = if (isRemoveDecimal) {
                getDiscountPercentageDisplay(value)
            } else {
                Utils.formatPointsPercentage(value)
            }
            // The percentage branch always uses the plural resource, whatever the value.
            String.format(MyApplication.instance.getString(R.string.cashback_points), valueDisplay)
        }
        return pointFormat
    }

    /**
     * Matches the fixed branch of getCashbackDisplay with isRemoveDecimal false, but does no type
     * check.
     */
    fun getCashbackPointDisplay(value: Double) =
        String.format(
            MyApplication.getInstance().getString(getCashbackUnitResId(value)),
            Utils.formatPoints(value)
        )

    /**
     * Will return string value of points for the shopping cart,
     * singular or plural depending on `value`
     */
    fun getCashbackPointShoppingCartDisplay(value: Double): String {
        // Uses the same rounding threshold as getCashbackUnitResId, with cart-specific labels.
        val ptsUnitResId = if (value.roundToLong() < 2) {
            R.string.label_cashback_point_cart
        } else {
            R.string.label_cashback_points_cart
        }
        return String.format(
            MyApplication.getInstance().getString(ptsUnitResId),
            Utils.formatPoints(value)
        )
    }
}
