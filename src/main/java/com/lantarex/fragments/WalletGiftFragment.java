/*
 * Shows the user's wallet cards in a list, lets the user filter them by type, and starts the
 * screens for adding, opening, editing and deleting cards. On start, one request fetches the
 * active crypto currencies and another fetches the accounts for the current filter. Both answers
 * arrive as event-bus callbacks, and the list is only drawn once both have arrived. Adding a card
 * may first send the user through a KYC check, then resume through onActivityResult. Adding a
 * credit card or bank account first loads the supported countries and the US states, then opens
 * the form. Server replies are moved to the UI thread, and failures are posted as messages to the
 * base class handler.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.CardListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.DeleteBankAccountEvent;
import com.lantarex.events.DeleteCreditCardEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetListActiveCryptoCurrenciesEvent;
import com.lantarex.events.GetStateAndCityEvent;
import com.lantarex.events.GetStatusKYCEvent;
import com.lantarex.events.GetStatusKYCInfoEvent;
import com.lantarex.events.GetStatusPremiumMasterCardCreationEvent;
import com.lantarex.events.GetSupportedCountriesEvent;
import com.lantarex.events.GetLantarexAccountEvent;
import com.lantarex.events.LoadCryptoBalanceEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.CountryItem;
import com.lantarex.item.StateItem;
import com.lantarex.item.VSKard;
import com.lantarex.mvvm.view.activity.PremiumMasterCardDetailActivity;
import com.lantarex.mvvm.view.activity.LatestTransactionsActivity;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.AddBankAccountActivity;
import com.lantarex.tt.AddKashKardActivity;
import com.lantarex.tt.AddWalletAccountActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MasterCardPolicyActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.NewCreditCardActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.SelectTradedKardShare;
import com.lantarex.tt.WalletGiftKashKardDetailActivity;
import com.lantarex.utility.CallbackKYCVerified;
import com.lantarex.utility.CallbackStartVerificationKYC;
import com.lantarex.utility.CallbackViewKYCStatusInfo;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

public class WalletGiftFragment extends HomeSlideFragmentSupporter implements View.OnClickListener, CardListAdapter.OnCardClickListener {
    /**
     * What codes for messages sent through mHandler and handled in processHandlerMessage; the base
     * class then also sees each message.
     */
    private static final int POST_LOADING_ERROR = 1;
    private static final int POST_NETWORK_ERROR = 2;
    private static final int POST_GIVE_FRIEND = 3;
    private static final int POST_DELETE_CREDIT = 4;
    private static final int POST_MSG_GET_KASHKARD_TOKEN = 5;
    private static final int POST_MSG_DISMISS_PROGRESS = 6;
    /**
     * Boolean argument read in onCreate; when true, onCreateView opens the add-card dialog right
     * after the first load starts.
     */
    public static final String KEY_ADD_NEW_CARD = "key_add_new_card";

    /**
     * Activity request codes; both go through the same onActivityResult switch as the KYC codes
     * below.
     */
    private static final int REQUEST_GIVE_FRIEND = 0;
    private static final int REQUEST_ADD_CARD = 1;

    /**
     * Not an activity request code: like REQUEST_ADD_CREDIT and REQUEST_ADD_BANK, it is a value
     * for mRequestGetCountries and picks which form goToAddCardWithCountriesData opens.
     */
    public static int REQUEST_EDIT_BANK = 3;

    public RecyclerView giftListview;
    private View viewListCard;
    private View viewGetVerification;
    private ProgressBar mProgress;
    private TextView txtEmptyGiftKard, tvNoticeKYC, tvDescriptionPrepaidMastercard, tvGetKYC;
    private NavigationStateRelativeLayout giftLayout;
    private CardListAdapter giftAdapter;
    PopupWindow mPopupMenu;
    private View parent;
    private BroadcastReceiver mainReceiver;
    private RelativeLayout popup;
    private TextView creditDelete;
    private ImageView filterImg;
    private BroadcastReceiver initUIKYCReceiver;
    private BroadcastReceiver createMastercardReceiver;

    /**
     * Request codes passed to the KYC screen. On RESULT_OK, onActivityResult resumes the add
     * action that was interrupted. They share one switch with REQUEST_GIVE_FRIEND (0) and
     * REQUEST_ADD_CARD (1), and with the base class's REQUEST_PAY (9999), so all must differ.
     */
    private final int REQUEST_ADD_MASTER_CARD = 4444, REQUEST_ADD_BTC_CARD = 8888,
            REQUEST_ADD_ETH_CARD = 7777, REQUEST_ADD_7UT_CARD = 6666, REQUEST_ADD_PREMIUM_MC_CARD = 5555;
    /**
     * Values for mRequestGetCountries, not request codes for startActivityForResult, so matching
     * REQUEST_ADD_CARD (1) numerically does not clash; 0 in that field means no form is pending.
     */
    private final int REQUEST_ADD_CREDIT = 1, REQUEST_ADD_BANK = 2;
    public static final String ERROR_TOKEN_NOT_EXIST = "token_not_exist";
    public static final String ERROR_CANNOT_DELETE_KASH_KARD = "can_not_delete_kash_kard";

    /**
     * Token of the bank account being edited, kept from onEditBankAccountClick until
     * goToAddCardWithCountriesData puts it on the edit intent after the countries have loaded.
     */
    private String tokenValue = "";

    @Override
    public View onCreateView(LayoutInflater Inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = Inflater.inflate(R.layout.wallet_gift_layout, container, false);
        mProgress = parent.findViewById(R.id.bar_loading_progress);
        txtEmptyGiftKard = (TextView) parent.findViewById(R.id.wallet_gift_kard_show_result);
        giftListview = parent.findViewById(R.id.wallet_giftkard_listview);
        viewListCard = parent.findViewById(R.id.gift_content_layout);
        viewGetVerification = parent.findViewById(R.id.view_verify_kyc);
        tvNoticeKYC = parent.findViewById(R.id.tv_notice);
        tvDescriptionPrepaidMastercard = parent.findViewById(R.id.tv_description);
        tvGetKYC = parent.findViewById(R.id.tv_get_kyc);

        giftLayout = (NavigationStateRelativeLayout) parent.findViewById(R.id.wallet_gift_kard_menu);
        giftLayout.setChecked(true);
        popup = parent.findViewById(R.id.popup_holder);
        creditDelete = (TextView) parent.findViewById(R.id.delete);


        popup.setOnClickListener(this);
        tvGetKYC.setOnClickListener(this);
        creditDelete.setOnClickListener(this);
        parent.findViewById(R.id.give_friend).setOnClickListener(this);
        parent.findViewById(R.id.transaction).setOnClickListener(this);
        parent.findViewById(R.id.edit_layout).setOnClickListener(this);
        parent.findViewById(R.id.fund_layout).setOnClickListener(this);
        parent.findViewById(R.id.cancel).setOnClickListener(this);
        // The description text has a placeholder that is filled with the app name.
        tvDescriptionPrepaidMastercard.setText(String.format(getString(R.string.description_using_prepaid_mastercard), getString(R.string.app_name)));

        // The adapter must exist before loadData, because the load responses fill accounts and
        // then notify giftAdapter.
        initAdapter();
        Utils.overrideFont(parent, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(tvNoticeKYC, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvDescriptionPrepaidMastercard, "fonts/Poppins-Italic.ttf");

        // onCreate has already run, so isAddNewCard already holds the value from the arguments
        // when it is checked below.
        loadData();
        if (isAddNewCard) {
            showDialogAddCard();
        }
        return parent;
    }

    /**
     * Shows the progress and starts both requests that handleShowListCard waits on: the active
     * crypto currencies and the accounts for mFilter. The KYC broadcast receiver calls this again
     * to rebuild the whole view.
     */
    private void loadData() {
        viewListCard.setVisibility(View.VISIBLE);

        commonShowProgressDialog();
        VisipayController.getListActiveCryptoCurrencies(true, TAG);
        loadCardByType(true);
    }

    /**
     * Builds the adapter only once. The accounts list is created here and given to the adapter;
     * later code changes that same list in place and then calls notifyDataSetChanged, instead of
     * passing a new list.
     */
    private void initAdapter() {
        if (giftAdapter == null) {
            accounts = new ArrayList<>();
            giftAdapter = new CardListAdapter(getActivity(), accounts, mProgress, this);
            giftAdapter.setOnCardClickListener(this);
            giftListview.setLayoutManager(new LinearLayoutManager(getActivity()));
            giftListview.setAdapter(giftAdapter);
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the @Subscribe handlers below. The matching unregister is in onDestroy, so
        // every response that arrives between the two reaches this fragment.
        EventBus.getInstance().register(this);

        ((MainNewActivity) getActivity()).setTitleMain(getString(R.string.navi_title_wallet));
        ((MainNewActivity) getActivity()).showArrowBack(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isAddNewCard = bundle.getBoolean(KEY_ADD_NEW_CARD, false);
        }
        // Reloads the list without a progress dialog when any of the three cash-card broadcasts
        // below arrives.
        mainReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadCardByType(false);
            }
        };
        // On the level-2 verification broadcast, redoes the full loadData, including the crypto
        // currency request.
        initUIKYCReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
        createMastercardReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Utils.goToMainActivity(mContext);
            }
        };
        // Each receiver registered here is unregistered in onDestroy; all three must stay paired.
        registerBroadcast(mainReceiver, new ArrayList<>(Arrays.asList("notification_redeem_cash_card", "notification_redeem_cash_card_gift_card", "update_cash_card_list_wallet")));
        registerBroadcast(initUIKYCReceiver, "update_ui_verify_lv2");
        registerBroadcast(createMastercardReceiver, "FLAG_CREATE_MASTER_CARD");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();
    }

    public WalletGiftFragment() {
        super();

        // "All" is the filter for the first load, and it is the only filter that adds the add-card
        // entry in handleShowListCard.
        this.mFilter = "All";
        isAddNewCard = false;
        isFilterMasterCard = false;
        isFilterCreditCard = false;
        // Master card adding starts out allowed. updateStatusMasterCard turns it off once a
        // Davinci card is in the account list, which hides that dialog option and shows the
        // prepaid description.
        ENABLE_MASTER_CARD_FEATURE = true;
        ENABLE_PREMIUM_MASTER_CARD_FEATURE = false;
    }


    /**
     * Runs each message posted to mHandler. Every error path dismisses the progress, and the load
     * errors also stop the swipe refresh, so the screen never stays in a loading state after a
     * failure.
     */
    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case POST_LOADING_ERROR:
                Utils.showToast(MyApplication.instance, MyApplication.instance.getResources()
                        .getString(R.string.error_message));
                commonDismissProgressDialog();
                refreshCompleted();
                break;
            case POST_NETWORK_ERROR:
                commonDismissProgressDialog();
                Utils.showToast(MyApplication.instance, R.string.network_problem);
                refreshCompleted();
                break;
            case POST_GIVE_FRIEND:
                commonDismissProgressDialog();
                // arg1 == 1 means success; any other value, including the default 0, shows the
                // error toast.
                if (msg.arg1 == 1) {
                    Utils.showToast(MyApplication.instance, mContext.getResources()
                            .getString(R.string.msg_success));
                } else {
                    Utils.showToast(MyApplication.instance, R.string.error_message);
                }
                break;
            case POST_DELETE_CREDIT:
                commonDismissProgressDialog();
                if (msg.arg1 == 1) {
                    Utils.showToast(MyApplication.instance, mContext.getResources()
                            .getString(R.string.msg_delete_credit_success));
                    // A successful delete reloads the current filter so the removed card
                    // disappears from the list.
                    loadCardByType(true);
                } else {
                    Utils.showToast(MyApplication.instance, mContext.getResources()
                            .getString(R.string.msg_delete_credit_fail));
                }
                break;
            case POST_MSG_GET_KASHKARD_TOKEN:
                listViewLoading();
                break;
            case POST_MSG_DISMISS_PROGRESS:
                commonDismissProgressDialog();
                break;
            default:
                break;
        }
        super.processHandlerMessage(msg);
    }

    /**
     * Finishes a load: hides the progress and the refresh spinner, and shows the empty message
     * only when accounts has no items. It then selects the last item, which under the All filter
     * is the add-card entry. With an empty list the selected index passed is -1.
     */
    private void listViewLoading() {
        commonDismissProgressDialog();
        refreshCompleted();
        if (accounts.size() == 0) {
            txtEmptyGiftKard.setVisibility(View.VISIBLE);
        } else {
            txtEmptyGiftKard.setVisibility(View.GONE);
        }
        if (giftAdapter != null) {
            giftAdapter.SelectItem(accounts.size() - 1);
            giftAdapter.notifyDataSetChanged();
        }
        // ENABLE_MASTER_CARD_FEATURE is false only after a Davinci card was found, so the prepaid
        // Mastercard description appears once the user holds one.
        if (!ENABLE_MASTER_CARD_FEATURE)
            tvDescriptionPrepaidMastercard.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the add-card dialog. Each option dismisses the dialog first. Crypto, Master and
     * Premium options pass through needToVerifyKYC, which may end the click and open the KYC
     * screen with the option's request code; onActivityResult then resumes the same action. Credit
     * card and bank account instead load countries before opening their forms.
     */
    public void showDialogAddCard() {
        hideKeyBoard();
        Dialog mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(R.layout.dialog_add_card);
        LinearLayout layoutEthCard = mDialog.findViewById(R.id.ll_add_eth_card);
        LinearLayout layoutBtcCard = mDialog.findViewById(R.id.ll_add_btc_card);
        LinearLayout layoutBankAccount = mDialog.findViewById(R.id.ll_add_bank_account);
        LinearLayout layoutCreditCard = mDialog.findViewById(R.id.ll_add_credit_card);
        LinearLayout layoutMasterCard = mDialog.findViewById(R.id.ll_add_master_card);
        LinearLayout layout7utCoinCard = mDialog.findViewById(R.id.ll_add_7ut_coin_card);
        LinearLayout layoutPremiumMasterCard = mDialog.findViewById(R.id.ll_add_premium_master_card);
        ((TextView) mDialog.findViewById(R.id.tv_add_master_card)).setText(String.format(
                getResources().getString(R.string.add_master_card),
                getResources().getString(R.string.app_name)
        ));
        // Tapping the dialog's root layout, the area around the options, closes it.
        mDialog.findViewById(R.id.rl_dialog_add_card).setOnClickListener(view -> mDialog.dismiss());
        mDialog.findViewById(R.id.tv_add_kash_kard).setOnClickListener(view -> {
            mDialog.dismiss();
            Intent intent = new Intent(getActivity(), AddKashKardActivity.class);
            // Kash Kard adding skips the KYC check, and its result comes back as REQUEST_ADD_CARD,
            // which reloads the list.
            startActivityForResult(intent, REQUEST_ADD_CARD);
        });
        layoutEthCard.setVisibility(Constant.SHOW_ETH_FEATURE ? View.VISIBLE : View.GONE);
        layoutBtcCard.setVisibility(Constant.SHOW_BTC_FEATURE ? View.VISIBLE : View.GONE);
        layoutBankAccount.setVisibility(View.VISIBLE);
        layoutCreditCard.setVisibility(Constant.SHOW_CREDIT_CARD_FEATURE ? View.VISIBLE : View.GONE);
        // Shown only when both the build flag and this fragment's flag allow it; the fragment flag
        // turns off once a Davinci card is in the list.
        layoutMasterCard.setVisibility(ENABLE_MASTER_CARD_FEATURE && Constant.ALLOW_CREATE_DAVINCI_MASTER_CARD ? View.VISIBLE : View.GONE);
        layout7utCoinCard.setVisibility(Constant.SHOW_7UT_COIN_CARD_FEATURE ? View.VISIBLE : View.GONE);
        mDialog.findViewById(R.id.tv_add_eth_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (needToVerifyKYC(REQUEST_ADD_ETH_CARD)) return;
                addDigitalCard(AddWalletAccountActivity.TYPE_ETH_CARD);
            }
        });
        mDialog.findViewById(R.id.tv_add_btc_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (needToVerifyKYC(REQUEST_ADD_BTC_CARD)) return;
                addDigitalCard(AddWalletAccountActivity.TYPE_BTC_CARD);
            }
        });
        mDialog.findViewById(R.id.tv_add_7ut_coin_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (needToVerifyKYC(REQUEST_ADD_7UT_CARD)) return;
                addDigitalCard(AddWalletAccountActivity.TYPE_7UT_COIN_CARD);
            }
        });
        mDialog.findViewById(R.id.tv_add_credit_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Records which form to open, since the country data may arrive later through the
                // event handlers.
                mRequestGetCountries = REQUEST_ADD_CREDIT;
                getSupportedCountries();
            }
        });
        mDialog.findViewById(R.id.tv_add_bank_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mRequestGetCountries = REQUEST_ADD_BANK;
                getSupportedCountries();
            }
        });
        ((TextView) mDialog.findViewById(R.id.tv_add_master_card)).setText(String.format(getString(R.string.add_master_card), getString(R.string.app_name)));
        mDialog.findViewById(R.id.tv_add_master_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (needToVerifyKYC(REQUEST_ADD_MASTER_CARD)) return;
                goToPolicyScreen();
            }
        });
        String alertAllowVerifyKYCInUS;
        String alertPremiumMastercard;

        //region handle show view add card Premium Mastercard with different app
        if (Utils.isGreencomApp()) {

            //greenpay must be verify in US only
            alertAllowVerifyKYCInUS = getString(R.string.msg_greenpay_card_valid_in_us);
            alertPremiumMastercard = String.format(
                    getString(R.string.txt_add_something_card),
                    getString(R.string.txt_greenpay)
            );

            mDialog.findViewById(R.id.tv_add_premium_master_card).setVisibility(View.GONE);
        } else {

            //prime trust must be verify in US only
            alertAllowVerifyKYCInUS = getString(R.string.msg_prime_trust_valid_in_us);
            alertPremiumMastercard = String.format(
                    getString(R.string.txt_add_premium_master_card), getString(R.string.app_name)
            );
        }
        //endregion

        ((TextView) mDialog.findViewById(R.id.tv_add_premium_master_card)).setText(alertPremiumMastercard);
        mDialog.findViewById(R.id.tv_add_premium_master_card).setOnClickListener(view -> {
            mDialog.dismiss();
            if (needToVerifyKYC(REQUEST_ADD_PREMIUM_MC_CARD)) return;

            // Premium cards can only be created for a profile whose country is US, compared
            // without case; other users see the app-specific US-only alert chosen above.
            if (Constant.defaultProfile.getCountry().equalsIgnoreCase("US")) {
                OpenActivityUtils.goToCreatePremiumMasterCardActivity((requireActivity()));
            } else {
                showAlertDialogError(alertAllowVerifyKYCInUS);
            }

        });
        mDialog.setCancelable(true);
        mDialog.show();
    }

    /**
     * Returns true when the user is not KYC-verified and the fragment is attached; in that case it
     * has already opened the KYC screen with requestCode, so the caller must stop. When the
     * activity is null it returns false and the caller goes ahead without the check.
     */
    private boolean needToVerifyKYC(int requestCode) {
        //check user Verified
        if (!Utils.isKYCVerified() && getActivity() != null) {
            Utils.openCheckKYCScreen(this, getResources().getString(R.string.msg_get_kyc_verification), requestCode);
            return true;
        }
        return false;
    }

    /**
     * add card to wallet
     */
    private void addDigitalCard(String type) {
        // The card type constant is used as the extra's name with an empty value, not as its
        // value.
        Intent intent = new Intent(getActivity(), AddWalletAccountActivity.class);
        intent.putExtra(type, "");
        startActivityForResult(intent, REQUEST_ADD_CARD);
    }

    /**
     * event on add new card click
     */
    @Override
    public void OnAddNewCardClick(View view) {
        showDialogAddCard();
    }

    /**
     * Account type "BA" deletes a bank account; every other type goes through the credit card
     * delete. The result arrives in deleteBankAccount or deleteCreditCard, which dismiss the
     * progress shown here.
     */
    @Override
    public void OnDeleteCardClick(LantaRexAccount account) {
        commonShowProgressDialog();
        if (account.getAccountType().equals("BA")) {
            VisipayController.deleteBankAccount(account.getTokenValue(), account.getAccountType());
        } else {
            VisipayController.deleteCreditCard(account.getTokenValue());
        }
    }

    @Override
    public void getViewCryptoCard(LantaRexAccount lantaRexAccount, int position) {
        // The position is sent with the request so the balance response can be matched to its row.
        VisipayController.loadCryptoBalance(lantaRexAccount, position, TAG);
    }

    /**
     * Davinci cards open the transactions screen, "MC" accounts (any case) open the premium card
     * detail with their token, and all others open the Kash Kard detail. Every branch also passes
     * the account as EXTRA_STREAM.
     */
    @Override
    public void onClickCard(LantaRexAccount item) {
        Intent intent;
        if (item.isDavinciCard()) {
            intent = new Intent(mContext, LatestTransactionsActivity.class);
        } else if ("MC".equalsIgnoreCase(item.getAccountType())) {
            intent = new Intent(mContext, PremiumMasterCardDetailActivity.class);
            intent.putExtra("token", item.getTokenValue());
        } else {
            intent = new Intent(mContext, WalletGiftKashKardDetailActivity.class);
        }
        intent.putExtra(Intent.EXTRA_STREAM, item);
        mContext.startActivity(intent);
    }

    @Override
    public void onIconDefaultClick(LantaRexAccount account) {
        commonShowProgressDialog();

        TaskExecuter.getInstance(mContext).execute(() -> {
        });
    }

    @Override
    public void onEditBankAccountClick(String tokenValue) {
        // Saves the mode and token now, because the edit form opens only after the countries, and
        // possibly the US states, have loaded.
        mRequestGetCountries = REQUEST_EDIT_BANK;
        this.tokenValue = tokenValue;
        getSupportedCountries();
    }

    @Subscribe
    public void responseLoadCryptoBalance(LoadCryptoBalanceEvent event) {
        // Exceptions from applying the balance are caught and printed, so a bad response does not
        // crash the UI thread.
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(() -> {
            try {
                handleResponseLoadCryptoBalance(event, giftAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Subscribe
    public void deleteBankAccount(DeleteBankAccountEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful delete reloads with progress; a failure shows the server's message
                // without a title. The progress is dismissed in both cases.
                if (event.getStatus()) {
                    Utils.showToast(mContext, R.string.delete_successful);
                    loadCardByType(true);
                } else {
                    showAlertDialogNoTitle(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    @Subscribe
    public void deleteCreditCard(DeleteCreditCardEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // Status true with status id 1 means the server refused the delete; this shows
                    // the can-not-delete alert and does not reload.
                    if (event.getStatusId() == 1) {
                        Utils.showAlertDialog(
                                mContext,
                                getResources().getString(R.string.text_error),
                                getResources().getString(R.string.can_not_delete_kash_kard)
                        );
                    } else {
                        Utils.showToast(mContext, R.string.delete_successful);
                        loadCardByType(true);
                    }
                } else {
                    Utils.showToast(mContext, mContext.getResources()
                            .getString(R.string.msg_delete_credit_fail));
                }
                commonDismissProgressDialog();
            }
        });
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Opens the filter menu below v. Items for features turned off in Constant are hidden. Every
     * item routes to onClick, and loadCardByType closes the popup before it reloads.
     */
    public void onClickWalletFilter(View v) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        hideKeyBoard();
        View _View = inflater.inflate(R.layout.kards_filter_popup, null);
        mPopupMenu = new PopupWindow(_View);
        mPopupMenu.setWindowLayoutMode(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupMenu.setOutsideTouchable(true);
        mPopupMenu.setFocusable(true);
        mPopupMenu.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.transparent)));

        ((TextView) _View.findViewById(R.id.menu_master_card)).setText(String.format(getString(R.string.txt_master_card), getString(R.string.app_name)));
        if (!Constant.SHOW_ETH_FEATURE) {
            _View.findViewById(R.id.menu_eth_kard).setVisibility(View.GONE);
        }

        if (!Constant.SHOW_BTC_FEATURE) {
            _View.findViewById(R.id.menu_btc_card).setVisibility(View.GONE);
        }
        if (!Constant.SHOW_CREDIT_CARD_FEATURE) {
            _View.findViewById(R.id.menu_credit_card).setVisibility(View.GONE);
        }
        if (!Constant.SHOW_7UT_COIN_CARD_FEATURE) {
            _View.findViewById(R.id.menu_zeven_coin_card).setVisibility(View.GONE);
        }

        _View.findViewById(R.id.menu_all).setOnClickListener(this);
        _View.findViewById(R.id.menu_eth_kard).setOnClickListener(this);
        _View.findViewById(R.id.menu_credit_card).setOnClickListener(this);
        _View.findViewById(R.id.menu_kash_card).setOnClickListener(this);
        _View.findViewById(R.id.menu_bank_card).setOnClickListener(this);
        _View.findViewById(R.id.menu_btc_card).setOnClickListener(this);
        _View.findViewById(R.id.menu_master_card).setOnClickListener(this);
        _View.findViewById(R.id.menu_zeven_coin_card).setOnClickListener(this);

        mPopupMenu.showAsDropDown(v);
    }

    /**
     * Handles the card action popup, the filter items and the KYC button. Each filter clears both
     * filter flags, sets mFilter to the server code, and reloads with progress.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                popup.setVisibility(View.GONE);
                break;

            case R.id.edit_layout:
                giftAdapter.getItem(giftAdapter.getSelectedPosition());
                popup.setVisibility(View.GONE);
                break;

            case R.id.transaction:
                giftAdapter.getItem(giftAdapter.getSelectedPosition());
                popup.setVisibility(View.GONE);
                break;

            case R.id.give_friend:
                Intent inte = new Intent(getActivity(), SelectTradedKardShare.class);
                inte.putExtra("SelectTradedKardShareEXTRA_TITLE", "Give to a friend");
                inte.putExtra("extramultichoice", false);
                startActivityForResult(inte, REQUEST_GIVE_FRIEND);
                popup.setVisibility(View.GONE);
                break;
            case R.id.cancel:
                popup.setVisibility(View.GONE);
                break;

            case R.id.menu_all:
                resetFilter();
                mFilter = "All";
                loadCardByType(true);
                break;

            case R.id.menu_credit_card:
                resetFilter();
                // Credit card and master card filters both send "CC"; only the local flag set
                // after resetFilter tells them apart.
                isFilterCreditCard = true;
                mFilter = "CC";
                loadCardByType(true);
                break;
            case R.id.menu_master_card:
                resetFilter();
                isFilterMasterCard = true;
                mFilter = "CC";
                loadCardByType(true);
                break;

            case R.id.menu_kash_card:
                resetFilter();
                mFilter = "KK";
                loadCardByType(true);
                break;
            case R.id.menu_eth_kard:
                resetFilter();
                mFilter = "ETH";
                loadCardByType(true);
                break;
            case R.id.menu_btc_card:
                resetFilter();
                mFilter = "BTC";
                loadCardByType(true);
                break;
            case R.id.menu_bank_card:
                resetFilter();
                mFilter = "BA";
                loadCardByType(true);
                break;
            case R.id.menu_zeven_coin_card:
                resetFilter();
                mFilter = "ZVC";
                loadCardByType(true);
                break;
            case R.id.fund_layout:
                break;
            case R.id.tv_get_kyc:
                // Starts the KYC status chain: responseStatusKYC, then possibly
                // responseStatusKYCInfo.
                getStatusKYC();

                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act. For the KYC codes, this resumes the add action that needed
        // verification, while REQUEST_ADD_PREMIUM_MC_CARD does nothing more.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GIVE_FRIEND:
                    ArrayList<VSKard> selectedList =
                            data.getParcelableArrayListExtra("extraresultkardchoice");

                    // An empty or missing selection ends here before any progress is shown.
                    if (selectedList == null || selectedList.isEmpty()) {
                        return;
                    }
                    VSKard receiveKard = selectedList.get(0);
                    commonShowProgressDialog();
                    // Posts POST_GIVE_FRIEND from the background task, so processHandlerMessage
                    // dismisses the progress shown above.
                    TaskExecuter.getInstance(mContext).execute(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = mHandler.obtainMessage(POST_GIVE_FRIEND);
                            mHandler.sendMessage(msg);
                        }
                    });

                    break;
                case REQUEST_ADD_CARD:
                    // Reload the card list
                    loadCardByType(true);
                    break;
                case REQUEST_ADD_BTC_CARD:
                    addDigitalCard(AddWalletAccountActivity.TYPE_BTC_CARD);
                    break;
                case REQUEST_ADD_ETH_CARD:
                    addDigitalCard(AddWalletAccountActivity.TYPE_ETH_CARD);
                    break;
                case REQUEST_ADD_7UT_CARD:
                    addDigitalCard(AddWalletAccountActivity.TYPE_7UT_COIN_CARD);
                    break;
                case REQUEST_ADD_PREMIUM_MC_CARD:
                    break;
                case REQUEST_ADD_MASTER_CARD:
                    this.goToPolicyScreen();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registrations in onCreate; without it the bus and receivers would keep
        // calling a destroyed fragment.
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mainReceiver);
        unregisterBroadcast(initUIKYCReceiver);
        unregisterBroadcast(createMastercardReceiver);
        super.onDestroy();
    }

    /**
     * Called before every filter choice so at most one of the two flags is set.
     */
    private void resetFilter() {
        isFilterMasterCard = false;
        isFilterCreditCard = false;

    }

    /**
     * Closes an open filter popup, optionally shows progress, and requests the accounts for
     * mFilter. The answer comes back in gettingAccounts.
     */
    private void loadCardByType(boolean isShowProgress) {
        if (mPopupMenu != null && mPopupMenu.isShowing()) {
            mPopupMenu.dismiss();
        }
        if (isShowProgress) {
            commonShowProgressDialog();
        }
        // TAG goes with the request, and the GetLantarexAccountEvent handler checks the answer
        // with checkFilterName before acting.
        VisipayController.getALLUserVisipayAccounts(mFilter, TAG);

    }

    /**
     * Filled in place by handleShowListCard and cleared in gettingAccounts; the adapter shows this
     * list.
     */
    private ArrayList<LantaRexAccount> accounts;
    /**
     * Server filter code: "All", "CC", "KK", "ETH", "BTC", "BA" or "ZVC".
     */
    private String mFilter;
    private boolean isAddNewCard;
    private boolean isFilterMasterCard;
    private boolean isFilterCreditCard;
    private boolean ENABLE_MASTER_CARD_FEATURE;
    private boolean ENABLE_PREMIUM_MASTER_CARD_FEATURE;

    /**
     * Three outcomes. isCreate empties the list and shows the empty state. A failed request shows
     * the error. A success with a list stores it and marks the account request done. A success
     * with a null list posts POST_LOADING_ERROR. UI work is moved onto the UI thread because bus
     * events may arrive on another thread.
     */
    @Subscribe
    public void gettingAccounts(GetLantarexAccountEvent event) {
        if (!checkFilterName(event)) return;
        if (event.isCreate) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshCompleted();
                    if (accounts != null) {
                        accounts.clear();
                    }
                    listViewLoading();
                    commonDismissProgressDialog();
                }
            });

        } else {
            if (!event.isSuccessful && !event.isCreate) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commonDismissProgressDialog();
                        showAlertDialogError(event.getErrorMessage());
                    }
                });
            } else {
                if (event.lantaRexAccounts != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the raw list and sets the flag; handleShowListCard draws only
                            // if the currency response has also arrived.
                            listALLLantarexAccounts = event.lantaRexAccounts;
                            requestGetAccountCompleted = true;
                            handleShowListCard();
                        }
                    });

                } else {
                    Message message = new Message();
                    message.what = POST_LOADING_ERROR;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * handle flag wait request get all account and get list active currencies
     */
    private void handleShowListCard() {
        if (requestCryptoStatusCompleted && requestGetAccountCompleted) {
            if (accounts != null && listALLLantarexAccounts != null) {
                accounts.clear();
                accounts.addAll(Utils.getListCardByFlag(listALLLantarexAccounts));

                if (mFilter.equalsIgnoreCase("All")) {
                    LantaRexAccount account = new LantaRexAccount();
                    account.setState(mContext.getString(R.string.textview_add_card));
                    account.setAccountType("NEW");
                    accounts.add(account);

                    //update status Master card
                    updateStatusMasterCard(listALLLantarexAccounts);
                }
            }
            listViewLoading();
        }
    }

    /**
     * Unverified users get true, so the option can lead them to KYC; verified users get true only
     * when the profile country is US.
     */
    private boolean allowedToShowAddPremiumCardView() {
        if (!Utils.isKYCVerified()) return true;
        return Constant.defaultProfile.getCountry().equalsIgnoreCase("US");
    }

    /**
     * Any Davinci card turns off the Master card option, and any "MC" account turns off the
     * premium flag; neither flag is turned back on here.
     */
    private void updateStatusMasterCard(List<LantaRexAccount> listALLLantarexAccounts) {
        for (LantaRexAccount account : listALLLantarexAccounts) {
            if (account.isDavinciCard()) {
                ENABLE_MASTER_CARD_FEATURE = false;
            }
            if ("MC".equalsIgnoreCase(account.getAccountType())) {
                ENABLE_PREMIUM_MASTER_CARD_FEATURE = false;
            }
        }
    }

    /* KYC verification*/
    private void getStatusKYC() {
        // The progress shown here is dismissed on every later path, in the callbacks below or in
        // responseStatusKYCInfo.
        commonShowProgressDialog();
        LantarexController.getStatusKYC(Constant.uid, TAG);
    }

    @Subscribe
    public void responseStatusKYC(GetStatusKYCEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    handleKYCStatusEvent(event);

                } else {
                    commonDismissProgressDialog();
                    showAlertDialogDefault();
                }
            }
        });
    }

    /**
     * Utils decides the case from the status and calls one callback. Verified and
     * start-verification dismiss the progress here. The view-status path keeps it up while the
     * info request runs, and responseStatusKYCInfo dismisses it.
     */
    private void handleKYCStatusEvent(GetStatusKYCEvent event) {
        Utils.handleCommonCaseKYCStatus(mContext, event, new CallbackKYCVerified() {
            @Override
            public void onKYCVerified() {
                commonDismissProgressDialog();
            }
        }, new CallbackStartVerificationKYC() {
            @Override
            public void onStartVerificationKYC() {
                commonDismissProgressDialog();
                Utils.goToVerifyLevel2(mContext);
            }
        }, new CallbackViewKYCStatusInfo() {
            @Override
            public void viewKYCStatus() {
                LantarexController.getKYCStatusInfo(TAG);
            }
        });
    }

    @Subscribe
    public void responseStatusKYCInfo(GetStatusKYCInfoEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    Utils.handleKYCStatusInfoEvent(getActivity(), event, new CallbackStartVerificationKYC() {
                        @Override
                        public void onStartVerificationKYC() {
                            Utils.goToVerifyLevel2(mContext);
                        }
                    });

                } else {
                    showAlertDialogDefault();
                }
            }
        });
    }

    /**
     * Get Support Countries cho user them credit card va bank account
     */
    private int mRequestGetCountries = 0;
    /**
     * Cached supported countries. Once filled, getSupportedCountries skips the network and opens
     * the pending form at once.
     */
    private ArrayList<CountryItem> countryItems = new ArrayList<>();

    /**
     * Uses the cache when it is not empty. Otherwise the request continues through
     * getSupportedCountriesResponse, then getSupportedStateForUS, then getStateAndCityResponse,
     * which ends in goToAddCardWithCountriesData.
     */
    private void getSupportedCountries() {
        if (countryItems.size() > 0) {
            goToAddCardWithCountriesData();
        } else {
            commonShowProgressDialog();
            LantarexController.getSupportedCountriesNew(TAG);
        }
    }

    @Subscribe
    public void getSupportedCountriesResponse(GetSupportedCountriesEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // A successful response with a null country list does nothing further here.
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

    /**
     * Position of the US entry in countryItems, or -1; getStateAndCityResponse uses it to attach
     * the states.
     */
    private int indexUS = -1;

    private void getSupportedStateForUS() {
        // Finds the first country whose abbreviation is "US", ignoring case; for example [CA, us,
        // MX] gives 1.
        indexUS = IntStream.range(0, countryItems.size())
                .filter(i -> countryItems.get(i).getAbbreviation().equalsIgnoreCase("US"))
                .findFirst()
                .orElse(-1);
        // With a US entry, the form waits for the state list. Without one, it opens now with the
        // countries alone.
        if (indexUS != -1)
            LantarexController.getSupportedStateAndCityList(countryItems.get(indexUS).getId(), 1, TAG);
        else {
            commonDismissProgressDialog();
            goToAddCardWithCountriesData();
        }
    }

    @Subscribe
    public void getStateAndCityResponse(GetStateAndCityEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // A failed state request still opens the form, only without the US states.
                if (event.getStatus()) {
                    ArrayList<StateItem> stateItems = event.getStateItems();
                    countryItems.get(indexUS).setStateList(stateItems);
                }
                goToAddCardWithCountriesData();
            }
        });
    }

    /**
     * Opens the form chosen by mRequestGetCountries, with the country list attached. It does
     * nothing when no form is pending. Resetting the field to 0 before starting keeps a later
     * response from opening a second form. Every form reports back as REQUEST_ADD_CARD, which
     * reloads the list.
     */
    private void goToAddCardWithCountriesData() {
        if (mRequestGetCountries == 0)
            return;
        Intent intent = new Intent();
        if (REQUEST_ADD_CREDIT == mRequestGetCountries) {
            intent = new Intent(getActivity(), NewCreditCardActivity.class);
        } else if (REQUEST_ADD_BANK == mRequestGetCountries) {
            intent = new Intent(getActivity(), AddBankAccountActivity.class);
        } else if (REQUEST_EDIT_BANK == mRequestGetCountries) {
            intent = new Intent(getActivity(), AddBankAccountActivity.class);
            intent.putExtra("is_edit", true);
            intent.putExtra("token_value", tokenValue);
        }
        mRequestGetCountries = 0;
        intent.putParcelableArrayListExtra("country_data", countryItems);
        startActivityForResult(intent, REQUEST_ADD_CARD);
    }

    private void goToPolicyScreen() {
        Intent intent = new Intent(mContext, MasterCardPolicyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.ACTION_MAIN, true);
        startActivity(intent);
    }

    /**
     * Set by the two parallel load requests; handleShowListCard checks both.
     */
    private boolean requestCryptoStatusCompleted = false;
    private boolean requestGetAccountCompleted = false;
    /**
     * Unfiltered account list from the last successful account response; handleShowListCard builds
     * accounts from it.
     */
    private List<LantaRexAccount> listALLLantarexAccounts;

    @Subscribe
    public void GetListActiveCryptoCurrenciesResponse(GetListActiveCryptoCurrenciesEvent event) {
        // Only marks the currency request done; the crypto data itself is not read here.
        if (!checkFilterName(event)) return;
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCryptoStatusCompleted = true;
                handleShowListCard();
            }
        });
    }

    @Subscribe
    public void getStatusPremiumMasterCardCreation(GetStatusPremiumMasterCardCreationEvent event) {
        if (!checkFilterName(event)) return;
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // Premium adding stays allowed only while the server reports that no premium
                    // card has been created yet.
                    ENABLE_PREMIUM_MASTER_CARD_FEATURE = !event.getStatusCreated();
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

}
