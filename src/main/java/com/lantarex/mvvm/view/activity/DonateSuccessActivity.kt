/*
 * Shows a donation confirmation screen built from values passed in the launching intent. onCreate
 * first reads the amount, transaction id and account extras into fields, and only then calls
 * initUI, which formats those fields into fixed text views. Tapping the close icon is the only
 * interaction, and it finishes the activity.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.DonateSuccessActivityBinding
import com.lantarex.utility.Utils

import me.grantland.widget.AutofitTextView

class DonateSuccessActivity : BaseActivity<DonateSuccessActivityBinding, Cause2FundViewModel>(),
    View.OnClickListener {

    /**
     * Intent extra keys a caller uses to pass the amount string, the transaction id string and a
     * parcelable LantaRexAccount.
     */
    companion object {
        const val AMOUNT = "amount"
        const val TRANSACTION_ID = "transaction_id"
        const val DATA = "data"
    }

    /**
     * These default to empty strings and null, so initUI can still format them when an extra was
     * never passed.
     */
    private var amount = ""
    private var transactionId = ""
    private var account: LantaRexAccount? = null
    override fun getViewModel(): Cause2FundViewModel {
        return ViewModelProvider(this).get(Cause2FundViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return R.layout.donate_success_activity
    }

    override fun getEnableToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hasExtra check together with the ?: "" fallback keeps amount an empty string, never
        // null, when the extra is absent or holds null.
        if (intent.hasExtra(AMOUNT)) {
            amount = intent.getStringExtra(AMOUNT) ?: ""
        }
        if (intent.hasExtra(TRANSACTION_ID)) {
            transactionId = intent.getStringExtra(TRANSACTION_ID) ?: ""
        }
        // account stays null when DATA is absent, and it is passed to CommonUtils.getCardName in
        // that state.
        account = intent.getParcelableExtra(DATA)

        initUI()
    }

    private fun initUI() {
        findViewById<TextView>(R.id.tv_success).setTextColor(
            resources.getColor(R.color.color_main)
        )
        findViewById<TextView>(R.id.tv_fund_with_bank).text =
            getString(R.string.msg_donate_cause)
        findViewById<TextView>(R.id.tv_ach_via).text =
            String.format(getString(R.string.msg_via_kash_kard), getString(CommonUtils.getCardName(account)))
        findViewById<TextView>(R.id.tv_transaction_send).text =
            getString(R.string.msg_thank_donate)
        findViewById<TextView>(R.id.tv_transaction_detail).text =
            getString(R.string.msg_transaction_donate)
        // The raw amount string is passed through Utils.exchangeCurrency before it is shown, so
        // the extra should hold the value in the form that method expects.
        findViewById<AutofitTextView>(R.id.tv_amount).text = Utils.exchangeCurrency(amount)
        findViewById<TextView>(R.id.tv_transaction_id).text =
            String.format(getString(R.string.title_transaction_id), transactionId)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        // The root layout gets one font, and then the success title gets a different one in a
        // separate call.
        Utils.overrideFont(findViewById<ConstraintLayout>(R.id.ctl_root), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_success), "fonts/Poppins-Medium.ttf")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.iv_close -> finish()
        }
    }
}
