/*
 * Shows the summary of a withdrawal that still needs email confirmation, and lets the user resend
 * that email after a wait. initData reads the fee, amount, transaction id and optional currency
 * from the intent extras, fills the text views, and asks the view model for the remaining wait.
 * The view model's LiveData results come back through setUpObserver, which starts a per-second
 * countdown on the resend button. The resend click feeds the same loop. Observers are registered
 * after the first request, but LiveData delivers its latest value once the activity starts.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.enableView
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.ResendWithdrawEmailViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityCompleteWithdrawKkToBankBinding
import com.lantarex.utility.Utils

import kotlinx.android.synthetic.main.activity_complete_withdraw_kk_to_bank.*

class CompleteWithdrawKKToBankActivity : BaseActivity<ActivityCompleteWithdrawKkToBankBinding, ResendWithdrawEmailViewModel>(), View.OnClickListener {

    // Transaction id from the intent. It is shown on screen, copied by the copy icon, sent to the
    // view model for the wait time and the resend, and passed to the transaction detail screen
    // after an error.
    var tranID: String? = ""
    // Decides what closing the error dialog does: false returns RESULT_OK to the caller, true
    // opens the transaction detail for tranID instead.
    var isWithdraw = false
    // Becomes true only when the KEY_CURRENCY extra is present, and then the title includes that
    // currency.
    var isCryptoWithdraw = false
    // Holds at most one running countdown. countDownResendTime replaces it, and onDestroy cancels
    // it so its callbacks stop touching the views.
    private var resendTimer: CountDownTimer? = null

    companion object {
        const val KEY_FEE = "KEY_FEE"
        const val KEY_TRANSACTION_ID = "KEY_TRANSACTION_ID"
        const val KEY_AMOUNT = "KEY_AMOUNT"
        const val KEY_FROM_WITHDRAW = "KEY_FROM_WITHDRAW"
        const val KEY_CURRENCY = "KEY_CURRENCY"
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_complete_withdraw_kk_to_bank
    }

    override fun getViewModel(): ResendWithdrawEmailViewModel {
        return ViewModelProvider(this).get(ResendWithdrawEmailViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean {
        return false;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initUI()
        initData()
        setUpObserver()
    }

    override fun onDestroy() {
        // Cancelling here stops onTick and onFinish from updating btn_resend after the activity is
        // gone.
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroy()
    }

    // With no KEY_CURRENCY extra, the values are formatted as USD and the title is left alone.
    // With KEY_CURRENCY set to EUR, the screen is treated as a wallet withdrawal and the title is
    // formatted with EUR. A null currency value still counts as crypto but falls back to USD.
    private fun initData() {
        val fee = intent.getStringExtra(KEY_FEE)
        val amount = intent.getDoubleExtra(KEY_AMOUNT, 0.00)
        tranID = intent.getStringExtra(KEY_TRANSACTION_ID)
        isWithdraw = intent.getBooleanExtra(KEY_FROM_WITHDRAW, false)
        var currency = "USD"

        if (intent.hasExtra(KEY_CURRENCY)) {
            isCryptoWithdraw = true
            currency = intent.getStringExtra(KEY_CURRENCY) ?: "USD"
        }

        if (isCryptoWithdraw) {
            tv_withdraw_title.text = String.format(getString(R.string.txt_wallet_withdrawal), currency)
        }

        tv_fee.text = Utils.exchangeCurrency(fee, currency)
        tv_amount.text = Utils.exchangeCurrency(amount, currency)
        tv_transaction_id.text = tranID

        // The answer arrives asynchronously through one of the LiveData fields observed in
        // setUpObserver.
        mViewModel?.getResendWithdrawTime(tranID!!)
    }

    private fun initUI() {
        iv_close.setOnClickListener(this)
        iv_withdraw_copy.setOnClickListener(this)
        btn_resend.setOnClickListener(this)

        Utils.overrideFont(ctl_root, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(tv_withdraw_title, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(title_transaction_id, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(title_amount, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(title_fee, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(btn_resend, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(tv_resend_email, "fonts/Poppins-Bold.ttf")
    }

    private fun setUpObserver() {
        // A value here is treated as the outcome of a resend. It shows the email-sent toast and
        // restarts the countdown with the returned number of seconds.
        mViewModel?.resendTime?.observe(this, Observer {
            Utils.showToast(this@CompleteWithdrawKKToBankActivity, resources.getString(R.string.email_has_been_sent))
            countDownResendTime(it!!)
        })

        // Same countdown as a resend, but without the toast.
        mViewModel?.resendTimeTransactionDetail?.observe(this, Observer {
            countDownResendTime(it!!)
        })

        // Any error opens a dialog. On confirm, the screen always finishes, either reporting
        // RESULT_OK or first opening the transaction detail, depending on isWithdraw.
        mViewModel?.mHandleErrorMessage?.observe(this, Observer {
            CommonUtils.showAlertDialog(this, "", it) { _, _ ->
                if (!isWithdraw) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    tranID?.let { id -> OpenActivityUtils.openTransactionDetail(this, id) }
                    finish()
                }
            }
        })
    }

    // time is in seconds and is turned into milliseconds with one-second ticks. For time = 30, the
    // timer runs for 30000 ms. The label uses integer division, so 29500 ms left shows 29. Any
    // earlier timer is cancelled first so two timers never fight over the button text.
    private fun countDownResendTime(time: Int) {
        resendTimer?.cancel()
        resendTimer = object : CountDownTimer(time * 1000.toLong(), 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // The button is disabled on every tick, and only onFinish enables it again.
                btn_resend.enableView(false)
                btn_resend.text = String.format(getString(R.string.msg_resend_second), millisUntilFinished / 1000)
            }

            override fun onFinish() {
                btn_resend.enableView(true)
                btn_resend.text = getString(R.string.msg_resend)
            }
        }.start()
    }

    // Dispatches on the clicked view's id. Resend sends another email for tranID, and its result
    // comes back through resendTime.
    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.iv_close -> finish()
            com.lantarex.greencom.R.id.iv_withdraw_copy -> Utils.copyText(this, tranID, getString(R.string.msg_copy_transaction_id))
            com.lantarex.greencom.R.id.btn_resend -> mViewModel?.resendWithdrawEmail(tranID!!)
        }
    }
}
