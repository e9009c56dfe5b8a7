/*
 * Shows a points-to-Mastercard exchange screen whose amount field, Mastercard card preview and
 * exchange requests all go through an ExchangePointViewModel scoped to the host activity. Typing
 * in the amount field pushes the value and a cleared error to the view model, and pressing
 * exchange opens a PIN confirmation. The exchange itself starts from one of three places: either
 * of two broadcast receivers or a successful transaction PIN result in onActivityResult. Each of
 * the three re-reads the amount field before calling exchangePoint. The receivers are registered
 * in onViewCreated and unregistered in onDestroyView, so both calls must stay paired to the view's
 * lifecycle.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.ExchangePointViewModel
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.MasterCardPolicyActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentExchangePointBinding
import com.lantarex.utility.FormatThousandEditText
import com.lantarex.utility.Utils
import me.grantland.widget.AutofitTextView

class ExchangePointFragment : BaseFragment<FragmentExchangePointBinding, ExchangePointViewModel>() {
    /**
     * Lateinit receivers, assigned in initBroadcast; onDestroyView unregisters them, so it relies
     * on initBroadcast having run for this view.
     */
    lateinit var mReceiverAuthenticationQ5idResult: BroadcastReceiver
    lateinit var mReceiverPinTransactionInputted: BroadcastReceiver
    override fun getBindingVariable(): Int = 4
    override fun getLayoutId(): Int = R.layout.fragment_exchange_point
    /**
     * Scoped to the activity, not the fragment, so this view model and its LiveData outlive the
     * view and are shared with anything else in the same activity.
     */
    override fun getViewModel(): ExchangePointViewModel =
         ViewModelProvider(mActivity!!).get(ExchangePointViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initBroadcast()
        setupObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterBroadcast(mReceiverAuthenticationQ5idResult)
        unregisterBroadcast(mReceiverPinTransactionInputted)
    }

    private fun initBroadcast() {
        mReceiverAuthenticationQ5idResult = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Prepares PIN data from Constant.transactionPIN, unlike the other receiver, which
                // takes it from the broadcast intent.
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN)
                viewModel.exchangePoint(
                    (view?.findViewById(R.id.edt_point) as FormatThousandEditText).text.toString()
                )
            }
        }
        registerBroadcast(
            mReceiverAuthenticationQ5idResult,
            "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST"
        )

        // Second path into the exchange: the PIN travels in the broadcast intent and is read by
        // handlePINData before the amount is submitted.
        mReceiverPinTransactionInputted = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.handlePINData(intent)
                viewModel.exchangePoint(
                        (view?.findViewById(R.id.edt_point) as FormatThousandEditText).text.toString()
                    )
            }
        }
        registerBroadcast(
            mReceiverPinTransactionInputted,
            "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED"
        )
    }

    private fun initUI() {
        (view?.findViewById(R.id.btn_create_master_card) as AutofitTextView).text = String.format(
            resources.getString(R.string.add_master_card),
            (resources.getString(R.string.app_name))
        )

        (view?.findViewById(R.id.edt_point) as FormatThousandEditText).setTextChangeListener { s ->
            if (s == null || s.isEmpty()) {
                viewModel.updateMoney("0")
            } else {
                viewModel.updateMoney(s.toString())
            }
            // Runs on every text change, so any earlier error message is cleared as soon as the
            // user edits the amount.
            viewModel.updateError("")
        }

        (view?.findViewById(R.id.btn_exchange) as AutofitTextView).setOnClickListener {
            Utils.openConfirmPINWithAuthenticationMethod(
                this@ExchangePointFragment,
                EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN
            )
        }

        (view?.findViewById(R.id.btn_create_master_card) as AutofitTextView).setOnClickListener {
            createMastercard()
        }
    }


    private fun createMastercard() {
        // With a null activity the KYC check is bypassed and the policy screen opens directly;
        // otherwise unverified users go to the KYC screen first.
        if (Utils.isKYCVerified() || activity == null) {
            goToPolicyScreen()
        } else {
            // The KYC screen reports back through onActivityResult with
            // REQUEST_CREATE_MASTER_CARD, which then continues to the policy screen.
            Utils.openCheckKYCScreen(
                this,
                REQUEST_CREATE_MASTER_CARD
            )
        }
    }
    private fun goToPolicyScreen() {
        val intent = Intent(context, MasterCardPolicyActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Intent.ACTION_MAIN is used here as a boolean extra key, not as the intent's action.
        intent.putExtra(Intent.ACTION_MAIN, true)
        startActivity(intent)
    }

    private fun setupObserver() {
        // Both loads are requested before the observers attach; the LiveData observers below
        // receive the results scoped to viewLifecycleOwner.
        viewModel.checkHaveMastercard()
        viewModel.getExchangePointConfig()
        viewModel.mMastercardModel.observe(viewLifecycleOwner) {
            it?.let {
                // The card preview is built from the model's tokens only; a null model leaves the
                // card view untouched.
                val visiCard = LantaRexAccount(it.tokens)
                Utils.initLayoutCardSmall(
                    requireContext(), visiCard,
                    view?.findViewById(R.id.card_view)
                )
            }
        }
        viewModel.mClearExchangeData.observe(viewLifecycleOwner) {
            // Only a true value resets the form: the amount is cleared and the converted-value
            // label shows exchangeCurrency(0.0).
            if (it) {
                (view?.findViewById(R.id.edt_point) as FormatThousandEditText).text?.clear()
                (view?.findViewById(R.id.tv_equal_to) as AutofitTextView).text =
                    Utils.exchangeCurrency(0.0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CREATE_MASTER_CARD) {
                goToPolicyScreen()
            }
            // Third exchange path: the PIN screen opened by btn_exchange returns here, and its
            // result data carries the PIN.
            if (requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
                Utils.handlePINData(data)
                viewModel.exchangePoint(
                    (view?.findViewById(R.id.edt_point) as FormatThousandEditText).text.toString()
                )
            }
        }
    }


    companion object {
        private const val REQUEST_CREATE_MASTER_CARD = 1234
    }
}
