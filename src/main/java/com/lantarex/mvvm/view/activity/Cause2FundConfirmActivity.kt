/*
 * Shows a confirmation screen for funding a cause and submits the payment once the user's PIN or
 * authentication is done. It reads the payment amounts and the paying account from the launching
 * intent and fills the amount and card views from them. Tapping donate opens PIN entry. Three
 * routes then lead to fundDirect: the PIN screen's result, an authentication-success broadcast,
 * and a PIN-inputted broadcast. When the view model's fundCauseModel emits a response, the screen
 * navigates on to the success flow. Tapping the card opens a card picker, whose result replaces
 * the extra and the card.
 */
package com.lantarex.mvvm.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.globals.Constant
import com.lantarex.greencom.R
import com.lantarex.mvvm.repository.model.Cause2FundExtra
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.databinding.FragmentConfirmDonateBinding
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.Utils

class Cause2FundConfirmActivity : BaseActivity<FragmentConfirmDonateBinding, Cause2FundViewModel>(),
    View.OnClickListener {

    override fun getLayoutId(): Int = com.lantarex.tt.R.layout.fragment_confirm_donate

    override fun getViewModel(): Cause2FundViewModel {
        return ViewModelProvider(this).get(Cause2FundViewModel::class.java)
    }

    /**
     * Project, amounts and points for this payment. Read by displayContent and fundDirect, and
     * replaced when the card picker returns a new one.
     */
    private var mCause2FundExtra: Cause2FundExtra? = null
    /**
     * Account paying the card part. It feeds the card views and decides sourceToken.
     */
    private var mSourceCard: LantaRexAccount? = null
    /**
     * Both receivers are assigned in initBroadcast, which onCreate calls, and both are
     * unregistered in onDestroy.
     */
    lateinit var mReceiverAuthenticationQ5idResult: BroadcastReceiver
    lateinit var mReceiverPinTransactionInputted: BroadcastReceiver
    /**
     * Uses the single-click base listener, so the PIN screen opens once per tap. Whatever path
     * follows then ends in fundDirect.
     */
    private val mOnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                R.id.tv_donate -> Utils.openConfirmPINWithAuthenticationMethod(
                    this@Cause2FundConfirmActivity,
                    EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN
                )
            }
        }
    }

    /**
     * A null card or an account type of "KK" (case ignored) sends no token. Any other card sends
     * its tokenValue.
     */
    private val sourceToken: String?
        get() = if ("KK".equals(mSourceCard?.accountType, true) || mSourceCard == null)
            null
        else
            mSourceCard?.tokenValue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        if (Utils.isGreencomApp()) {
            setTitle(getString(com.lantarex.tt.R.string.txt_fund_project))
        } else {
            setTitle(getString(com.lantarex.tt.R.string.msg_donate_cause))
        }
        // These extra keys are the same ones checked on the card picker result in
        // onActivityResult.
        mSourceCard = intent?.getParcelableExtra("SOURCE_VISIKARDACCOUNT")
        mCause2FundExtra = intent?.getParcelableExtra("cause_2_fund_extra")
        // initUI reads mSourceCard and mCause2FundExtra, so both must be loaded first. The
        // observer and receivers are set before any funding call can come back.
        initUI()
        setUpObserver()
        initBroadcast()
        findViewById<TextView>(com.lantarex.tt.R.id.tv_donate).setOnClickListener(mOnSingleClickListener)
        findViewById<ConstraintLayout>(com.lantarex.tt.R.id.cl_card).setOnClickListener(this)

        //setupCustomFont
        Utils.overrideFont(
            findViewById<ConstraintLayout>(com.lantarex.tt.R.id.cl_confirm_donate_root),
            "fonts/Poppins-Medium.ttf"
        )

        Utils.overrideFont(
            findViewById<TextView>(com.lantarex.tt.R.id.tv_used_point_label),
            "fonts/Poppins-Italic.ttf"
        )

        Utils.overrideFont(
            findViewById<TextView>(com.lantarex.tt.R.id.tv_used_point),
            "fonts/Poppins-Italic.ttf"
        )

        Utils.overrideFont(
            findViewById<TextView>(com.lantarex.tt.R.id.tv_point_available_label),
            "fonts/Poppins-Italic.ttf"
        )

        Utils.overrideFont(
            findViewById<TextView>(com.lantarex.tt.R.id.tv_point_available),
            "fonts/Poppins-Italic.ttf"
        )

        Utils.overrideFont(
            findViewById<TextView>(com.lantarex.tt.R.id.tv_pay_card_amount),
            "fonts/Poppins-Bold.ttf"
        )

        Utils.overrideFont(
            findViewById<TextView>(com.lantarex.tt.R.id.tv_gift_card),
            "fonts/Poppins-Bold.ttf"
        )

        Utils.overrideFont(
            findViewById<TextView>(com.lantarex.tt.R.id.tv_point_redemption),
            "fonts/Poppins-Bold.ttf"
        )

        Utils.overrideFont(
            findViewById<ConstraintLayout>(com.lantarex.tt.R.id.cl_total_fund_amount),
            "fonts/Poppins-Bold.ttf"
        )
    }

    /**
     * Receivers are released before the base class tears down, so no broadcast reaches fundDirect
     * after destruction.
     */
    override fun onDestroy() {
        unregisterBroadcast(mReceiverAuthenticationQ5idResult)
        unregisterBroadcast(mReceiverPinTransactionInputted)
        super.onDestroy()
    }

    private fun initUI() {
        findViewById<TextView>(com.lantarex.tt.R.id.tv_title_header).text =
            getString(com.lantarex.tt.R.string.msg_confirm_donate)
        displayContent()
        displayCard()
    }

    private fun displayCard() {
        CommonUtils.setImageCard(
            this, findViewById<ImageView>(com.lantarex.tt.R.id.iv_card_confirm_donate),
            mSourceCard
        )
        findViewById<TextView>(com.lantarex.tt.R.id.tv_card_name_confirm_donate)
            .text = String.format(
            getString(com.lantarex.tt.R.string.crypto_amount_message),
            mSourceCard?.firstName,
            mSourceCard?.lastName
        )
        findViewById<TextView>(com.lantarex.tt.R.id.tv_card_number_confirm_donate)
            .text = String.format(
            getString(com.lantarex.tt.R.string.msg_card_num),
            mSourceCard?.last4
        )
    }

    private fun displayContent() {
        // With no extra the block is skipped, and the amount views keep their layout defaults.
        mCause2FundExtra?.run {
            findViewById<TextView>(com.lantarex.tt.R.id.tv_pay_card_amount).text = Utils.exchangeCurrency(cardAmount)
            findViewById<TextView>(com.lantarex.tt.R.id.tv_gift_card).text =
                Utils.exchangeCurrency(giftCardAmount)
            findViewById<TextView>(com.lantarex.tt.R.id.tv_point_redemption).text =
                Utils.exchangeCurrency(pointReemptionAmount)
            findViewById<TextView>(com.lantarex.tt.R.id.tv_used_point).text = Utils.formatPoints(points)
            findViewById<TextView>(com.lantarex.tt.R.id.tv_point_available).text =
                Utils.formatPoints(pointAvailable)
            findViewById<TextView>(com.lantarex.tt.R.id.tv_total_fund_amount).text =
                Utils.exchangeCurrency(totalFundAmount)
        }
    }

    private fun setUpObserver() {
        // Any non-null response counts as success. It opens the main screen and the cause menu,
        // then the success screen with the total and the returned transactionId.
        mViewModel?.fundCauseModel?.observe(this) { mResponse ->
            mResponse?.let { result ->
                Utils.goToMainActivity(this)
                Utils.openCause2FundInMenu(this)
                Utils.gotoSuccessDonateScreen(
                    this,
                    mCause2FundExtra?.totalFundAmount.toString(), result.transactionId,
                    mSourceCard
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so no funding call is made.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN -> {
                    // The PIN data from the entry screen is stored first, then the payment is
                    // sent.
                    Utils.handlePINData(data)
                    fundDirect()
                }

                // Each extra is replaced only if the picker returned it. Only the card views are
                // redrawn here.
                REQUEST_CODE_OPEN_SELECT_CARD -> {
                    data?.let { intent ->
                        if (intent.hasExtra("cause_2_fund_extra")) {
                            mCause2FundExtra =
                                intent.getParcelableExtra("cause_2_fund_extra")
                        }
                        if (intent.hasExtra("SOURCE_VISIKARDACCOUNT")) {
                            mSourceCard = intent.getParcelableExtra("SOURCE_VISIKARDACCOUNT")
                            displayCard()
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_card -> {
                mCause2FundExtra?.run {
                    // This sets cardName on the same extra object this screen holds, before it is
                    // passed to the picker with "funddirectly" and REQUEST_CODE_OPEN_SELECT_CARD.
                    this.cardName = "HasCardName"
                    Utils.goToSelectedACard(
                        this@Cause2FundConfirmActivity,
                        "funddirectly",
                        this, REQUEST_CODE_OPEN_SELECT_CARD
                    )
                }
            }
        }
    }

    private fun fundDirect() {
        // Nothing is sent without an extra. Otherwise the card amount, the points and the
        // gkTransactionIds go with the token from sourceToken.
        mCause2FundExtra?.let { model ->
            mViewModel?.fundDirectly(
                model.projectId,
                sourceToken,
                model.cardAmount,
                model.points,
                model.gkTransactionIds
            )
        }
    }

    private fun initBroadcast() {
        // Sets the default PIN data to Constant.transactionPIN, then funds. The intent's contents
        // are not read.
        mReceiverAuthenticationQ5idResult = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN)
                fundDirect()
            }
        }
        registerBroadcast(
            mReceiverAuthenticationQ5idResult,
            "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST"
        )
        // Takes the PIN from the broadcast intent, the same way onActivityResult handles the PIN
        // screen's result.
        mReceiverPinTransactionInputted = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.handlePINData(intent)
                fundDirect()
            }
        }
        registerBroadcast(
            mReceiverPinTransactionInputted,
            "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED"
        )
    }

    companion object {
        /**
         * Matches the card picker's result in onActivityResult and must stay distinct from
         * EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN.
         */
        const val REQUEST_CODE_OPEN_SELECT_CARD = 0x01
    }
    override fun getBindingVariable(): Int = 4

    override fun getEnableToolbar(): Boolean = true
}
