/*
 * Shows the withdrawal confirmation screen for a selected crypto card and starts the withdrawal
 * once the user has authorised it. The view model is shared with the host activity, so the card,
 * amount and fee come from earlier steps in that activity. Tapping the withdraw button opens PIN
 * or authentication entry. The result returns through onActivityResult or one of two local
 * broadcasts, and each path stores PIN data via Utils before calling processWithdrawCryptoCard. A
 * non-null withdrawal response sends the user to the main activity, fires two refresh broadcasts
 * and opens the completion screen.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.lantarex.globals.Constant
import com.lantarex.tt.R
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.WithdrawCardViewModel
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.databinding.FragmentConfirmationWithdrawCardBinding
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.Utils

class ConfirmationWithdrawCardFragment :
    BaseFragment<FragmentConfirmationWithdrawCardBinding, WithdrawCardViewModel>() {
    /**
     * Scoped to requireActivity(), so this fragment reads the same WithdrawCardViewModel instance
     * that earlier screens in the activity filled in.
     */
    override fun getViewModel(): WithdrawCardViewModel {
        return ViewModelProvider(requireActivity()).get(
            WithdrawCardViewModel::class.java
        )
    }

    /**
     * Both receivers are assigned in initBroadcast from onViewCreated; onDestroyView reads them,
     * and an unassigned lateinit would throw there.
     */
    lateinit var mReceiverAuthenticationQ5idResult: BroadcastReceiver
    lateinit var mReceiverPinTransactionInputted: BroadcastReceiver
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initBroadcast()
        initEvents()
        setupObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy of the fragment, so a listener on "REQUEST_CONFIRMATION_WITHDRAW"
        // is told the screen is gone through the onDestroy = true flag.
        setFragmentResult(
            "REQUEST_CONFIRMATION_WITHDRAW",
            bundleOf("onDestroy" to true)
        )
    }

    override fun onDestroyView() {
        // Paired with the registration in onViewCreated, so a recreated view registers fresh
        // receivers without leaving the old ones attached.
        unregisterBroadcast(mReceiverAuthenticationQ5idResult)
        unregisterBroadcast(mReceiverPinTransactionInputted)
        super.onDestroyView()
    }


    private fun initBroadcast() {
        mReceiverAuthenticationQ5idResult = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // This path does not read the intent; it stores the PIN already held in
                // Constant.transactionPIN before withdrawing.
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN)
                mViewModel?.processWithdrawCryptoCard()
            }
        }
        registerBroadcast(
            mReceiverAuthenticationQ5idResult,
            "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST"
        )

        mReceiverPinTransactionInputted = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Here the PIN data is taken from the broadcast intent, as in the onActivityResult
                // path.
                Utils.handlePINData(intent)
                //gọi lệnh trong đây
                mViewModel?.processWithdrawCryptoCard()
            }
        }

        registerBroadcast(
            mReceiverPinTransactionInputted,
            "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED"
        )
    }

    // Id of the data binding variable
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_confirmation_withdraw_card
    }

    private fun initView() {
        val title = resources.getString(
            R.string.title_withdraw_confirmation
        )
        setTitle(title)
        // Reads the card chosen on an earlier screen from the shared view model; a null card or an
        // unmatched type leaves the image view untouched.
        val cardType = mViewModel?.cardSelected?.value?.accountType
        cardType?.let {
            if (it.equals("BTC", ignoreCase = true)) {
                loadCardBackground(R.drawable.ic_withdraw_btc_card_background)
            } else if (it.equals("ETH", ignoreCase = true)) {
                loadCardBackground(R.drawable.ic_withdraw_eth_card_background)
            }else if (it.equals("7UT", ignoreCase = true)) {
                loadCardBackground(R.drawable.ic_withdraw_eth_card_background)
            }
        }
    }

    private fun loadCardBackground(resource: Int) {
        GlideLoader.loadViewDrawable(context, resource, view?.findViewById<ImageView>(R.id.withdraw_background))
    }

    private fun initEvents() {
        requireView().findViewById<Button>(R.id.btn_withdraw).setOnClickListener(mOnSingleClickListener)
    }

    private val mOnSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                com.lantarex.greencom.R.id.btn_withdraw -> {
                    // Uses KEY_REQUEST_TRANSACTION_PIN as the request code, which is the code
                    // onActivityResult checks before withdrawing.
                    Utils.openConfirmPINWithAuthenticationMethod(this@ConfirmationWithdrawCardFragment,EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a different request code does nothing, so no withdrawal starts
        // without a returned PIN.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
                Utils.handlePINData(data)
                mViewModel?.processWithdrawCryptoCard()
            }
        }
    }

    private fun setupObserver() {
        mViewModel?.mWithdrawCryptoCardResponse?.observe(
            viewLifecycleOwner
        ) {
            // Null responses are ignored; only a non-null response triggers navigation and the
            // broadcasts.
            it?.let { response ->
                //bắn broadcast rút tiền thành công để update kyc
                Utils.goToMainActivity(context)
                sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART")
                sendBroadcast("update_cash_card_list_wallet")
                // Missing values fall back to an empty transaction id, an amount of 0.0, a fee of
                // "0.0" and an empty currency, so the completion screen still opens.
                OpenActivityUtils.openCompleteWithdrawCardActivity(
                    requireContext(),
                    response.transactionId ?: "",
                    mViewModel?.mUserInputTypeCryptoAmount?.toDouble() ?: 0.0,
                    mViewModel?.mFeeWithdrawCryptoModel?.value?.estimateFee?.toString() ?: "0.0",
                    mViewModel?.cardSelected?.value?.currency ?: ""
                )

            }
        }
    }

}
