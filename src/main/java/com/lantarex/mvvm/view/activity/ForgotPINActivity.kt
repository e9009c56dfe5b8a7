/*
 * Runs the forgot-PIN screen. On first creation it asks the view model to send an OTP. The confirm
 * button stays disabled until the OTP, new PIN and repeat-PIN fields are all non-blank, and the
 * two PIN entries must match before the new PIN and the OTP text go to the view model's updatePin.
 * Each timeRemain value from the view model starts a CountDownTimer that shows the seconds left on
 * the resend control and re-enables it at the end. Observers on updatePinIsSucess and
 * isHandleLogout show dialogs whose positive button either closes the screen or logs the user out.
 */
package com.lantarex.mvvm.view.activity

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.PinViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ForgotPinBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.forgot_pin.*

class ForgotPINActivity : BaseActivity<ForgotPinBinding, PinViewModel>(), View.OnClickListener, TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    // All three fields share this listener, so an edit in any of them re-checks all three.
    // Trimming makes a field of only spaces count as empty. For example, OTP "1234", PIN "5678"
    // and repeat "  " leave confirm disabled.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val newPin = edt_enter_new_pin.text.toString()
        val verifyNewPin = edt_verify_enter_otp.text.toString()
        val otpCode = edt_enter_otp.text.toString()
        if (TextUtils.isEmpty(newPin.trim()) || TextUtils.isEmpty(verifyNewPin.trim()) ||
            TextUtils.isEmpty(otpCode.trim())
        ) {
            Utils.enableView(tv_confirm, false)
        } else {
            Utils.enableView(tv_confirm, true)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.forgot_pin
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): PinViewModel {
        return ViewModelProvider(this).get(PinViewModel::class.java)
    }

    // Holds the one running timer so that a new timeRemain value or onDestroy can cancel it. It is
    // null until the first value arrives.
    var cdt : CountDownTimer? = null

    override fun getEnableToolbar(): Boolean {
        return true;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.forgot_pin_title))
        setDisplayBackArrow(true)
        initView()
        setObserver()
        // A view model obtained through ViewModelProvider outlives configuration changes. If it
        // already has a timeRemain value, a recreated screen resumes the countdown instead of
        // requesting another OTP.
        if (mViewModel?.timeRemain?.value == null) {
            mViewModel?.sendOTP()
        }
    }

    private fun setObserver() {
        mViewModel?.timeRemain?.observe(this, Observer {
            if (it != null){
                // Cancelling first keeps two timers from writing to the same resend text.
                cdt?.cancel()
                startCountDownTimer(it)
            }
        })
        mViewModel?.updatePinIsSucess?.observe(this, Observer {
            if (it){
                Utils.showAlertDialogWithoutDismiss(this,getString(R.string.title_pin_is_updated),
                    getString(R.string.notify_pin_is_updated)) { dialog ->
                    (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        dialog.dismiss()
                        finish()
                    }
                }
            }
        })
        mViewModel?.isHandleLogout?.observe(this, Observer {
            if (it){
                Utils.showAlertDialogWithoutDismiss(this,"",getString(R.string.log_out_by_otp)) { dialog ->
                    (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        Utils.logout()
                    }
                }
            }
        })
    }

    private fun startCountDownTimer(timeRemain : Int){
        // Converts seconds to milliseconds and ticks once per second. A value of 60 gives a 60000
        // ms timer.
        cdt = object : CountDownTimer(timeRemain.toLong() * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remaining time, so 59400 ms shows as 59. The last
                // tick may never report 0, which is why onFinish also restores the resend text.
                val t = (millisUntilFinished / 1000).toInt()
                updateUICountDow(t)
            }

            override fun onFinish() {
                // The synthetic view reference is nullable, so the timer callback touches the view
                // only when it resolves.
                if (tv_resend_opt != null) {
                    tv_resend_opt.text = getString(R.string.send_again)
                    Utils.enableView(tv_resend_opt,true)
                }
            }
        }
        cdt?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so no tick or finish callback runs after the screen is destroyed.
        cdt?.cancel()
    }

    private fun updateUICountDow(timeRemain: Int) {
        if (tv_resend_opt != null) {
            // Zero is handled the same way as onFinish, so the resend control is enabled whichever
            // callback reaches the end first.
            if (timeRemain == 0) {
                tv_resend_opt.text = getString(R.string.send_again)
                Utils.enableView(tv_resend_opt,true)
            } else {
                Utils.enableView(tv_resend_opt,false)
                tv_resend_opt.text = getString(R.string.resend_opt, timeRemain.toString())
            }
        }
    }

    private fun initView() {
        // Resend stays disabled until a countdown ends, and confirm stays disabled until all three
        // fields are filled.
        Utils.enableView(tv_resend_opt,false)
        Utils.enableView(tv_confirm,false)
        // The IME done action on tv_confirm requests a new OTP. Returning false leaves the event
        // unconsumed, so default handling still runs.
        tv_confirm.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                mViewModel?.sendOTP()
            }
            false
        }
        edt_enter_otp.addTextChangedListener(this)
        edt_enter_new_pin.addTextChangedListener(this)
        edt_verify_enter_otp.addTextChangedListener(this)
        tv_confirm.setOnClickListener(this)
        tv_resend_opt.setOnClickListener(this)
        Utils.overrideFont(root_update_pin,"fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_confirm,"fonts/Poppins-Medium.ttf")

        Utils.overrideFont(ln_resend_opt_code,"fonts/Poppins-Italic.ttf")
        Utils.overrideFont(tv_title_otp_code,"fonts/Poppins-Bold.ttf")

        Utils.overrideFont(tv_new_pin,"fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_verify_new_pin,"fonts/Poppins-Bold.ttf")
    }

    private fun validateNewPin(){
        val newPin = edt_enter_new_pin.text.toString()
        val verifyNewPin = edt_verify_enter_otp.text.toString()
        // Compares the trimmed entries. On a mismatch it shows an alert, clears the repeat field
        // and stops. Clearing that field fires onTextChanged, which disables confirm again.
        if (newPin.trim() != verifyNewPin.trim()){
            Utils.showAlertDialog(this@ForgotPINActivity,"",
                getString(R.string.verify_new_pin_not_match))
            edt_verify_enter_otp.text?.clear()
            return
        }
        submitUpdtePin()
    }

    private fun submitUpdtePin(){
        val newPin = edt_enter_new_pin.text.toString()
        val verifyNewPin = edt_enter_otp.text.toString()
        // The new PIN is trimmed. The second argument is the edt_enter_otp text, also trimmed.
        mViewModel?.updatePin(newPin.trim(),verifyNewPin.trim())
    }

    // Clicks are routed by view id. The resend control requests a new OTP, and confirm runs the
    // PIN match check before submitting.
    override fun onClick(v: View?) {
        when(v?.id){
            com.lantarex.greencom.R.id.tv_resend_opt -> {
                mViewModel?.sendOTP()
            }
            com.lantarex.greencom.R.id.tv_confirm -> {
                validateNewPin()
            }
        }
    }
}
