/*
 * Shows a list of payment sources (cards, bank accounts and some fixed extra entries) for one of
 * several flows picked by the KEY_START_FROM argument, and reports the chosen entry to the host
 * activity through NavigationListener. Account lists, country and state data, deletions and crypto
 * balances are requested asynchronously and come back as bus events; the subscriber methods move
 * onto the UI thread before they touch views. Local broadcasts carry keyboard, PIN-error, toast
 * and authentication results. Adding or editing a card first loads the supported countries and,
 * when the US is among them, its states, then opens the add-card screen; an OK result refreshes
 * the list.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.CardListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.DeleteBankAccountEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetAccountEvent;
import com.lantarex.events.GetStateAndCityEvent;
import com.lantarex.events.GetSupportedCountriesEvent;
import com.lantarex.events.LoadCryptoBalanceEvent;
import com.lantarex.events.SetDefaultKashkardEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.CountryItem;
import com.lantarex.item.StateItem;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.AddBankAccountActivity;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.tt.NewCreditCardActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.AccountUtils;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;
import com.lantarex.visipay.webservice.AccountToken;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Acts as the adapter's click listener, so card taps, edit, delete and crypto-balance requests
 * from list rows all come back into this fragment.
 */
public class SelectAKardFragment extends HomeSlideFragmentSupporter implements CardListAdapter.OnCardClickListener {

    public static final String FUNCHNAME = "FN";
    /**
     * Passed to the withdraw screen and checked in onActivityResult, where an OK result finishes
     * the host activity with OK.
     */
    public static final int REQUEST_WITHDRAW = 2222;
    public static final int REQUEST_WIRE_TRANSFER = 3333;
    /**
     * Used for both adding and editing a card, so either screen returning OK triggers the same
     * list refresh.
     */
    public final int REQUEST_ADD_CARD = 3;
    public RecyclerView rvBank;
    public RecyclerView kardListview;
    private View viewListBankCard;
    private ProgressBar mProgress;
    private TextView tvEmptyKard;
    private CardListAdapter topUpViaCardAdapter;
    /**
     * Given to the adapter once in initData; initDataList refills this same list and returns it
     * rather than building a new one.
     */
    private ArrayList<LantaRexAccount> accounts = new ArrayList<>();
    /**
     * Cached after the first successful country fetch, so later add or edit taps skip the network
     * and open the add-card screen at once.
     */
    private ArrayList<CountryItem> countryItems = new ArrayList<>();
    private String mKeyFrom = "";
    /**
     * Position of the US entry in countryItems, or -1; getStateAndCityResponse writes the fetched
     * states into this slot.
     */
    private int indexUS = -1;
    private final int EDIT_CARD = 1;
    private final int ADD_CARD = 0;
    /**
     * Set by the add and edit callbacks just before the country fetch and read in
     * goToAddCardWithCountriesData to choose between add and edit mode.
     */
    private int mRequestEditOrAdd = ADD_CARD;
    private TextView tvDescriptionSelectBank;
    private TextView tvNoticeKYC;
    private View mViewWarningKYC;
    private View mViewListCard;
    /**
     * Token of the bank account being edited, forwarded to the edit screen as "token_value".
     */
    private String tokenValue;

    /**
     * The host activity must implement this; onClickCard routes entries with an account type to
     * onSelectCard and entries without one to onSelectSpecialOptions.
     */
    public interface NavigationListener {
        void onSelectCard(LantaRexAccount account);

        void onSelectSpecialOptions(LantaRexAccount account);
    }

