/*
 * Collects a payment amount and returns it through the "REQUEST_INPUT_MONEY" fragment result. The
 * continue button starts disabled, and the edit text's amount listener turns it on only while the
 * parsed amount is above zero; pressing it posts the amount under "amount". The keyboard is shown
 * when the view is set up or the root is tapped, and hidden on pause. On destroy the same request
 * key is posted with an "onDestroy" flag instead, so the listener also learns that the screen went
 * away.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText
import com.lantarex.mvvm.view.utils.enableView
import com.lantarex.mvvm.viewmodel.ScanToPayViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentInputAmountBinding
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.Utils

class InputAirPayAmountFragment : BaseFragment<FragmentInputAmountBinding, ScanToPayViewModel>() {

    /**
     * Only taps on the continue id do anything; any other view falls through to the empty branch.
     */
    private val mOnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                com.lantarex.greencom.R.id.tv_continue -> {
                    // Focus is cleared before the amount is read and sent.
                    requireView().findViewById<FormatMoney2DecimalEditText>(R.id.edt_amount).clearFocus()
                    setFragmentResult("REQUEST_INPUT_MONEY", bundleOf("amount" to requireView().findViewById<FormatMoney2DecimalEditText>(R.id.edt_amount).amount))
                }
                else -> {
                }
            }
        }
    }

    override fun getViewModel(): ScanToPayViewModel {
        // The view model is scoped to the activity, so this is the same instance that other
        // fragments of that activity get.
        return ViewModelProvider(requireActivity()).get(ScanToPayViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_input_amount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<View>(R.id.tv_continue).enableView(false)
        requireView().findViewById<TextView>(R.id.tv_continue).setOnClickListener(mOnSingleClickListener)
        requireView().findViewById<ConstraintLayout>(R.id.root_view).setOnClickListener {
            enableKeyboard(true)
        }
        requireView().findViewById<FormatMoney2DecimalEditText>(R.id.edt_amount).setAmountChangedListener(object : FormatMoney2DecimalEditText.OnAmountChangedListener {
            override fun onAmountChanged(amount: String?) {
                try {
                    // A null amount counts as 0.0, which keeps the button disabled; "12.50" parses
                    // to 12.5 and enables it. If parsing throws, the exception is printed and the
                    // button keeps its previous state.
                    requireView().findViewById<View>(R.id.tv_continue).enableView((requireView().findViewById<FormatMoney2DecimalEditText>(R.id.edt_amount).amount?.toDouble() ?: 0.0) > 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        enableKeyboard(true)
        // Starts the field at the formatted value of zero, which matches the button being disabled
        // at the start of this method.
        view?.findViewById<FormatMoney2DecimalEditText>(R.id.edt_amount)?.setText(Utils.exchangeCurrency(0.0))
    }

    override fun onPause() {
        super.onPause()
        enableKeyboard(false)
    }

    fun enableKeyboard(enable: Boolean) {
        view?.findViewById<FormatMoney2DecimalEditText>(R.id.edt_amount)?.apply {
            if (enable) this@InputAirPayAmountFragment.showKeyboard(this)
            else this@InputAirPayAmountFragment.hideKeyboard(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setFragmentResult("REQUEST_INPUT_MONEY", bundleOf("onDestroy" to true))
    }
}
