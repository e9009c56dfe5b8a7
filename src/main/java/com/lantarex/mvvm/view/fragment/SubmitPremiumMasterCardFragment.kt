/*
 * Lets the user request a premium card by entering a phone number and an email address. On view
 * creation it asks the activity-scoped PremiumMasterCardViewModel for the current creation status,
 * adjusts texts for the Greencom build, observes the status LiveData and wires the create button.
 * A button press validates the fields, stores the trimmed values through setPremiumMasterCardData,
 * and only then calls submitPremiumMasterCardCreation. The status observer reacts to the result: 1
 * or 2 opens email verification, 3 opens phone verification and 4 only logs.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.globals.CheckIsValidEmail
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentSubmitPremiumMasterCardBinding
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel
import com.lantarex.utility.Utils

class SubmitPremiumMasterCardFragment :
    BaseFragment<FragmentSubmitPremiumMasterCardBinding, PremiumMasterCardViewModel>() {

    override fun getBindingVariable(): Int =
         4

    override fun getLayoutId(): Int =
         R.layout.fragment_submit_premium_master_card

    override fun getViewModel(): PremiumMasterCardViewModel {
        return ViewModelProvider(requireActivity()).get(PremiumMasterCardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status is requested before the observer attaches. LiveData hands its latest value to
        // a newly attached observer, so a status that is already set is still delivered.
        getData()
        initView()
        setupObserver()
        initEvents()
    }

    private fun getData() {
        mViewModel?.getStatusPremiumMasterCardCreation()
    }

    private fun initView() {
        val title = getString(R.string.create_master_card)
        setTitle(title)
        // For the Greencom build, the title, confirmation message and button text are replaced.
        // The message format gets the card name and an empty string as its two arguments.
        if (Utils.isGreencomApp()) {
            view?.findViewById<TextView>(R.id.tv_title)!!.text = getString(R.string.txt_greenpay_card)
            view?.findViewById<TextView>(R.id.tv_msg_confirm)!!.text = String.format(getString(R.string.msg_confirm_premium_master_card),getString(R.string.txt_greenpay_card),"")
            view?.findViewById<Button>(R.id.btn_create_premium_master_card)!!.text = getString(R.string.txt_create_greenpay_card)
        }
    }

    private fun setupObserver() {
        mViewModel?.mSubmitCreatePremiumMasterCardSuccess?.observe(
            viewLifecycleOwner,
            Observer<Int?> { status ->
                if (status != null) {
                    // A null status is skipped, and values other than 1 to 4 fall through the when
                    // without any effect.
                    when (status) {
                        1 -> {
                            setFragment(EmailVerificationPremiumMasterCardFragment())
                        }
                        2 -> {
                            setFragment(EmailVerificationPremiumMasterCardFragment())
                        }
                        3 -> {// go to PhoneVerificationMasterCard Fragment
                            setFragment(PhoneVerificationPremiumMasterCardFragment())
                        }
                        4 -> {
                            Log.d("API", "go to Success Fragment")
                        }
                    }
                }
            })
    }

    private fun initEvents() {
        view?.findViewById<Button>(R.id.btn_create_premium_master_card)!!.setOnClickListener {
            // Validation also stores the inputs in the view model, so the submit call that follows
            // sends the values that just passed the checks.
            if (validatedInputData()) {
                mViewModel?.submitPremiumMasterCardCreation()
            }
        }
    }

    /**
     * Returns false when either field is missing from the layout. Checks run in this order: empty
     * phone, empty email, email format. For example, a phone of "  " trims to empty, so the user
     * gets a toast, the keyboard opens on the phone field, and the method returns false.
     */
    private fun validatedInputData(): Boolean {
        if (this@SubmitPremiumMasterCardFragment.view?.findViewById<EditText>(R.id.edt_email_submit) != null && this@SubmitPremiumMasterCardFragment.view?.findViewById<EditText>(
                R.id.edt_phone
            ) != null
        ) {
            val editTextEmail = view?.findViewById<EditText>(R.id.edt_email_submit)
            val editTextPhone = view?.findViewById<EditText>(R.id.edt_phone)
            if (TextUtils.isEmpty(editTextPhone?.text.toString().trim())) {
                showToast(context?.getString(R.string.msg_empty_phone))
                showKeyboard(editTextPhone!!)
                return false
            } else if (TextUtils.isEmpty(editTextEmail?.text.toString().trim())) {
                showToast(context?.getString(R.string.msg_empty_email))
                showKeyboard(editTextEmail!!)
                return false
            } else if (!CheckIsValidEmail.isValidEmail(editTextEmail?.text.toString().trim())) {
                // A badly formed email shows an error dialog instead of a toast and does not move
                // focus.
                showAlertDialogError(resources.getString(R.string.invalid_email))
                    return false
            } else {
                // The values are stored only on the success branch, so a failed check leaves the
                // previously stored data unchanged.
                mViewModel?.setPremiumMasterCardData(
                    editTextEmail?.text.toString().trim(),editTextPhone?.text.toString().trim()
                )
                    return true

            }
        }
        return false
    }
}
