/*
 * A screen for moving money between a source and a target account: loading a card from a bank,
 * wire, credit card, card or crypto wallet, or withdrawing to a bank. onCreate reads both accounts
 * and decides whether a crypto wallet is involved, the view setup wires the amount field,
 * broadcast receivers and the exchange-rate request, and each keyboard hide asks VisipayController
 * for a fee. Replies arrive as Otto @Subscribe events that are applied on the UI thread. The
 * button stores the amount in mAmount, then either sends a request at once or records a code in
 * isCallApi and opens PIN confirmation. The PIN result, by activity result or broadcast, reaches
 * processPaymentTransaction, which runs the request that code names.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.plaid.linkbase.models.connection.LinkAccount;
import com.plaid.linkbase.models.connection.LinkConnection;
import com.squareup.otto.Subscribe;
import com.lantarex.base.BaseWalletGiftFragment;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.ExchangeRateEvent;
import com.lantarex.events.FundCashCardViaPlaidEvent;
import com.lantarex.events.FundCashCardViaWireEvent;
import com.lantarex.events.FundKashKardEvent;
import com.lantarex.events.GetFeeBetweenKKAndCryptoEvent;
import com.lantarex.events.GetFeeByTypeEvent;
import com.lantarex.events.GetPublicKeyPrimeTrustEvent;
import com.lantarex.events.LoadMoneyMasterCardEvent;
import com.lantarex.events.WithdrawKKToBankEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.FundKashKardItem;
import com.lantarex.item.PublicKeyOfPrimeTrust;
import com.lantarex.item.WireItem;
import com.lantarex.mvvm.repository.model.WithdrawBankResponse;
import com.lantarex.mvvm.view.activity.CompleteWithdrawKKToBankActivity;
import com.lantarex.mvvm.view.custom.FormatMoneyDecimalAndCryptoEditText;
import com.lantarex.mvvm.view.utils.CommonUtils;
import com.lantarex.tt.CardLoadedActivity;
import com.lantarex.tt.ChangeTitleCallBack;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.tt.PendingTransactionActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.OnSingleClickListener;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Listens for keyboard visibility (each hide triggers a fee lookup), for amount changes (both
 * callbacks are empty) and for clicks (only the crypto/USD swap view is handled).
 */
