/*
 * Runs the phone OTP step of premium card creation, using a view model scoped to the activity so
 * its values are shared across the flow's fragments. When the view is created it asks the view
 * model to send an OTP, sets the screen texts, and keeps confirm disabled until the input has
 * non-blank text. Resend, confirm and back handlers call into the view model or navigate.
 * Observers open the success screen after a confirmed OTP and show a toast when a code is sent.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.enableView
import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentVerificationPremiumMasterCardBinding
import me.grantland.widget.AutofitTextView

class PhoneVerificationPremiumMasterCardFragment :
    BaseFragment<FragmentVerificationPremiumMasterCardBinding, PremiumMasterCardViewModel>() {

    /**
     * Kept so onDestroy can unregister the back handler; it stays null until initEvents runs.
     */
    var callback: OnBackPressedCallback? = null

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_verification_premium_master_card
    }

    override fun getViewModel(): PremiumMasterCardViewModel {
        // Activity scope means this fragment gets the same instance, and the same LiveData values,
        // as other fragments of the activity.
        return ViewModelProvider(requireActivity())[PremiumMasterCardViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getData()
        initView()
        initEvents()
        setupObserver()
    }

    override fun onDestroy() {
        // The view model outlives this fragment, so the shared submit state is reset here and also
        // in the back handler.
        mViewModel?.mSubmitCreatePremiumMasterCardSuccess?.value = 0
        callback?.remove()
        super.onDestroy()
    }

    private fun getData() {
        // Runs on every view creation, so returning to this screen requests a new code.
        mViewModel?.requestPhonePremiumMasterCardCreation()
    }

    private fun initView() {
        setTitle(getString(R.string.txt_verification))
        requireView().findViewById<TextView>(R.id.tv_title_otp).text = getString(R.string.txt_phone_verification)
        requireView().findViewById<EditText>(R.id.edt_otp).hint = getString(R.string.txt_phone_otp)
        requireView().findViewById<TextView>(R.id.tv_enter_to_sent).text =
        String.format(getString(R.string.txt_please_enter_code), getString(R.string.txt_your_phone_number))

        // Starts disabled; the text watcher below enables it once the input is non-blank.
        requireView().findViewById<View>(R.id.btn_confirm_otp).enableView(false)
    }

    private fun initEvents() {
        requireView().findViewById<AutofitTextView>(R.id.tv_resend).setOnClickListener {
            mViewModel?.requestPhonePremiumMasterCardCreation()
        }

        requireView().findViewById<Button>(R.id.btn_confirm_otp).setOnClickListener {
            val edtOtp = view?.findViewById<EditText>(R.id.edt_otp)
            if (edtOtp != null) {
                val otp = edtOtp.text.toString().trim()

                // Whitespace-only input such as "  " trims to empty and sends nothing.
                if (otp.isNotEmpty()) mViewModel?.verifyPhonePremiumMasterCardCreation(otp)
            }
        }

        // Bound to this fragment's lifecycle, so back is only intercepted while the fragment is
        // started; instead of a normal pop it clears the back stack and opens
        // SubmitPremiumMasterCardFragment.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            mViewModel?.mSubmitCreatePremiumMasterCardSuccess?.value = 0
            mActivity?.removeAllFragFromBackStack()
            setFragment(SubmitPremiumMasterCardFragment())
        }

        requireView().findViewById<EditText>(R.id.edt_otp).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val estimateTime = s.toString().trim()

                // The check uses trimmed text, so typing only spaces keeps confirm disabled.
                requireView().findViewById<View>(R.id.btn_confirm_otp).enableView(!TextUtils.isEmpty(estimateTime))
            }
        })
    }

    private fun setupObserver() {
        // LiveData gives its latest value to a new observer, so a true value still held by this
        // activity-scoped view model fires again when the view is recreated.
        mViewModel?.mConfirmPhoneOTPSuccess?.observe(viewLifecycleOwner) {
            if (it == true) setFragment(CreateSuccessPremiumCardFragment())
        }

        mViewModel?.mSendPhoneOTPSuccess?.observe(viewLifecycleOwner) {
            if (it == true) showToast(getString(R.string.msg_otp_sent_to_mobile_number))
        }
    }
}