    private BroadcastReceiver mReceiverHideKeyBoard;
    private BroadcastReceiver mReceiverAuthenticationQ5idResult;
    private BroadcastReceiver mReceiverPinTransactionInputted;
    private BroadcastReceiver mReceiverErrorConfirmPIN;
    private BroadcastReceiver mReceiverShowToast;
    /**
     * Set only by the footer tap in the addmoney flow; the two PIN/authentication receivers act
     * only while it is true and clear it before they act, so one tap leads to at most one
     * broadcast-driven navigation.
     */
    private boolean isGenKashKardLoadQr = false;
    /**
     * Account being loaded or withdrawn from, taken from the arguments; initFooter and the
     * addmoney branch of initDataList dereference it without a null check.
     */
    private LantaRexAccount mTargetLantarexAccount;
    private View parent;
    private NavigationListener navigateListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // NavigationListener.
        navigateListener = (NavigationListener) context;
    }


    /**
     * Registers all five receivers; it is called from onCreate and paired with the unregister
     * calls in onDestroy, so the receivers outlive view recreation but not the fragment.
     */
    private void handleBroadcastHideKeyBoard() {
        mReceiverHideKeyBoard = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showKeyBoard(getView(), false);
            }
        };
        registerBroadcast(mReceiverHideKeyBoard, "action_hide_keyboard");

        mReceiverErrorConfirmPIN = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("key_error_message");

                Utils.handleErrorPIN(mContext, message, Constant.isTransactionFinger, getActivity());
            }
        };

        registerBroadcast(mReceiverErrorConfirmPIN, "is_error_confirm_pin");

        mReceiverShowToast = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("KEY_ERROR_MESSAGE_LoadCardInStoreActivity");
                Utils.showToast(mContext, message);
            }
        };

        registerBroadcast(mReceiverShowToast, "KEY_SHOW_TOAST_LoadCardInStoreActivity");

        mReceiverAuthenticationQ5idResult = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores authentication results that were not started by this fragment's footer
                // tap.
                if (isGenKashKardLoadQr) {
                    isGenKashKardLoadQr = false;
                    // This path takes the PIN already held in Constant.transactionPIN, while the
                    // PIN-inputted path below reads it from the broadcast intent.
                    Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN);
                    Utils.goToLoadCashInStore(getActivity(), mTargetLantarexAccount);
                }
            }
        };

        registerBroadcast(mReceiverAuthenticationQ5idResult, "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST");

        mReceiverPinTransactionInputted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isGenKashKardLoadQr) {
                    isGenKashKardLoadQr = false;
                    Utils.handlePINData(intent);
                    Utils.goToLoadCashInStore(getActivity(), mTargetLantarexAccount);
                }
            }
        };
        registerBroadcast(mReceiverPinTransactionInputted, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen before getAccounts runs in onCreateView, or the account-list
        // event could arrive with no subscriber.
        EventBus.getInstance().register(this);
        handleBroadcastHideKeyBoard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_top_up_via_card, container, false);
        tvEmptyKard = parent.findViewById(R.id.tv_no_kards);
        kardListview = parent.findViewById(R.id.wallet_giftkard_listview);
        tvNoticeKYC = parent.findViewById(R.id.tv_notice);
        tvDescriptionSelectBank = parent.findViewById(R.id.tv_description_select_bank);
        mViewWarningKYC = parent.findViewById(R.id.view_warning_kyc);
        mViewListCard = parent.findViewById(R.id.view_list_card);
        viewListBankCard = parent.findViewById(R.id.view_list_bank);
        rvBank = parent.findViewById(R.id.rv_bank);
        mProgress = parent.findViewById(R.id.bar_loading_progress);

        // getArguments() must be non-null and KEY_START_FROM present, because initData calls
        // mKeyFrom.equals and getAccounts switches on it, and both throw on null.
        mKeyFrom = getArguments().getString("KEY_START_FROM");
        mTargetLantarexAccount = getArguments().getParcelable("SelectAKardActivity_KEY_VK_ACCOUNT");

        // Only the donate flow shows the header; the card list is then placed below it, and every
        // other flow hides the header.
        if ("funddirectly".equalsIgnoreCase(mKeyFrom)) {
            TextView titleHeader = parent.findViewById(com.lantarex.greencom.R.id.tv_title_header);
            titleHeader.setText(R.string.msg_select_donate);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.include_header_confirm_purchase);
            mViewListCard.setLayoutParams(layoutParams);
        } else {
            View headerView = parent.findViewById(R.id.include_header_confirm_purchase);
            headerView.setVisibility(View.GONE);
        }

        // The whole tree gets the base face first, and the later calls then set their own faces on
        // specific views inside it.
        Utils.overrideFont(parent, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(parent.findViewById(R.id.tv_top), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvNoticeKYC, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(viewListBankCard, "fonts/Poppins-Medium.ttf");
        initData();
        return parent;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mReceiverHideKeyBoard);
        unregisterBroadcast(mReceiverErrorConfirmPIN);
        unregisterBroadcast(mReceiverShowToast);
        unregisterBroadcast(mReceiverAuthenticationQ5idResult);
        unregisterBroadcast(mReceiverPinTransactionInputted);
        super.onDestroy();
    }

    /**
     * The withdraw flow shows bank accounts in rvBank without dividers, and every other flow uses
     * kardListview; both share one adapter over the accounts list.
     */
    private void initData() {
        mViewListCard.setVisibility(View.VISIBLE);
        topUpViaCardAdapter = new CardListAdapter(getActivity(), accounts, mProgress, this);
        if (mKeyFrom.equals("withdraw")) {
            viewListBankCard.setVisibility(View.VISIBLE);
            topUpViaCardAdapter.isVisibleDivider(false);
            rvBank.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvBank.setAdapter(topUpViaCardAdapter);
        } else {
            kardListview.setVisibility(View.VISIBLE);
            kardListview.setLayoutManager(new LinearLayoutManager(getActivity()));
            kardListview.setAdapter(topUpViaCardAdapter);
        }
        // Starts the asynchronous fetch; the list fills later in gettingAccounts.
        getAccounts();
        // initFooter dereferences mTargetLantarexAccount, so the addmoney and withdraw flows need
        // the account argument.
        if (mKeyFrom.equals("addmoney") || mKeyFrom.equals("withdraw")) {
            initFooter();
        }
    }

    /**
     * Hides the empty-state text, requests the accounts for the current flow, and shows the
     * progress dialog that gettingAccounts dismisses.
     */
    private void getAccounts() {
        tvEmptyKard.setVisibility(View.GONE);
        if ("withdraw".equals(mKeyFrom)) {
            // Withdrawals list only accounts of type "BA", and no payment-type filter is used.
            VisipayController.getUserVisipayAccounts("BA", TAG);
        } else {
            String paymentType = "All";
            // Maps the flow to a server payment type; keys not listed here keep "All". Example:
            // mKeyFrom "payment" with the gift-card flag set sends "PURCHASE_GIFTCARD".
            switch (mKeyFrom) {
                case "payment":
                    if (getArguments() != null && getArguments().getBoolean("SelectAKardActivity_KEY_IS_GIFT_CARD", false)) {
                        paymentType = "PURCHASE_GIFTCARD";
                    } else {
                        paymentType = "PURCHASE_PRODUCT";
                    }
                    break;
                case "funddirectly":
                    paymentType = "FUND_PROJECT";
                    break;
                case "airpay":
                    paymentType = "PAY";
                    break;
                case "addmoney":
                    // For addmoney the filter follows the target account: a "KK" account asks for
                    // "LOAD_KASHKARD", an account that accepts crypto asks for "LOAD_CRYPTO", and
                    // a missing target falls back to "All".
                    if (mTargetLantarexAccount != null && "KK".equals(mTargetLantarexAccount.getAccountType())) {
                        paymentType = "LOAD_KASHKARD";
                    } else if (mTargetLantarexAccount != null && AccountUtils.isAcceptLoadCrypto(mTargetLantarexAccount.getAccountType())) {
                        paymentType = "LOAD_CRYPTO";
                    } else {
                        paymentType = "All";
                    }
                    break;
            }
            Log.d("getUserAccounts", "mKeyFrom = " + mKeyFrom);
            VisipayController.getUserVisipayAccountsByPaymentType(paymentType, TAG);
        }
        commonShowProgressDialog();
    }

    private void initFooter() {
        // The footer stays hidden unless the target is a KashKard; its icon, text and click action
        // then depend on whether the flow is addmoney or withdraw.
        if (AccountUtils.isAccountKashKard(mTargetLantarexAccount.getAccountType())) {
            View footerLayout = parent.findViewById(R.id.footer_layout);
            footerLayout.setVisibility(View.VISIBLE);
            ImageView imgLoadCard = footerLayout.findViewById(R.id.img_temp);
            TextView tvLoadCard = footerLayout.findViewById(R.id.tv_cash);
            TextView tvDescription = footerLayout.findViewById(com.lantarex.greencom.R.id.tv_description);
            if (mKeyFrom.equals("addmoney")) {
                imgLoadCard.setImageDrawable(getActivity().getDrawable(R.drawable.ic_load_card));
                tvDescription.setText(getActivity().getString(R.string.txt_load_this_card_with_cash));

            }
            if (mKeyFrom.equals("withdraw")) {
                imgLoadCard.setImageDrawable(getActivity().getDrawable(R.drawable.icon_withdraw_cash));
                tvDescription.setText(getActivity().getString(R.string.txt_withdraw_this_card_with_cash));
                tvLoadCard.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_15_30));
                tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_12_24));
            }
            Utils.overrideFont(footerLayout, "fonts/Poppins-Medium.ttf");
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens PIN entry for a result; the outcome comes back either through
                    // onActivityResult or through one of the PIN/authentication broadcasts.
                    if (mKeyFrom.equals("addmoney")) {
                        isGenKashKardLoadQr = true;
                        Utils.openConfirmPINWithAuthenticationMethod(SelectAKardFragment.this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN);
                    }
                    if (mKeyFrom.equals("withdraw")) {
                        Utils.goToWithdraw(getActivity(), mTargetLantarexAccount, REQUEST_WITHDRAW);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PIN entry returned OK, so the PIN data is stored and the cash-load screen opens; this
        // path does not check isGenKashKardLoadQr.
        if (resultCode == Activity.RESULT_OK && requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
            Utils.handlePINData(data);
            Utils.goToLoadCashInStore(getActivity(), mTargetLantarexAccount);
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_WITHDRAW) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
            // After a card is added or edited, other screens are told through a broadcast to
            // refresh their card lists, and this list is fetched again.
            if (requestCode == REQUEST_ADD_CARD) {
                sendBroadcast("update_cash_card_list_wallet");
                getAccounts();
            }
        }
    }


    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onIconDefaultClick(LantaRexAccount account) {
        commonShowProgressDialog();
        TaskExecuter.getInstance(mContext).execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onEditBankAccountClick(String tokenValue) {
        // Editing reuses the country-loading chain with EDIT_CARD and the token stored, so
        // goToAddCardWithCountriesData opens the bank screen in edit mode.
        mRequestEditOrAdd = EDIT_CARD;
        this.tokenValue = tokenValue;
        getSupportedCountries();
    }

    @Subscribe
    public void setDefaultkashkard(SetDefaultKashkardEvent event) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // On success the event data becomes the adapter's default KashKard token and the
                // rows are redrawn; on failure the error is shown in a dialog.
                if (event.getStatus()) {
                    topUpViaCardAdapter.setKashkardToken(event.getData().toString());
                    topUpViaCardAdapter.notifyDataSetChanged();
                } else {
                    Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error_message), event.getErrorMessage());
                }
            }
        });
    }

    @Subscribe
    public void gettingAccounts(final GetAccountEvent event) {
        // Events whose filter name does not match are skipped, so replies to another screen's
        // request do not refill this list.
        if (!checkFilterName(event)) {
            return;
        }
        // The bus may deliver on a background thread, so view work is moved to the UI thread; the
        // progress dialog is dismissed on both success and failure.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    renderDataCardList(event.accountTokens);
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    private void renderDataCardList(List<AccountToken> accountToken) {
        // Clearing comes first because initDataList appends to this same list; without it each
        // refresh would duplicate the entries.
        accounts.clear();
        accounts = initDataList(accountToken);

        // The empty text can appear only in flows that add no extra entries. Example: payment with
        // zero tokens still yields one "NEW" entry, so the text stays hidden.
        if (accounts.size() == 0) {
            tvEmptyKard.setVisibility(View.VISIBLE);
        }
        topUpViaCardAdapter.notifyDataSetChanged();
    }

    private ArrayList<LantaRexAccount> initDataList(List<AccountToken> accountTokens) {
        // For a "KK" target the list begins with two entries that have no server token, "ACH via
        // Plaid" and "Wire Transfer", followed by every returned account.
        if ("addmoney".equalsIgnoreCase(mKeyFrom)) {
            boolean isKashKard = "KK".equals(mTargetLantarexAccount.getAccountType());
            if (isKashKard) {
                LantaRexAccount bankTransfer = new LantaRexAccount();
                bankTransfer.setAccountType("ACH via Plaid");

                LantaRexAccount wireTransfer = new LantaRexAccount();
                wireTransfer.setAccountType("Wire Transfer");
                accounts.add(bankTransfer);
                accounts.add(wireTransfer);
            }
            for (AccountToken accountToken : accountTokens) {
                LantaRexAccount account = accountToken.getLantaRexAccount();
                accounts.add(account);
            }
            return accounts;
        }

        // In these card-payment flows a final "NEW" entry, labelled with the add-new-credit-card
        // string, is appended after the real accounts.
        if ("payment".equalsIgnoreCase(mKeyFrom) || mKeyFrom.equalsIgnoreCase("airpay")
                || mKeyFrom.equalsIgnoreCase("funddirectly")) {
            for (AccountToken accountToken : accountTokens) {
                LantaRexAccount account = accountToken.getLantaRexAccount();

                // Davinci credit cards are not offered for airpay
                if ("CC".equalsIgnoreCase(account.getAccountType())
                        && account.isDavinciCard()
                        && mKeyFrom.equalsIgnoreCase("airpay")) {
                } else {
                    accounts.add(account);
                }
            }
            LantaRexAccount account = new LantaRexAccount();
            account.setState(mContext.getString(R.string.label_add_new_credit_card));
            account.setAccountType("NEW");
            accounts.add(account);
            return accounts;
        }

        // Other flows, withdraw included, list every returned account unchanged.
        for (AccountToken accountToken : accountTokens) {
            LantaRexAccount account = accountToken.getLantaRexAccount();
            accounts.add(account);
        }

        if ("withdraw".equalsIgnoreCase(mKeyFrom)) {
            // Checked before the "NEW" entry is added, so the description shows only when at least
            // one real bank account came back; with zero tokens the list is just [NEW] and the
            // description stays hidden.
            if (accounts.size() > 0) {
                tvDescriptionSelectBank.setVisibility(View.VISIBLE);
            }

            LantaRexAccount lantaRexAccount = new LantaRexAccount();
            lantaRexAccount.setState(mContext.getString(R.string.txt_new_bank_account));
            lantaRexAccount.setAccountType("NEW");
            accounts.add(lantaRexAccount);
        }
        return accounts;

    }

    @Override
    public void OnAddNewCardClick(View v) {
        mRequestEditOrAdd = ADD_CARD;
        getSupportedCountries();
    }

    @Override
    public void OnDeleteCardClick(LantaRexAccount lantaRexAccount) {
        commonShowProgressDialog();
        VisipayController.deleteBankAccount(lantaRexAccount.getTokenValue(), lantaRexAccount.getAccountType());
    }

    @Override
    public void getViewCryptoCard(LantaRexAccount lantaRexAccount, int position) {
        VisipayController.loadCryptoBalance(lantaRexAccount, position, TAG);
    }

    @Override
    public void onClickCard(LantaRexAccount item) {
        // Clicks that arrive before onAttach or without a listener are dropped.
        if (navigateListener == null) {
            return;
        }
        // Every entry built in initDataList has a non-empty type, "NEW" and the two transfer
        // entries included, so those go to onSelectCard as well.
        if (!TextUtils.isEmpty(item.getAccountType())) {
            navigateListener.onSelectCard(item);
        } else {
            navigateListener.onSelectSpecialOptions(item);
        }
    }

    @Subscribe
    public void deleteBankAccount(DeleteBankAccountEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a successful delete the list is fetched again rather than removing the row
                // locally; a failure shows the server message.
                if (event.getStatus()) {
                    Utils.showToast(mContext, R.string.delete_successful);
                    getAccounts();
                } else {
                    showAlertDialogNoTitle(event.getErrorMessage());
                }

                commonDismissProgressDialog();
            }
        });
    }

    @Subscribe
    public void responseLoadCryptoBalance(LoadCryptoBalanceEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        // Exceptions from updating the balance are caught and printed, so a bad balance reply does
        // not crash the UI thread.
        getActivity().runOnUiThread(() -> {
            try {
                handleResponseLoadCryptoBalance(event, topUpViaCardAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //--------------------- Add new card ------------------------------------------
    private void getSupportedCountries() {
        // With countries cached the add-card screen opens at once; otherwise the progress dialog
        // stays up through both the country and the state requests.
        if (countryItems.size() > 0) {
            goToAddCardWithCountriesData();
        } else {
            commonShowProgressDialog();
            LantarexController.getSupportedCountriesNew(TAG);
        }
    }

    @Subscribe
    public void getSupportedCountriesResponse(final GetSupportedCountriesEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful reply replaces the cache and moves on to the US state lookup; a
                // failure dismisses the progress dialog and shows the error.
                if (event.getStatus()) {
                    if (event.getCountryList() != null) {
                        countryItems = event.getCountryList();
                        getSupportedStateForUS();
                    }
                } else {
                    commonDismissProgressDialog();
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    private void getSupportedStateForUS() {
        // Finds the first country whose abbreviation equals "US" ignoring case. Example: [CA, us,
        // MX] gives 1; a list without it gives -1.
        indexUS = IntStream.range(0, countryItems.size())
                .filter(i -> countryItems.get(i).getAbbreviation().equalsIgnoreCase("US"))
                .findFirst()
                .orElse(-1);
        // States are requested only when the US is present; otherwise the add-card screen opens
        // with countries alone.
        if (indexUS != -1) {
            LantarexController.getSupportedStateAndCityList(countryItems.get(indexUS).getId(), 1, TAG);
        } else {
            commonDismissProgressDialog();
            goToAddCardWithCountriesData();
        }
    }

    @Subscribe
    public void getStateAndCityResponse(final GetStateAndCityEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The add-card screen opens even if the state request failed; only on success are
                // the states stored on the US entry.
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    ArrayList<StateItem> stateItemList = event.getStateItems();
                    countryItems.get(indexUS).setStateList(stateItemList);
                }
                goToAddCardWithCountriesData();
            }
        });
    }

    private void goToAddCardWithCountriesData() {
        Intent intent;
        // Card-payment flows open the credit-card screen and withdraw opens the bank-account
        // screen in add or edit mode; for any other flow, addmoney included, nothing opens.
        if ("payment".equalsIgnoreCase(mKeyFrom) || "airpay".equalsIgnoreCase(mKeyFrom)
                || "funddirectly".equalsIgnoreCase(mKeyFrom)) {
            intent = new Intent(getActivity(), NewCreditCardActivity.class);
        } else if ("withdraw".equalsIgnoreCase(mKeyFrom) && mRequestEditOrAdd == ADD_CARD) {
            intent = new Intent(getActivity(), AddBankAccountActivity.class);
        } else if ("withdraw".equalsIgnoreCase(mKeyFrom) && mRequestEditOrAdd == EDIT_CARD) {
            intent = new Intent(getActivity(), AddBankAccountActivity.class);
            intent.putExtra("is_edit", true);
            intent.putExtra("token_value", tokenValue);
        } else {
            return;
        }
        intent.putParcelableArrayListExtra("country_data", countryItems);

        // Both screens return under REQUEST_ADD_CARD, so an OK result reaches the refresh branch
        // in onActivityResult.
        startActivityForResult(intent, REQUEST_ADD_CARD);
    }
}