public class WalletAddMoneyNewFragment extends BaseWalletGiftFragment implements BaseFragment.OnKeyboardVisibilityListener, FormatMoneyDecimalAndCryptoEditText.OnAmountChangedListener, View.OnClickListener {
    public static final String WIRE_ITEM = "Wire_Item";
    public static final String TRANSACTIONID = "TransactionId";
    public static final String AMOUNT = "amount";
    public static final String FEE = "fee";
    /**
     * Argument keys under which newInstance stores the two accounts and onCreate reads them back.
     */
    public static final String TARGET_VISIKARDACCOUNT = "target_visikardaccount";
    public static final String SOURCE_VISIKARDACCOUNT = "SOURCE_VISIKARDACCOUNT";
    /**
     * Read from the "FN" argument in initTitle; fundMoney compares it against "ACH via Plaid",
     * "Wire Transfer" and "KK" to choose the funding request.
     */
    public String fundAccountType = "";
    /**
     * These three are filled by initData from whichever account is a digital card, checking the
     * source first; they stay empty when neither account is one.
     */
    public String mCryptoAccountType = "";
    public String mCryptoWalletAddress = "";
    public String mCurrency = "";
    private LantaRexAccount mTargetLantaRexAccount, mSourceLantaRexAccount;
    private View mParent, viewTargetCard, viewSourceCard, viewFee, viewExchangeInfo;
    private TextView tvDescription, mBtn_fund, tvFee, tvExchangeRate, tvFeeCrypto, tvFeeCryptoCompare, tvYouPay, tvYouPayCompare, tvYouReceive, tvYouReceiveCompare;
    private TextView tvYouPayEstimatedLabel, tvYouReceiveEstimatedLabel;
    private Context mContext;
    private String mKeyFrom = "";
    /**
     * mAmount is the amount the button accepted and the requests send; mPreAmount is the last
     * amount a fee was requested for, and mPreFeeInDouble is the fee kept for it, so an unchanged
     * amount reuses the fee.
     */
    private double mAmount = 0, mPreAmount = 0, mPreFeeInDouble = 0;
    // Add money with crypto
    private double mExchangeRate = 1, mYouReceive;
    /**
     * The first is true when either account is a digital card; the second is true only when the
     * source is one, so the fee and totals are shown in crypto first.
     */
    private boolean mIsAddMoneyWithCryptoCard = false, mShowFeeByCryptoFormat = false;
    /**
     * Tracked so that edits made while the keyboard is up disable the button until the next hide
     * recomputes the fee.
     */
    private boolean isKeyboardShowing = false;
    /**
     * Places used by the amount field in crypto format; replaced by the currency's value in
     * initData.
     */
    private int mDecimalPlaceCrypto = 8;
    private FormatMoneyDecimalAndCryptoEditText mEditTextMoney;
    /**
     * Both receivers are created in handleBroadCast, and each starts the payment once after a PIN
     * or identity check succeeds.
     */
    private BroadcastReceiver mReceiverAuthenticationQ5idResult, mReceiverPinTransactionInputted;
    private ChangeTitleCallBack mChangeTitleCallBack;
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Only the fund button is handled; an empty field shows an error before any amount
            // parsing.
            if (view.getId() == R.id.btn_fund_kard) {
                if (mEditTextMoney.getText().toString().trim().length() == 0) {
                    showAlertDialogError(getString(R.string.enter_money_error));
                } else {
                    double amount = getAmountInput();
                    // In crypto format, pairs outside the new exchange-rate rule convert the typed
                    // crypto to USD, so mAmount holds USD; new-rule pairs keep the crypto amount
                    // as typed.
                    if (mEditTextFormat == CRYPTO_FORMAT) {
                        if (isNewRoleExchangeRate()) {
                            amount = getAmountInput();
                        } else {
                            amount = Double.parseDouble(convertCryptoToUSDValue());
                        }
                    }

                    // A zero or negative amount is rejected, and so is a missing target account.
                    if (amount <= 0 || mTargetLantaRexAccount == null) {
                        showAlertDialogError(getString(R.string.money_error_zero_with_usd));
                    } else {
                        mAmount = amount;
                        // mKeyFrom comes from the "KEY_START_FROM" argument; any other value,
                        // including null, makes the button do nothing.
                        if ("addmoney".equalsIgnoreCase(mKeyFrom)) {
                            fundMoney();
                        } else if ("withdraw".equalsIgnoreCase(mKeyFrom)) {
                            // Code 1 makes processPaymentTransaction call withdraw once the PIN is
                            // confirmed.
                            isCallApi = 1;
                            processOpenConfirmPin();
                        }
                    }
                }
            }
        }
    };
    /**
     * Fee strings sent to the success screens; the second holds the fee in crypto units for crypto
     * sources.
     */
    private String mFeeInString = "0", mFeeInStringByCryptoFormat = "0";
    private String accountId = "", publicToken = "";
    // define that used when confirmPIN
    private int isCallApi = 0;
    /**
     * One-shot flag set by processOpenConfirmPin; the first receiver that fires clears it, so a
     * single confirmation starts at most one payment through the broadcast path.
     */
    private boolean isReceiveBroadCast = false;
    /**
     * Replaced in initFormatMoneyEditTextView, which always calls handleSwapFormatMoneyEditText.
     */
    private int mEditTextFormat = CRYPTO_FORMAT;

    /**
     * Bundles both accounts as parcelables; onCreate reads them back without a null check, so both
     * must be supplied.
     */
    public static WalletAddMoneyNewFragment newInstance(
            LantaRexAccount targetLantaRexAccount,
            LantaRexAccount sourceLantaRexAccount) {
        WalletAddMoneyNewFragment walletAddMoneyNewFragment = new WalletAddMoneyNewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TARGET_VISIKARDACCOUNT, targetLantaRexAccount);
        bundle.putParcelable(SOURCE_VISIKARDACCOUNT, sourceLantaRexAccount);
        walletAddMoneyNewFragment.setArguments(bundle);
        return walletAddMoneyNewFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ChangeTitleCallBack, or this cast throws
        // ClassCastException; it is told of the attach and later of the detach.
        mChangeTitleCallBack = (ChangeTitleCallBack) activity;
        if (mChangeTitleCallBack != null) {
            mChangeTitleCallBack.onAttachFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // getArguments must be set, as newInstance does, and initData uses both accounts right
        // away.
        mTargetLantaRexAccount = getArguments().getParcelable(TARGET_VISIKARDACCOUNT);
        mSourceLantaRexAccount = getArguments().getParcelable(SOURCE_VISIKARDACCOUNT);
        // initData runs before registering on the bus, so the crypto fields are ready before any
        // event handler can use them.
        initData();
        // Registration lets the @Subscribe handlers receive replies; onDestroy unregisters it.
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views used by the helpers only exist after this inflate, so initUI must follow it.
        mParent = inflater.inflate(R.layout.wallet_add_money_fragment, container, false);
        initUI();
        return mParent;
    }

    private void initData() {
        // When both accounts are digital cards, the source's type, currency and wallet address are
        // used.
        if (Utils.isDigitalCard(mSourceLantaRexAccount.getAccountType()) || Utils.isDigitalCard(mTargetLantaRexAccount.getAccountType())) {
            mIsAddMoneyWithCryptoCard = true;
            if (Utils.isDigitalCard(mSourceLantaRexAccount.getAccountType())) {
                mCryptoAccountType = mSourceLantaRexAccount.getAccountType();
                mCurrency = mSourceLantaRexAccount.getCurrency();
                mCryptoWalletAddress = mSourceLantaRexAccount.getWalletAddress();
                // Only a crypto source shows fees in crypto first; a crypto target keeps the fiat
                // layout.
                mShowFeeByCryptoFormat = true;
            } else {
                mCryptoAccountType = mTargetLantaRexAccount.getAccountType();
                mCurrency = mTargetLantaRexAccount.getCurrency();
                mCryptoWalletAddress = mTargetLantaRexAccount.getWalletAddress();
            }
            // Sets the digit count the amount field uses in crypto format.
            mDecimalPlaceCrypto = CommonUtils.INSTANCE.getDecimalPlaceFromCurrency(mCurrency);
        }
    }

    private void initUI() {
        viewTargetCard = mParent.findViewById(com.lantarex.greencom.R.id.view_target_card);
        viewSourceCard = mParent.findViewById(com.lantarex.greencom.R.id.view_source_card);
        tvDescription = mParent.findViewById(com.lantarex.greencom.R.id.tv_description);
        mBtn_fund = mParent.findViewById(R.id.btn_fund_kard);
        viewFee = mParent.findViewById(R.id.view_fee);
        tvFee = mParent.findViewById(com.lantarex.greencom.R.id.tv_fee);
        viewExchangeInfo = mParent.findViewById(R.id.rl_crypto_info);
        tvExchangeRate = mParent.findViewById(R.id.tv_exchange_rate_value);

        tvFeeCrypto = mParent.findViewById(com.lantarex.greencom.R.id.tv_fee_crypto);
        tvFeeCryptoCompare = mParent.findViewById(R.id.tv_fee_crypto_compare);

        tvYouPay = mParent.findViewById(R.id.tv_you_pay);
        tvYouPayCompare = mParent.findViewById(R.id.tv_you_pay_compare);

        tvYouReceive = mParent.findViewById(R.id.tv_you_receive);
        tvYouReceiveCompare = mParent.findViewById(R.id.tv_you_receive_compare);

        tvYouPayEstimatedLabel = mParent.findViewById(R.id.tv_you_pay_estimated_label);
        tvYouReceiveEstimatedLabel = mParent.findViewById(R.id.tv_you_receive_estimated_label);

        mEditTextMoney = mParent.findViewById(R.id.et_money);
        // Hidden here; initUICards shows it again for crypto pairs.
        viewExchangeInfo.setVisibility(View.GONE);
        // Zeroes the fee fields and fills the fee and total labels with zero values before any fee
        // reply.
        handleShowViewFeeBetweenKKAndCrypto(0, 0, 0);
        //Edit text enter amount logic
        initFormatMoneyEditTextView();
        //Button
        mBtn_fund.setOnClickListener(mOnSingleClickListener);
        // The button stays disabled until onVisibilityChanged enables it when the keyboard hides,
        // so a fee is requested before submission.
        CommonUtils.INSTANCE.disableView(mBtn_fund);
        Utils.overrideFont(mParent, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(mParent.findViewById(R.id.ll_you_pay), "fonts/gilroy_bold.ttf");
        Utils.overrideFont(mParent.findViewById(R.id.ll_you_receive), "fonts/gilroy_bold.ttf");
        Utils.overrideFont(tvYouPayEstimatedLabel, "fonts/gilroy_bold.ttf");
        Utils.overrideFont(tvYouReceiveEstimatedLabel, "fonts/gilroy_bold.ttf");
        // update title
        initTitle();
    }

    /**
     * Sets the amount field's listeners and its starting format; for crypto pairs it also shows
     * the swap control.
     */
    private void initFormatMoneyEditTextView() {
        mEditTextMoney.setAmountChangedListener(this);
        // Any edit while the keyboard is showing disables the button, so the next keyboard hide
        // must run before the new amount can be submitted.
        mEditTextMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mBtn_fund.isEnabled() && isKeyboardShowing) {
                    CommonUtils.INSTANCE.disableView(mBtn_fund);
                }
            }
        });
        // Crypto pairs start in crypto format when the target is the crypto wallet (buying) and in
        // USD when the source is; other pairs always use USD.
        if (mIsAddMoneyWithCryptoCard) {
            tvYouPayEstimatedLabel.setVisibility(View.GONE);
            tvYouReceiveEstimatedLabel.setVisibility(View.GONE);
            mParent.findViewById(R.id.view_swap_between_crypto_usd).setVisibility(View.VISIBLE);
            mParent.findViewById(R.id.view_swap_between_crypto_usd).setOnClickListener(this);
            if (Utils.isDigitalCard(mTargetLantaRexAccount.getAccountType())) {
                handleSwapFormatMoneyEditText(false, "0.0", mDecimalPlaceCrypto, mCurrency);
            } else {
                handleSwapFormatMoneyEditText(true, "0.0", mDecimalPlaceCrypto, "USD");
            }
            setStatusTextEstimatedLabel();
        } else {
            handleSwapFormatMoneyEditText(true, "0.0", mDecimalPlaceCrypto, "USD");
        }
    }

    /**
     * Sets mKeyFrom and fundAccountType from the arguments; it runs during onCreateView, before
     * onViewCreated calls initUICards, which reads mKeyFrom.
     */
    private void initTitle() {
        mKeyFrom = getArguments().getString("KEY_START_FROM");
        fundAccountType = getArguments().getString("FN");
        // Without a "KEY_START_FROM" argument the title, description and button text are left as
        // the layout defines them.
        if (mKeyFrom == null) {
            return;
        }
        if (mKeyFrom.equals("addmoney")) {
            ((TextView) mParent.findViewById(com.lantarex.greencom.R.id.tv_title_fee_crypto)).setText(R.string.text_fee);
            if (!TextUtils.isEmpty(fundAccountType)) {
                // Wire and Plaid loads get one title; any other non-empty funding type gets the
                // enter-amount title, and an empty one leaves the title unchanged.
                if (fundAccountType.equals("Wire Transfer") || fundAccountType.equals("ACH via Plaid")) {
                    updateTitle(getString(R.string.title_load_card_from_activity));
                } else {
                    updateTitle(getString(R.string.title_enter_amount_to_load_activity));
                }
            }
            tvDescription.setText(getString(R.string.label_adding_funds_by));
            mBtn_fund.setText(getString(R.string.txt_load));
        } else if (mKeyFrom.equals("withdraw")) {
            tvDescription.setText(getString(R.string.description_withdraw_from));
            mBtn_fund.setText(getString(R.string.txt_withdraw));
        }
    }

    private void updateTitle(String title) {
        if (mChangeTitleCallBack != null) {
            mChangeTitleCallBack.onChangeTitle(title);
        }
    }

    /**
     * Restores the load title on the host when this fragment detaches; withdraw sets nothing.
     */
    private void initTitleWhenDetach() {
        if (mKeyFrom == null) {
            return;
        }
        if (mKeyFrom.equals("addmoney")) {
            updateTitle(getString(R.string.title_load_card_from_activity));
        } else if (mKeyFrom.equals("withdraw")) {
        }
    }

    /**
     * Runs after onCreateView, so initTitle has already set mKeyFrom, which initUICards needs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setKeyboardVisibilityListener(this);
        handleBroadCast();
        initUICards();
    }

    private void handleBroadCast() {
        // Unregisters receivers left from an earlier view so that recreating the view does not
        // register a second pair.
        if (mReceiverAuthenticationQ5idResult != null) {
            unregisterBroadcast(mReceiverAuthenticationQ5idResult);
        }
        if (mReceiverPinTransactionInputted != null) {
            unregisterBroadcast(mReceiverPinTransactionInputted);
        }
        mReceiverAuthenticationQ5idResult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores broadcasts unless processOpenConfirmPin has armed the flag.
                if (isReceiveBroadCast) {
                    isReceiveBroadCast = false;
                    // After identity authentication the stored Constant.transactionPIN is prepared
                    // for sending, instead of PIN data from the intent.
                    Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN);
                    processPaymentTransaction();
                }
            }
        };
        registerBroadcast(mReceiverAuthenticationQ5idResult, "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST");
        // The PIN-entered broadcast passes its intent to Utils.handlePINData before the payment
        // starts.
        mReceiverPinTransactionInputted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isReceiveBroadCast) {
                    isReceiveBroadCast = false;
                    Utils.handlePINData(intent);
                    processPaymentTransaction();
                }
            }
        };
        registerBroadcast(mReceiverPinTransactionInputted, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED");
    }

    /**
     * Draws both account cards, shows the fee row for Davinci targets, withdrawals, bank loads and
     * credit loads, and starts the rate request for crypto pairs.
     */
    private void initUICards() {
        Utils.initLayoutCardSmall(mContext, mSourceLantaRexAccount, viewSourceCard);
        Utils.initLayoutCardSmall(mContext, mTargetLantaRexAccount, viewTargetCard);
        if (mTargetLantaRexAccount.isDavinciCard() || "withdraw".equalsIgnoreCase(mKeyFrom) || isLoadMoneyFromBank() || isLoadMoneyFromCredit()) {
            viewFee.setVisibility(View.VISIBLE);
        }
        if (mIsAddMoneyWithCryptoCard) {
            viewExchangeInfo.setVisibility(View.VISIBLE);
            // The reply arrives in responseGetExchangeRate, which sets mExchangeRate for the
            // conversion helpers.
            handleGetExchangeRate();
        }
    }

    /**
     * "buy" when the target is the digital card (fiat into crypto), otherwise "sell".
     */
    private String getTransactionTypeOfExchangeRate() {
        return Utils.isDigitalCard(mTargetLantaRexAccount.getAccountType()) ? "buy" : "sell";
    }

    private void handleGetExchangeRate() {
        commonShowProgressDialog();
        VisipayController.getExchangeRate(mCurrency, getTransactionTypeOfExchangeRate(), TAG);
    }

    /**
     * Each handler returns early unless checkFilterName accepts the event, then updates views on
     * the UI thread.
     */
    @Subscribe
    public void responseGetExchangeRate(ExchangeRateEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // The rate is formatted with HALF_UP for mCurrency and parsed back, so
                    // mExchangeRate holds the rounded value the converters use.
                    String strRate = Utils.exchangeCurrencyWithoutSign(Double.parseDouble(event.getExchangeRate()), RoundingMode.HALF_UP, mCurrency);
                    mExchangeRate = Double.parseDouble(strRate);
                    // New-rule pairs show one crypto unit in USD, for example 1 / 0.00002 = 50000
                    // USD; other pairs show the server rate as formatted.
                    if (isNewRoleExchangeRate()) {
                        setTextExchangeRateCryptoEqualsUSD();
                    } else {
                        tvExchangeRate.setText(String.format(getString(R.string.exchange_rate_1_equal), Utils.exchangeCurrency(event.getExchangeRate(), mCurrency)));
                    }
                } else {
                    // On failure only the label changes; mExchangeRate keeps its earlier value, 1
                    // by default.
                    tvExchangeRate.setText(String.format(getString(R.string.exchange_rate_0_equal), Utils.exchangeCurrencyToCurrencyCode(mCurrency)));
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Inverts the crypto-per-USD rate to show what one crypto unit costs in USD.
     */
    private void setTextExchangeRateCryptoEqualsUSD() {
        tvExchangeRate.setText(String.format(getString(R.string.exchange_rate_2_crypto_equal), mCurrency, Utils.exchangeCurrency(1 / mExchangeRate, "USD")));
    }

    /**
     * Sends the amount as String.valueOf(double), so 25 is sent as "25.0".
     */
    private void fundCashCardViaWire() {
        commonShowProgressDialog();
        VisipayController.fundCashCardViaWire(String.valueOf(mAmount), mTargetLantaRexAccount.getTokenValue(), TAG);
    }

    @Subscribe
    public void getFundCashCardViaWire(FundCashCardViaWireEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // 1. Save PIN
                    Utils.savePrefTransactionPIN();
                    // 2. UPDATE POINT MESSAGE:
                    sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE");
                    // The reply's WireItem gets the local amount and the last fee before it goes
                    // to the wire completion screen.
                    WireItem data = ((WireItem) event.getData());
                    data.setAmount(mAmount);
                    data.setFee(Double.parseDouble(mFeeInString));
                    Utils.goToCompleteWireTransfer(getActivity(), event.getmTransactionId(), data);
                    // Returns RESULT_OK to the caller and closes the host activity after the
                    // success screen is started.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // PIN errors go to Utils.handleErrorPIN; every other failure shows its message
                    // in a dialog.
                    if (event.getPinErrorModel() != null && event.getPinErrorModel().isPINError()) {
                        Utils.handleErrorPIN(mContext, event.getErrorMessage(), Constant.isTransactionFinger, getActivity());
                    } else {
                        showAlertDialogError(event.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Needs publicToken and accountId, which onActivityResult fills from the Plaid result before
     * setting code 3.
     */
    private void funCashCardViaPlaid() {
        commonShowProgressDialog();
        VisipayController.fundCashCardViaPlaid(String.valueOf(mAmount), mTargetLantaRexAccount.getTokenValue(), publicToken, accountId, TAG);
    }

    @Subscribe
    public void getFundCashCardViaPlaid(FundCashCardViaPlaidEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // 1. Save PIN
                    Utils.savePrefTransactionPIN();
                    // 2. UPDATE POINT MESSAGE:
                    sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE");
                    // Opens the bank-funding success screen with the server's transaction id and
                    // amount and the local fee string.
                    Utils.goToFundWithBankSuccessfull(getActivity(), event.getmTransactionId(), event.getmAmount(), mFeeInString);
                    // Add result ok when back to main
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    if (event.getPinErrorModel() != null && event.getPinErrorModel().isPINError()) {
                        Utils.handleErrorPIN(mContext, event.getErrorMessage(), Constant.isTransactionFinger, getActivity());
                    } else {
                        showAlertDialogError(event.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers and the bus handlers so no callback reaches this fragment
        // after it is destroyed.
        sendBroadcast("action_hide_keyboard");
        unregisterBroadcast(mReceiverAuthenticationQ5idResult);
        unregisterBroadcast(mReceiverPinTransactionInputted);
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs after onDestroy, restoring the host title and then telling the host of the detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // this is called after onDestroy();
        initTitleWhenDetach();
        if (mChangeTitleCallBack != null) {
            mChangeTitleCallBack.onDetachFragment();
        }
    }

    /**
     * Withdraws mAmount, always in USD, from the source card to the target bank account.
     */
    private void withdraw() {
        commonShowProgressDialog();
        VisipayController.withdrawKKToBank(mSourceLantaRexAccount.getTokenValue(), mTargetLantaRexAccount.getTokenValue(), mAmount, "USD", TAG);
    }

    /**
     * The progress dialog is dismissed after either branch, once the success or error handling has
     * run.
     */
    @Subscribe
    public void responseWithdrawKKToBank(WithdrawKKToBankEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    Utils.savePrefTransactionPIN();
                    handleWithdrawKKToBankEvent(event);
                } else {
                    if (event.getPinErrorModel() != null && event.getPinErrorModel().isPINError()) {
                        Utils.handleErrorPIN(mContext, event.getErrorMessage(), Constant.isTransactionFinger, getActivity());
                    } else {
                        showAlertDialogError(event.getErrorMessage());
                    }
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Goes to the main activity, sends the two refresh broadcasts, then starts the withdrawal
     * completion screen with the amount, fee and transaction id.
     */
    private void handleWithdrawKKToBankEvent(WithdrawKKToBankEvent event) {
        WithdrawBankResponse withdrawBankResponse = ((WithdrawBankResponse) event.getData());
        Utils.goToMainActivity(mContext);
        sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
        sendBroadcast("update_cash_card_list_wallet");
        Intent intent = new Intent(getActivity(), CompleteWithdrawKKToBankActivity.class);
        intent.putExtra("KEY_AMOUNT", mAmount);
        intent.putExtra("KEY_FEE", mFeeInString);
        intent.putExtra("KEY_TRANSACTION_ID", withdrawBankResponse.getTransactionId());
        intent.putExtra("KEY_FROM_WITHDRAW", true);
        startActivity(intent);
    }

    /**
     * Selects the load route from fundAccountType; only the Davinci card route skips PIN
     * confirmation.
     */
    private void fundMoney() {
        if (fundAccountType.equals("ACH via Plaid")) {
            // Plaid needs a public key and environment; when either is missing they are fetched
            // first, and responseGetPublicKeyPrimeTrust opens Plaid once both are set.
            if (StringUtils.isEmpty(Constant.publicKeyPrimeTrust) || StringUtils.isEmpty(Constant.plaidEnvironment)) {
                commonShowProgressDialog();
                VisipayController.getPublickeyOfPrimeTrust(TAG);
            } else {
                Utils.openPlaidLink(this);
            }
        } else if (fundAccountType.equals("Wire Transfer")) {
            // Code 4 makes processPaymentTransaction call fundCashCardViaWire after the PIN.
            isCallApi = 4;
            processOpenConfirmPin();
        } else if (fundAccountType.equalsIgnoreCase("KK") && mTargetLantaRexAccount.isDavinciCard()) {
            mBtn_fund.setEnabled(false);
            commonShowProgressDialog();
            VisipayController.loadMoneyToMasterCard(mTargetLantaRexAccount.getTokenValue(), mEditTextMoney.getAmount(), TAG);
        } else {
            // Every other funding type goes through fundKashKard after the PIN.
            isCallApi = 2;
            processOpenConfirmPin();
        }
    }

    @Subscribe
    public void responseGetPublicKeyPrimeTrust(GetPublicKeyPrimeTrustEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus() && event.getData() != null) {
                    PublicKeyOfPrimeTrust publicKeyOfPrimeTrust = (PublicKeyOfPrimeTrust) event.getData();
                    // Kept in Constant, so later loads open Plaid without fetching them again.
                    Constant.publicKeyPrimeTrust = publicKeyOfPrimeTrust.getPublicKey();
                    Constant.plaidEnvironment = publicKeyOfPrimeTrust.getEnv();
                    // If the reply leaves either value empty, nothing opens and no error is shown.
                    if (!StringUtils.isEmpty(Constant.publicKeyPrimeTrust) && !StringUtils.isEmpty(Constant.plaidEnvironment)) {
                        Utils.openPlaidLink(WalletAddMoneyNewFragment.this);
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    /**
     * Sends the load with source type 3 for "BA" sources and 9 for every other type, in the
     * currency from getCurrentCurrencyCode.
     */
    private void fundKashKard(String amount) {
        int sourceType;
        if ("BA".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType())) {
            sourceType = 3;
        } else {
            sourceType = 9;
        }
        // A source with no currency is set to "USD" before the request.
        if (TextUtils.isEmpty(mSourceLantaRexAccount.getCurrency()) || mSourceLantaRexAccount.getCurrency() == null) {
            mSourceLantaRexAccount.setCurrency("USD");
        }
        commonShowProgressDialog();
        // The crypto code is sent only for new-rule pairs typed in crypto format; every other case
        // sends USD.
        String currency = getCurrentCurrencyCode();
        VisipayController.fundKashKard(mTargetLantaRexAccount.getTokenValue(), mSourceLantaRexAccount.getTokenValue(), amount, sourceType, currency, TAG);
    }

    @Subscribe
    public void onFundKashKard(FundKashKardEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // 1. Save PIN
                    Utils.savePrefTransactionPIN();
                    // On success the stored PIN is saved and handleFundEvent builds the success
                    // screen from the reply.
                    FundKashKardItem data = ((FundKashKardItem) event.getData());
                    handleFundEvent(data);
                } else {
                    if (event.getPinErrorModel() != null && event.getPinErrorModel().isPINError()) {
                        Utils.handleErrorPIN(mContext, event.getErrorMessage(), Constant.isTransactionFinger, getActivity());
                    } else {
                        // Failures that are not PIN errors show a toast instead of a dialog.
                        showKeyBoard(mEditTextMoney, false);
                        ToastUtils.showMessage(mContext, event.getErrorMessage());
                    }
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Starts CardLoadedActivity, or PendingTransactionActivity for bank ("BA") sources, with the
     * amount, fee and transaction id formatted for the route.
     */
    private void handleFundEvent(FundKashKardItem data) {
        // Show succeed dialog
        sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
        Intent intent = new Intent(getContext(), CardLoadedActivity.class);
        Bundle bundle = new Bundle();
        // The new balance is written into the target account before it is bundled for the success
        // screen.
        mTargetLantaRexAccount.setCardBalance(data.getBalance());
        if (!TextUtils.isEmpty(data.getBalanceConverted())) {
            mTargetLantaRexAccount.setCardBalanceConverted(data.getBalanceConverted());
        }
        String amount = "";
        // Bank sources go to the pending screen and keep an empty amount string.
        if ("BA".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType())) {
            intent = new Intent(getContext(), PendingTransactionActivity.class);
            bundle.putParcelable(PendingTransactionActivity.DATA_SOURCE_ACCOUNT, mSourceLantaRexAccount);
        } else {
            bundle.putParcelable("TARGET_VISIKARDACCOUNT", mTargetLantaRexAccount);
            amount = Utils.exchangeCurrency(mAmount, "USD");
        }
        // Bank and credit loads show the fee in the target's currency; crypto pairs use their own
        // fee format; other loads send no fee.
        if (isLoadMoneyFromCredit() || isLoadMoneyFromBank()) {
            bundle.putString("KEY_FEE", Utils.exchangeCurrency(mFeeInString, mTargetLantaRexAccount.getCurrency()));
        } else {
            if (mIsAddMoneyWithCryptoCard) {
                // The fee is shown in crypto units when the source is a digital card, otherwise in
                // USD.
                bundle.putString("KEY_FEE", Utils.exchangeCurrency(Utils.isDigitalCard(mSourceLantaRexAccount.getAccountType()) ? mFeeInStringByCryptoFormat : mFeeInString, Utils.isDigitalCard(mSourceLantaRexAccount.getAccountType()) ? mCurrency : "USD"));
                bundle.putBoolean("KEY_ADD_KK_AND_CRYPTO", true);
                // mAmount is recomputed in the target's units: new-rule pairs take mYouReceive
                // from the last fee reply, and other pairs convert the input. For example, a BTC
                // target with 100 typed in USD at a rate of 0.00002 gives 0.002.
                if (isNewRoleExchangeRate()) {
                    mAmount = mYouReceive;
                } else {
                    if (Utils.isDigitalCard(mTargetLantaRexAccount.getAccountType())) {
                        if (mEditTextFormat == CRYPTO_FORMAT) {
                            mAmount = getAmountInput();
                        } else {
                            mAmount = Double.parseDouble(convertUSDToCryptoValue(String.valueOf(getAmountInput())));
                        }
                    } else {
                        mAmount = mEditTextFormat == CRYPTO_FORMAT ? Double.parseDouble(convertCryptoToUSDValue()) : getAmountInput();
                    }
                }
                // Only crypto pairs set the amount here; other non-bank routes keep the USD string
                // from above.
                amount = Utils.exchangeCurrency(mAmount, mTargetLantaRexAccount.getCurrency());
            }
        }
        bundle.putString("AMOUNT", amount);
        bundle.putString("KEY_TRANSACTION_ID", data.getTransactionId());
        intent.putExtras(bundle);
        Utils.goToMainActivity(getContext());
        startActivity(intent);
    }

    /**
     * Arms the broadcast flag before opening the PIN screen, so whichever result path arrives can
     * start the payment.
     */
    private void processOpenConfirmPin() {
        isReceiveBroadCast = true;
        Utils.openConfirmPINWithAuthenticationMethod(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN);
    }

    /**
     * Handles two results: the Plaid link result (request 1001, result 100) and the transaction
     * PIN result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            if (resultCode == 100) {
                // Stores the public token and the id of the first linked account, then asks for
                // the PIN with code 3.
                LinkConnection linkConnection = data.getParcelableExtra("link_result");
                if (linkConnection != null) {
                    publicToken = linkConnection.getPublicToken();
                    List<LinkAccount> accountList = linkConnection.getLinkConnectionMetadata().getAccounts();
                    accountId = accountList.get(0).getAccountId();
                    isCallApi = 3;
                    processOpenConfirmPin();
                }
            }
        }

        // Enter pin
        if (resultCode == Activity.RESULT_OK && requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
            // A confirmed PIN starts the payment named by isCallApi.
            Utils.handlePINData(data);
            processPaymentTransaction();
        }
    }

    /**
     * Dispatches on the code stored before the PIN screen; values other than 1 to 4 do nothing.
     */
    private void processPaymentTransaction() {
        switch (isCallApi) {
            case 1:
                withdraw();
                break;
            case 2:
                fundKashKard(String.valueOf(mAmount));
                break;
            case 3:
                funCashCardViaPlaid();
                break;
            case 4:
                fundCashCardViaWire();
                break;
        }
    }

    /**
     * On success it refreshes the chart and opens the loaded-card screen with the amount in the
     * source's currency; on failure it re-enables the button that fundMoney disabled.
     */
    @Subscribe
    public void loadMoneyMasterCard(LoadMoneyMasterCardEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
                    Utils.goToMainActivity(mContext);
                    Intent intent = new Intent(getContext(), CardLoadedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("TARGET_VISIKARDACCOUNT", mTargetLantaRexAccount);
                    bundle.putString("AMOUNT", Utils.exchangeCurrency(mAmount, mSourceLantaRexAccount.getCurrency()));
                    bundle.putString("KEY_TRANSACTION_ID", event.getTransactionId());
                    // The fee goes out as the raw stored string, without currency formatting.
                    bundle.putString("KEY_FEE", mFeeInString);
                    bundle.putString("KEY_STATUS_MASTER_CARD", event.getStatusLoad());

                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showAlertDialogError(event.getErrorMessage());
                    mBtn_fund.setEnabled(true);
                }
            }
        });

    }

    /**
     * An empty field counts as 0; any other text is parsed as a double.
     */
    private double getAmountInput() {
        return !TextUtils.isEmpty(mEditTextMoney.getAmount()) ? Double.parseDouble(mEditTextMoney.getAmount()) : 0;
    }

    private String getCurrentCurrencyCode() {
        // Crypto units only apply when the pair uses the new rule and the field is in crypto
        // format.
        if (isNewRoleExchangeRate() && (mEditTextFormat == CRYPTO_FORMAT)) {
            return mCurrency;
        } else {
            return "USD";
        }
    }

    /**
     * True only for the six type strings getTypeLoad can return; its empty result, and so every
     * non-crypto pair, gives false.
     */
    private boolean isNewRoleExchangeRate() {
        String typeLoad = getTypeLoad();
        switch (typeLoad) {
            case "btc_buy":
            case "btc_sell":
            case "eth_buy":
            case "eth_sell":
            case "7ut_buy":
            case "7ut_sell":
                return true;
        }
        return false;
    }

    private void getLoadMoneyFeeAction(String type) {
        // Requests a fee only when the amount changed since the last request. For example, typing
        // 50 and hiding the keyboard sends one request, and hiding it again with 50 reuses
        // mPreFeeInDouble without a call.
        double amountInput = getAmountInput();
        if (amountInput > 0) {
            // Old-rule crypto input is converted to USD first, so mPreAmount compares USD values.
            if (mEditTextFormat == CRYPTO_FORMAT && !isNewRoleExchangeRate()) {
                amountInput = Double.parseDouble(convertCryptoToUSDValue());
            }
            if (mPreAmount != amountInput) {
                mPreAmount = amountInput;
                if (mIsAddMoneyWithCryptoCard) {
                    setFeeTypeBetweenKKAndCrypto(amountInput);
                } else {
                    getFeeByType(type, mEditTextMoney.getAmount());
                }
            } else {
                // The cached fee is written back and shown in the target's currency.
                mFeeInString = String.valueOf(mPreFeeInDouble);
                tvFee.setText(Utils.exchangeCurrency(mFeeInString, mTargetLantaRexAccount.getCurrency()));
            }
        } else {
            // A zero amount resets the cache and clears every fee field, so the next positive
            // amount always triggers a request.
            mPreAmount = 0;
            mFeeInString = "0";
            tvFee.setText(Utils.exchangeCurrency(0.0, mTargetLantaRexAccount.getCurrency()));
            handleShowViewFeeBetweenKKAndCrypto(0, 0, 0);
        }
    }

    private void getFeeByType(String type, String amount) {
        commonShowProgressDialog();
        VisipayController.getFeeByType(type, amount, TAG);
    }

    @Subscribe
    public void getFeeByTypeResponse(GetFeeByTypeEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    handleGetFeeByTypeEvent(event);
                } else {
                    // Clearing mPreAmount makes the next keyboard hide retry the request for the
                    // same amount.
                    mPreAmount = 0;
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    private void handleGetFeeByTypeEvent(GetFeeByTypeEvent event) {
        // A reply without a fee leaves the previous fee in place.
        if (event.getFee() == null) {
            return;
        }
        // The same fee string fills both the fiat and crypto fee fields.
        setFeeData(event.getFee(), Double.parseDouble(event.getFee()), event.getFee());
        tvFee.setText(Utils.exchangeCurrency(event.getFee(), mTargetLantaRexAccount.getCurrency()));
    }

    private String getTypeLoad() {
        // Returns a pair type only when one side is "KK" and the other is BTC, ETH or 7UT; any
        // other pair gives an empty string.
        String typeLoad = "";
        // A KK source means buying crypto and a KK target means selling it; the source is checked
        // first.
        if ("KK".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType())) {
            if ("BTC".equalsIgnoreCase(mTargetLantaRexAccount.getAccountType())) {
                typeLoad = "btc_buy";
            } else if ("ETH".equalsIgnoreCase(mTargetLantaRexAccount.getAccountType())) {
                typeLoad = "eth_buy";
            } else if ("7UT".equalsIgnoreCase(mTargetLantaRexAccount.getAccountType())) {
                typeLoad = "7ut_buy";
            }
        } else if ("KK".equalsIgnoreCase(mTargetLantaRexAccount.getAccountType())) {
            if ("BTC".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType())) {
                typeLoad = "btc_sell";
            } else if ("ETH".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType())) {
                typeLoad = "eth_sell";
            } else if ("7UT".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType())) {
                typeLoad = "7ut_sell";
            }
        }
        return typeLoad;
    }

    private void setFeeTypeBetweenKKAndCrypto(double amountInput) {
        // Passes the crypto currency, the wallet address and the pair type from initData and
        // getTypeLoad.
        getFeeBetweenKKAndCrypto(mCurrency, mCryptoWalletAddress, getTypeLoad(), amountInput);
    }

    private void getFeeBetweenKKAndCrypto(String currency, String walletAddress, String typeLoad, double amountInput) {
        commonShowProgressDialog();
        double amountBuyCrypto, amountBuyKK;
        // New-rule pairs typed in crypto send the amount as the crypto amount; otherwise it is
        // sent as the KK (USD) amount, with the other field 0.
        if (isNewRoleExchangeRate() && !getCurrentCurrencyCode().equalsIgnoreCase("USD")) {
            amountBuyKK = 0;
            amountBuyCrypto = amountInput;
        } else {
            amountBuyCrypto = 0;
            amountBuyKK = amountInput;
        }
        VisipayController.getFeeBetweenKKAndCrypto(currency, walletAddress, typeLoad, amountBuyKK, amountBuyCrypto, mSourceLantaRexAccount != null ? mSourceLantaRexAccount.getTokenValue() : "", TAG);
    }

    @Subscribe
    public void getFeeBetweenKKAndCryptoResponse(GetFeeBetweenKKAndCryptoEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // A positive estimated rate replaces mExchangeRate and the rate label; zero or
                    // negative keeps the earlier rate.
                    if (event.getEstimateRate() > 0) {
                        mExchangeRate = event.getEstimateRate();
                        setTextExchangeRateCryptoEqualsUSD();
                    }
                    // Kept for handleFundEvent, which uses it as the new-rule amount on the
                    // success screen.
                    mYouReceive = event.getYouReceive();
                    handleShowViewFeeBetweenKKAndCrypto(event.getFee(), event.getYouPay(), event.getYouReceive());
                } else {
                    mPreAmount = 0;
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Stores the fee as the string the screens send, as the double kept for unchanged amounts, and
     * in crypto format.
     */
    private void setFeeData(String feeInString, double preFeeInDouble, String feeInStringByCryptoFormat) {
        mFeeInString = feeInString;
        mPreFeeInDouble = preFeeInDouble;
        mFeeInStringByCryptoFormat = feeInStringByCryptoFormat;
    }

    private void handleShowViewFeeBetweenKKAndCrypto(double fee, double youPay, double youReceive) {
        // All three fee fields take the same value here.
        setFeeData(String.valueOf(fee), fee, String.valueOf(fee));
        setStatusTextEstimatedLabel();
        // A crypto source shows the fee and pay amount in crypto with a USD comparison, and the
        // receive amount in USD with a crypto comparison. For example, a fee of 0.0001 at a rate
        // of 0.00002 compares as 5 USD.
        if (mShowFeeByCryptoFormat) {
            // Crypto format of fee
            tvFeeCrypto.setText(Utils.exchangeCurrency(fee, mCurrency));
            tvFeeCryptoCompare.setText(Utils.exchangeCurrency(toUSDValue(fee), "USD"));
            tvYouPay.setText(Utils.exchangeCurrency(youPay, mCurrency));
            tvYouPayCompare.setText(Utils.exchangeCurrency(toUSDValue(youPay), "USD"));
            tvYouReceive.setText(Utils.exchangeCurrency(youReceive, "USD"));
            tvYouReceiveCompare.setText(Utils.exchangeCurrency(toCryptoValue(youReceive), mCurrency));
        } else {
            // Fiat format of fee
            tvFeeCrypto.setText(Utils.exchangeCurrency(fee, "USD"));
            // For fiat sources each USD figure is compared in crypto by multiplying it by the
            // rate.
            tvFeeCryptoCompare.setText(Utils.exchangeCurrency(toCryptoValue(fee), mCurrency));
            tvYouPay.setText(Utils.exchangeCurrency(youPay, "USD"));
            tvYouPayCompare.setText(Utils.exchangeCurrency(toCryptoValue(youPay), mCurrency));
            tvYouReceive.setText(Utils.exchangeCurrency(youReceive, mCurrency));
            tvYouReceiveCompare.setText(Utils.exchangeCurrency(toUSDValue(youReceive), "USD"));
        }
    }

    /**
     * Marks one of the two totals as estimated, chosen by direction and input format: a crypto
     * source marks receive when crypto is typed and pay when USD is typed; fiat sources do the
     * opposite.
     */
    private void setStatusTextEstimatedLabel() {
        if (mShowFeeByCryptoFormat) {
            if (mEditTextFormat == CRYPTO_FORMAT) {
                tvYouPayEstimatedLabel.setVisibility(View.GONE);
                tvYouReceiveEstimatedLabel.setVisibility(View.VISIBLE);
            } else {
                tvYouPayEstimatedLabel.setVisibility(View.VISIBLE);
                tvYouReceiveEstimatedLabel.setVisibility(View.GONE);
            }
        } else {
            if (mEditTextFormat == CRYPTO_FORMAT) {
                tvYouPayEstimatedLabel.setVisibility(View.VISIBLE);
                tvYouReceiveEstimatedLabel.setVisibility(View.GONE);
            } else {
                tvYouPayEstimatedLabel.setVisibility(View.GONE);
                tvYouReceiveEstimatedLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Divides by the crypto-per-USD rate: 0.002 crypto at 0.00002 gives 100 USD.
     */
    private double toUSDValue(double amountCrypto) {
        return (1 / mExchangeRate) * amountCrypto;
    }

    /**
     * Multiplies by the rate: 100 USD at 0.00002 gives 0.002 crypto.
     */
    private double toCryptoValue(double amountUSD) {
        return mExchangeRate * amountUSD;
    }

    /**
     * Values stored in mEditTextFormat to say whether the amount field holds USD (2) or crypto
     * (1).
     */
    public static final int DECIMAL_FORMAT = 2;
    public static final int CRYPTO_FORMAT = 1;

    /**
     * Switches the field's format and currency and writes the given amount formatted for that
     * currency; only crypto format changes the field's digit count.
     */
    private void handleSwapFormatMoneyEditText(boolean isDecimalFormat, String amount, int decimalsDigit, String currentCurrency) {
        if (isDecimalFormat) {
            mEditTextFormat = DECIMAL_FORMAT;
        } else {
            mEditTextFormat = CRYPTO_FORMAT;
            mEditTextMoney.setDecimalPlaceCrypto(decimalsDigit);
        }
        mEditTextMoney.setCurrency(currentCurrency);
        mEditTextMoney.setText(Utils.exchangeCurrency(amount, currentCurrency));
    }

    private boolean isLoadMoneyFromBank() {
        // True only for add-money flows whose source type is ACH via Plaid, Wire Transfer or BA.
        return "addmoney".equalsIgnoreCase(mKeyFrom) && ("ACH via Plaid".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType()) || "Wire Transfer".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType()) || "BA".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType()));
    }

    private boolean isLoadMoneyFromCredit() {
        // True only for add-money flows from a "CC" source.
        return "addmoney".equalsIgnoreCase(mKeyFrom) && "CC".equalsIgnoreCase(mSourceLantaRexAccount.getAccountType());
    }

    /**
     * Each keyboard hide re-enables the button and requests a fee for the current route; showing
     * the keyboard only records the state.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        isKeyboardShowing = visible;
        if (!visible) {
            CommonUtils.INSTANCE.enableView(mBtn_fund);
            if ("withdraw".equalsIgnoreCase(mKeyFrom)) {
                getLoadMoneyFeeAction("bank_transfer_withdraw");
            } else {
                // The checks run in order, so a Davinci target uses the master card fee even when
                // the source is a bank, crypto wallet or credit card; other routes request no fee.
                if (mTargetLantaRexAccount.isDavinciCard()) {
                    //API Load: master_card_load
                    getLoadMoneyFeeAction("master_card_load");
                } else if (isLoadMoneyFromBank()) {
                    //API Load: bank_transfer_load
                    getLoadMoneyFeeAction("bank_transfer_load");
                } else if (mIsAddMoneyWithCryptoCard) {
                    // Crypto pairs pass an empty type because getLoadMoneyFeeAction goes on to the
                    // KK/crypto fee request, which uses getTypeLoad.
                    getLoadMoneyFeeAction("");
                } else if (isLoadMoneyFromCredit()) {
                    getLoadMoneyFeeAction("credit_card_load");
                }
            }
        }
    }

    /**
     * Swaps the field between USD and crypto. Old-rule pairs convert the amount: 100 USD at
     * 0.00002 becomes 0.002, and 0.002 back becomes 100.00. New-rule pairs reset it to 0.
     */
    private void handleChangeValueEditText() {
        if (mEditTextFormat == DECIMAL_FORMAT) {
            handleSwapFormatMoneyEditText(false, String.valueOf(!isNewRoleExchangeRate() ? Double.parseDouble(convertUSDToCryptoValue(mEditTextMoney.getAmount())) : 0.0), mDecimalPlaceCrypto, mCurrency);
        } else {
            handleSwapFormatMoneyEditText(true, String.valueOf(!isNewRoleExchangeRate() ? Double.parseDouble(convertCryptoToUSDValue()) : 0.0), mDecimalPlaceCrypto, "USD");
        }
        // New-rule pairs clear the cache and request a zero-amount fee, which refreshes the rate
        // and resets the totals for the new format.
        if (isNewRoleExchangeRate()) {
            mPreAmount = 0;
            setFeeTypeBetweenKKAndCrypto(0);
        }
    }

    /**
     * Multiplies with BigDecimal at unlimited precision; empty input or a zero result returns "0".
     * Non-numeric text makes new BigDecimal throw NumberFormatException, which this method does
     * not catch.
     */
    private String convertUSDToCryptoValue(String amountInput) {
        String value = "0";
        if (!TextUtils.isEmpty(amountInput)) {
            BigDecimal exchangeRate = BigDecimal.valueOf(mExchangeRate);
            BigDecimal bigDecimal = new BigDecimal(amountInput).multiply(exchangeRate, MathContext.UNLIMITED);
            final String convertValue = bigDecimal.toString();
            if (bigDecimal.doubleValue() != 0) {
                value = convertValue;
            }
        }
        return value;
    }

    /**
     * Divides the field's crypto amount by the rate to two decimals, HALF_UP: 0.0021 at 0.00002
     * gives 105.00.
     */
    private String convertCryptoToUSDValue() {
        String decimalsString = "0";
        try {
            if (!TextUtils.isEmpty(mEditTextMoney.getAmount())) {
                BigDecimal exchangeRate = BigDecimal.valueOf(mExchangeRate);
                BigDecimal bigDecimal = new BigDecimal(mEditTextMoney.getAmount());
                BigDecimal cryptoValuesBigDecimal = bigDecimal.divide(exchangeRate, 2, RoundingMode.HALF_UP);
                final String convertValue = cryptoValuesBigDecimal.toString();
                if (cryptoValuesBigDecimal.doubleValue() != 0) {
                    decimalsString = convertValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as division by a zero rate or unparsable text, gives "0", which
            // callers parse as 0.
            decimalsString = "0";
        }
        return decimalsString;
    }

    /**
     * Only the swap control is handled; other clicks are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_swap_between_crypto_usd) {
            handleChangeValueEditText();
        }
    }

    /**
     * Both amount callbacks are empty, so fee updates depend on keyboard hides alone.
     */
    @Override
    public void onAmountChanged(String s) {

    }

    @Override
    public void onAmountCryptoChanged(String s) {

    }
}
