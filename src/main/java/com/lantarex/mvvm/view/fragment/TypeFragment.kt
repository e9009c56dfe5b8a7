/*
 * Lets the user type a code into an EditText and returns the trimmed text to the parent fragment
 * manager as a fragment result. The arguments choose the mode: when KEY_WITHDRAW_FROM passes
 * Utils.isDigitalCard, the prompt changes, the field accepts plain text and the result key is
 * REQUEST_TYPE_CODE. Otherwise the result key is REQUEST_SCAN_TYPE_CODE. The keyboard is shown
 * through a delayed runnable on a Handler, and callers toggle it with enableKeyboard and reset the
 * field after an error with showError.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.BaseViewModel
import com.lantarex.mvvm.viewmodel.EmptyViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentTypeBinding
import com.lantarex.utility.Utils
import me.grantland.widget.AutofitTextView

class TypeFragment : BaseFragment<FragmentTypeBinding, BaseViewModel>() {
    //region Variables
    private var isFromWithdrawCryptoCard: Boolean = false
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment.
     */
    private val mHandler = Handler()
    /**
     * The view is looked up when the runnable runs, so nothing happens if the view is gone by
     * then.
     */
    private val mRunnableShowKeyboard = Runnable {
        view?.findViewById<EditText>(R.id.edt_code)?.let {
            showKeyboard(it)
        }
    }
    //endregion

    //region Override
    override fun getBindingVariable(): Int = 4

    override fun getLayoutId(): Int = R.layout.fragment_type

    override fun getViewModel(): BaseViewModel =
        ViewModelProvider(this).get(EmptyViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order is needed because initUI reads isFromWithdrawCryptoCard, which getData sets.
        getData()
        initUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending keyboard runnable posted by enableKeyboard or showError.
        mHandler.removeCallbacks(mRunnableShowKeyboard)
    }
    //endregion

    //region Public Functions
    fun enableKeyboard(enableKeyboard: Boolean) {
        if (enableKeyboard) {
            // There is a 100 ms delay, and each call posts another runnable.
            mHandler.postDelayed(mRunnableShowKeyboard, 100)
        } else {
            view?.findViewById<EditText>(R.id.edt_code)?.let { hideKeyboard(it) }
        }
    }
    //endregion

    //region Private Functions
    private fun getData() {
        arguments?.apply {
            val withdrawFrom = getString("KEY_WITHDRAW_FROM")
            // Without the argument the fragment stays in scan mode.
            if (withdrawFrom != null) {
                isFromWithdrawCryptoCard =
                    Utils.isDigitalCard(withdrawFrom)
            }
        }
    }

    private fun initUI() {
        context?.let {
            if (isFromWithdrawCryptoCard) {
                requireView().findViewById<AutofitTextView>(R.id.tv_enter_code_to_pay).visibility = View.GONE
                requireView().findViewById<AutofitTextView>(R.id.tv_description).text =
                    CommonUtils.getDescriptionTypeCode(
                        it,
                        resources.getString(R.string.txt_the_recipient_address)
                    ).build()
                // Plain text input lets the field take letters as well as digits.
                requireView().findViewById<EditText>(R.id.edt_code).inputType = InputType.TYPE_CLASS_TEXT
            } else {
                requireView().findViewById<AutofitTextView>(R.id.tv_description).text =
                    CommonUtils.getDescriptionTypeCode(it).build()
            }
        }
        // Returning true consumes the Done action, and other actions fall through to default
        // handling.
        requireView().findViewById<EditText>(R.id.edt_code).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleInputCode()
                true
            } else {
                false
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.root_view).setOnClickListener {
            // A tap anywhere on the root brings the keyboard back for the code field.
            showKeyboard(view?.findViewById<EditText>(R.id.edt_code)!!)
        }

        requireView().findViewById<EditText>(R.id.edt_code).requestFocus()
    }

    private fun handleInputCode() {
        val code = requireView().findViewById<EditText>(R.id.edt_code).text.toString()
        // Blank input is ignored; for example, "  " trims to length 0, so nothing is sent.
        if (code.trim().length > 0) {
            requireView().findViewById<EditText>(R.id.edt_code).clearFocus()
            returnInputCode()
        }
    }

    private fun returnInputCode() {
        val dataKey: String = if (isFromWithdrawCryptoCard) "REQUEST_TYPE_CODE"
        else "REQUEST_SCAN_TYPE_CODE"

        // The text is read again and trimmed, so the listener receives the code without
        // surrounding spaces under the key "code".
        parentFragmentManager.setFragmentResult(
            dataKey,
            bundleOf("code" to requireView().findViewById<EditText>(R.id.edt_code).text.toString().trim())
        )
    }

    fun showError(message: String) {
        context?.let {
            // After the alert is dismissed, the field is cleared and the keyboard is shown again
            // after 100 ms so the user can retype.
            CommonUtils.showAlertDialog(it, "", message) { _, _ ->
                clearText()
                mHandler.postDelayed(mRunnableShowKeyboard, 100)
            }
        }
    }

    fun clearText() {
        view?.findViewById<EditText>(R.id.edt_code)?.text?.clear()
    }
    //endregion
}
