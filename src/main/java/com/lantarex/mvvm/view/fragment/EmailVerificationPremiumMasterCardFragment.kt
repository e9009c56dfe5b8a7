/*
 * Drives the email step of premium master card creation. On view creation it asks for an email
 * OTP, sets up the screen, wires the events and then observes the activity-scoped view model. A
 * non-blank code enables Confirm, which sends the trimmed code for verification. A true value on
 * the confirm LiveData swaps in the phone verification fragment. Back press instead resets the
 * submit state and returns to the submit fragment.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.enableView
import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentVerificationPremiumMasterCardBinding
import kotlinx.android.synthetic.main.fragment_verification_premium_master_card.*

class EmailVerificationPremiumMasterCardFragment : BaseFragment<FragmentVerificationPremiumMasterCardBinding, PremiumMasterCardViewModel>() {

    // Kept so onDestroy can unregister the back handler; stays null until initEvents runs.
    var callback: OnBackPressedCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_verification_premium_master_card
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): PremiumMasterCardViewModel {
        // Scoped to the activity, so this instance and its LiveData are shared by every fragment
        // of the activity that asks for it.
        return ViewModelProvider(requireActivity()).get(PremiumMasterCardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
        initView()
        initEvents()
        // Observers are attached last. LiveData hands a new observer its current value, so a true
        // already held by the shared model navigates or toasts as soon as the view starts.
        setupObserver()
    }

    private fun setupObserver() {
        // Only an explicit true acts; false or null leaves the user on this screen.
        mViewModel?.mConfirmEmailOTPSuccess?.observe(viewLifecycleOwner, { success ->
            if (success == true) {
                setFragment(PhoneVerificationPremiumMasterCardFragment())
            }
        })
        mViewModel?.mSendEmailOTPSuccess?.observe(viewLifecycleOwner, { success ->
            if (success == true) {
                showToast(getString(R.string.msg_otp_sent_to_email))
            }
        })
    }

    override fun onDestroy() {
        // Unregisters the back handler so it stops intercepting back presses after this fragment
        // is gone.
        callback?.remove()
        super.onDestroy()
    }

    private fun getData() {
        // Each call, here and from Resend, asks the view model to send a new email code.
        mViewModel?.requestEmailPremiumMasterCardCreation()
    }

    private fun initView() {
        setTitle(getString(R.string.txt_verification))
        tv_title_otp.text = getString(R.string.txt_email_verification)
        edt_otp.hint = getString(R.string.txt_email_otp)
        tv_enter_to_sent.text = String.format(
            getString(R.string.txt_please_enter_code),
            getString(R.string.txt_your_email_address)
        )
        // Starts disabled; the text watcher enables it once the field holds non-blank text.
        btn_confirm_otp.enableView(false)
    }


    private fun initEvents() {
        tv_resend.setOnClickListener {
            Log.d("API", "tv_resend.setOnClickListener")
            mViewModel?.requestEmailPremiumMasterCardCreation()
        }
        btn_confirm_otp.setOnClickListener {
            Log.d("API", "btn_confirm_otp.setOnClickListener")
            // A null field or null text becomes an empty string, which the blank check below
            // rejects.
            val emailOTP = edt_otp?.text?.toString() ?: ""
            if (emailOTP.trim().isNotEmpty()) {
                mViewModel?.verifyEmailPremiumMasterCardCreation(emailOTP.trim())
            }
        }
        // Registered enabled, so the dispatcher calls it on back press. It is also
        // bound to this fragment's lifecycle.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            Log.d("API", "requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner)")
            // Resets the shared submit result to 0 before the back stack is cleared and the submit
            // fragment is shown again.
            mViewModel?.mSubmitCreatePremiumMasterCardSuccess?.value = 0
            mActivity?.removeAllFragFromBackStack()
            setFragment(SubmitPremiumMasterCardFragment())
        }
        edt_otp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trims the text, as the click handler does, so whitespace-only input keeps
                // Confirm disabled.
                btn_confirm_otp.enableView(s.toString().trim().isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
