/*
 * Lets the user enter a crypto amount to withdraw from the selected card to an external crypto
 * wallet, and moves on to a confirmation screen. All state is read from and written to a
 * WithdrawCardViewModel scoped to the activity. On view creation it reads the card currency,
 * requests the balance, builds the source and target card views, and starts observing balance and
 * fee. Any edit to the amount disables the withdraw button. Closing the keyboard enables it again
 * and refreshes the fee. The withdraw click checks the amount against the balance, stores it in
 * the view model and adds ConfirmationWithdrawCardFragment.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.events.EventBus
import com.lantarex.greencom.R
import com.lantarex.mvvm.repository.model.Tokens
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.custom.FormatMoneyDecimalAndCryptoEditText
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.view.utils.enableView
import com.lantarex.mvvm.viewmodel.WithdrawCardViewModel
import com.lantarex.tt.databinding.FragmentEnterAmountWithdrawCardBinding
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.Utils

import java.math.BigDecimal

import me.grantland.widget.AutofitTextView

class EnterAmountWithdrawCardFragment :
    BaseFragment<FragmentEnterAmountWithdrawCardBinding, WithdrawCardViewModel>(),
    FormatMoneyDecimalAndCryptoEditText.OnAmountChangedListener, BaseFragment.OnKeyboardVisibilityListener {

    /**
     * Last amount a fee was requested for. handleFeeAction compares against it so an unchanged
     * amount reuses mPreFeeInCrypto instead of asking for the fee again.
     */
    private var mPreAmountInCrypto: Double = 0.0
    /**
     * Last estimated fee from the fee observer, kept so it can be shown again without a new
     * request.
     */
    private var mPreFeeInCrypto: Double = 0.0
    private var mCryptoCurrency: String? = ""
    /**
     * Balance of the source card from the balance observer; stays zero until that value arrives,
     * so any positive amount is rejected before then.
     */
    private var mBalanceCrypto: BigDecimal = 0.toBigDecimal()
    private var mUserInputTypeUSDAmount: String = ""

    private val mOnSingleClickListener = object : OnSingleClickListener() {
        public override fun onSingleClick(v: View?) {
            when (v?.id) {
                R.id.tv_withdraw_card -> {
                    // With true, validation passes for any non-empty amount, even zero, so the
                    // zero case is caught separately below.
                    if (validatedEnterAmountValue(true)) {
                        hideKeyboard(view?.findViewById(com.lantarex.tt.R.id.edt_enter_amount))
                        val amount = view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(
                            com.lantarex.tt.R.id.edt_enter_amount
                        ).amount?.toDouble() ?: 0.0
                        // Compared as BigDecimal against the observed balance. For example, with a
                        // balance of 1.2 and an amount of 1.5, the insufficient-funds dialog is
                        // shown and nothing is stored.
                        if (BigDecimal.valueOf(amount) > mBalanceCrypto) {
                            showAlertDialogNoTitle(getString(com.lantarex.tt.R.string.error_insufficient_fund))
                        } else if (amount == 0.0) {
                            showAlertDialogNoTitle(getString(com.lantarex.tt.R.string.money_error_zero))
                        } else {
                            view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(
                                com.lantarex.tt.R.id.edt_enter_amount
                            ).clearFocus()
                            // Falls back to "0.0" if the field reports no amount, so the view
                            // model never receives null.
                            mViewModel?.setUserInputTypeCryptoAmount(
                                view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(
                                    com.lantarex.tt.R.id.edt_enter_amount
                                ).amount ?: "0.0"
                            )
                            mViewModel?.setUserInputTypeUSDAmount(mUserInputTypeUSDAmount)
                            // Navigation happens only after both amounts are written to the shared
                            // view model, so the next fragment sees the current values.
                            addFragment(ConfirmationWithdrawCardFragment())
                        }
                    }
                }
            }
        }
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return com.lantarex.tt.R.layout.fragment_enter_amount_withdraw_card
    }

    override fun getViewModel(): WithdrawCardViewModel {
        // Scoped to the activity, so this instance, with the selected card and the amounts,
        // outlives this fragment and is shared with other fragments added to the same activity.
        return ViewModelProvider(requireActivity()).get(WithdrawCardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: getData reads the currency before the observers use mCryptoCurrency, and
        // initUICards sets up the amount field before setUpObserver attaches its text watcher.
        getData()
        initUICards()
        setUpObserver()
        setKeyboardVisibilityListener(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getInstance().register(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
        // Reports "onDestroy" under "REQUEST_ENTER_AMOUNT" so any fragment result listener
        // registered for that key learns this screen has gone.
        setFragmentResult(
            "REQUEST_ENTER_AMOUNT",
            bundleOf("onDestroy" to true)
        )
    }

    private fun getData() {
        mCryptoCurrency = mViewModel?.cardSelected?.value?.currency
        // Only starts the request; the result arrives through mBalanceCryptoModel, which
        // setUpObserver observes.
        mViewModel?.getBalanceCrypto()
    }

    private fun initUICards() {
        // If there is no view model or no selected card, the source card, button listener and
        // amount field are left unset, but the target card is still built.
        mViewModel?.let { viewModel ->
            viewModel.cardSelected?.value?.let { card ->
                Utils.initLayoutCardSmall(
                    context,
                    LantaRexAccount(card),
                    view?.findViewById(com.lantarex.tt.R.id.view_source_card)
                )
                initUISourceCard()
                view!!.findViewById<TextView>(com.lantarex.tt.R.id.tv_withdraw_card)
                    .setOnClickListener(mOnSingleClickListener)
                setEnterAmountEditTextView(card)
                view?.findViewById<AutofitTextView>(com.lantarex.tt.R.id.tv_fee_crypto)?.text =
                    Utils.exchangeCurrency(0.0, card.currency)
                view!!.findViewById<TextView>(com.lantarex.tt.R.id.tv_title_fee_crypto).text =
                    getString(com.lantarex.tt.R.string.text_fee)
            }
        }
        initUITargetCard()
    }

    private fun initUISourceCard() {
        view!!.findViewById<View>(com.lantarex.tt.R.id.view_source_card)
            .findViewById<RelativeLayout>(com.lantarex.tt.R.id.view_balance_digital_card).visibility = View.VISIBLE
    }

    private fun setEnterAmountEditTextView(token: Tokens) {
        // Init decimal number of digits after a comma
        val decimalPlaces = CommonUtils.getDecimalPlaceFromCurrency(token.currency)
        view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(com.lantarex.tt.R.id.edt_enter_amount)
            .setAmountChangedListener(this)
        view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(com.lantarex.tt.R.id.edt_enter_amount)
            .setCurrency(token.currency ?: "")
        view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(com.lantarex.tt.R.id.edt_enter_amount)
            .setDecimalPlaceCrypto(decimalPlaces)
        // Seeds the field with a formatted zero. The currency falls back to "BTC" here, while
        // setCurrency above falls back to an empty string.
        view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(com.lantarex.tt.R.id.edt_enter_amount)
            .setText(Utils.exchangeCurrency(0.0, token.currency ?: "BTC"))
    }

    private fun initUITargetCard() {
        // The shared card layout is switched from the plain card row to the crypto-wallet item.
        view!!.findViewById<View>(com.lantarex.tt.R.id.view_target_card)
            .findViewById<RelativeLayout>(com.lantarex.tt.R.id.rl_card).visibility = View.GONE
        view!!.findViewById<View>(com.lantarex.tt.R.id.view_target_card)
            .findViewById<ConstraintLayout>(com.lantarex.tt.R.id.rl_withdraw_crypto_card_item).visibility = View.VISIBLE
        mViewModel?.externalCryptoCard?.value?.let {
            view!!.findViewById<View>(com.lantarex.tt.R.id.view_target_card)
                .findViewById<AutofitTextView>(com.lantarex.tt.R.id.tv_wallet_address).text = it.walletAddress
            // ETH and 7UT both use the ETH background and BTC uses its own. Any other account type
            // loads no background.
            when {
                "ETH".equals(it.accountType, true) -> {
                    loadCardBackground(com.lantarex.tt.R.drawable.ic_withdraw_eth_card_background)
                }

                "BTC".equals(it.accountType, true) -> {
                    loadCardBackground(com.lantarex.tt.R.drawable.ic_withdraw_btc_card_background)
                }

                "7UT".equals(it.accountType, true) -> {
                    loadCardBackground(com.lantarex.tt.R.drawable.ic_withdraw_eth_card_background)
                }
            }
            Utils.overrideFont(
                view!!.findViewById<View>(com.lantarex.tt.R.id.view_target_card)
                    .findViewById<AutofitTextView>(com.lantarex.tt.R.id.tv_wallet_address),
                "fonts/Poppins-Bold.ttf"
            )
        }

    }

    private fun loadCardBackground(res: Int) {
        GlideLoader.loadViewDrawable(
            context,
            res,
            view!!.findViewById<View>(com.lantarex.tt.R.id.view_target_card)
                .findViewById<ImageView>(com.lantarex.tt.R.id.withdraw_background)
        )
    }

    /**
     * Observer data from ViewModel
     */
    private fun setUpObserver() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed even though
        // the view model lives on.
        mViewModel?.mBalanceCryptoModel?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            it?.let { balance ->
                mBalanceCrypto = balance.balance
                // The balance is shown in the card currency, using the "USD" label when the
                // selected card has none. The converted balance falls back to 0.0.
                view!!.findViewById<View>(com.lantarex.tt.R.id.view_source_card)
                    .findViewById<RelativeLayout>(com.lantarex.tt.R.id.view_balance_digital_card)
                    .findViewById<AutofitTextView>(com.lantarex.tt.R.id.tv_eth_card_balance).text =
                    Utils.exchangeCurrency(
                        balance.balance.toString(),
                        mViewModel?.cardSelected?.value?.currency ?: "USD"
                    )
                view!!.findViewById<View>(com.lantarex.tt.R.id.view_source_card)
                    .findViewById<RelativeLayout>(com.lantarex.tt.R.id.view_balance_digital_card)
                    .findViewById<AutofitTextView>(com.lantarex.tt.R.id.tv_eth_card_exchange_balance).text =
                    Utils.exchangeCurrency(balance.convertedBalance ?: 0.0)
            }
        })

        mViewModel?.mFeeWithdrawCryptoModel?.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer {
                it?.let { fee ->
                    mPreFeeInCrypto = fee.estimateFee.toDouble()
                    view?.findViewById<AutofitTextView>(com.lantarex.tt.R.id.tv_fee_crypto)?.text =
                        Utils.exchangeCurrency(mPreFeeInCrypto, mCryptoCurrency)
                }
            })

        view?.findViewById<FormatMoneyDecimalAndCryptoEditText>(com.lantarex.tt.R.id.edt_enter_amount)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Any edit disables the withdraw button until the keyboard is hidden again, so the
                // user cannot withdraw before the fee is refreshed for the new amount.
                override fun afterTextChanged(s: Editable?) {
                    if (view!!.findViewById<TextView>(com.lantarex.tt.R.id.tv_withdraw_card).isEnabled)
                        view!!.findViewById<TextView>(com.lantarex.tt.R.id.tv_withdraw_card).enableView(false)
                }
            })
    }

    private fun validatedEnterAmountValue(isWithdraw: Boolean): Boolean {
        val amountInput = view?.findViewById<FormatMoneyDecimalAndCryptoEditText>(
            com.lantarex.tt.R.id.edt_enter_amount
        ) ?: return false
        // An empty field fails. Otherwise the inner return exits the method directly: it passes
        // when the amount is above zero, or always when isWithdraw is true. For example, "0"
        // passes for withdraw but fails for the fee check.
        val inputValue = if (amountInput.amount.isNullOrEmpty()) false else {
            val amount = amountInput.amount?.toDouble() ?: 0.0
            return (amount > 0) || isWithdraw
        }
        return inputValue
    }

    private fun handleFeeAction() {
        // For an empty or zero amount, no fee is requested and zero is shown.
        if (validatedEnterAmountValue(false)) {
            // For example, entering 0.5 after the initial 0.0 counts as a change and requests a
            // fee. Closing the keyboard again without editing shows the stored fee.
            val hasChange = mPreAmountInCrypto != view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(
                com.lantarex.tt.R.id.edt_enter_amount
            ).amount?.toDouble()
            if (hasChange) {
                mPreAmountInCrypto = view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(
                    com.lantarex.tt.R.id.edt_enter_amount
                ).amount?.toDouble() ?: 0.0
                // Only starts the request; the fee view is updated by the mFeeWithdrawCryptoModel
                // observer.
                mViewModel?.getFeeWithdrawCrypto()
            } else {
                view?.findViewById<AutofitTextView>(com.lantarex.tt.R.id.tv_fee_crypto)?.text =
                    Utils.exchangeCurrency(mPreFeeInCrypto, mCryptoCurrency)
            }
        } else {
            view?.findViewById<AutofitTextView>(com.lantarex.tt.R.id.tv_fee_crypto)?.text =
                Utils.exchangeCurrency(0.0, mCryptoCurrency)
        }

    }

    override fun onAmountCryptoChanged(amount: String?) {
        // Empty input is ignored, so the view model keeps the last non-empty amount.
        if (view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(
                com.lantarex.tt.R.id.edt_enter_amount
            ).amount.isNullOrEmpty()
        ) return
        mViewModel?.setUserInputTypeCryptoAmount(
            view!!.findViewById<FormatMoneyDecimalAndCryptoEditText>(
                com.lantarex.tt.R.id.edt_enter_amount
            ).amount ?: "0.0"
        )
    }

    override fun onAmountChanged(amount: String?) {

    }

    /**
     * Only the keyboard closing matters: it re-enables the button that the text watcher disabled,
     * then updates the fee for the final amount.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            view?.findViewById<TextView>(com.lantarex.tt.R.id.tv_withdraw_card)?.enableView(true)
            handleFeeAction()
        }
    }
}
