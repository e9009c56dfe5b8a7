/*
 * Shows one card or wallet account with its balance, QR code, recent transactions and the actions
 * allowed for its account type, and takes in-person payments read either from an NFC tag in reader
 * mode or from data heard by the Chirp audio SDK. onCreate gets the account either from the
 * launching intent or from a server request, then processingUI builds the views, starts the data
 * requests and asks for the pending amount. Requests go out through controller calls tagged with
 * TAG, and their answers come back as Otto events to the @Subscribe methods, which check them with
 * checkFilterName and update views on the UI thread. A payment can only start while the
 * ready-to-pay dialog is open (isOpenNFCService) and no other payment is running (isProcessing);
 * the NFC and audio paths share resultCode and orderID for the payment request. Broadcast
 * receivers, the event bus and the audio SDK are set up in onCreate and released in onDestroy.
 */
package com.lantarex.tt;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.squareup.otto.Subscribe;
import com.lantarex.adapter.TransactionHistoryNewAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.base.BaseWalletGiftFragmentActivity;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.ExchangeRateEvent;
import com.lantarex.events.GetKYCLimitInfoEvent;
import com.lantarex.events.GetPendingAmountEvent;
import com.lantarex.events.GetQRCodeEvent;
import com.lantarex.events.GetQRCodeTopUpEvent;
import com.lantarex.events.GetTransactionHistoryEvent;
import com.lantarex.events.KashKardDefaultEvent;
import com.lantarex.events.LoadCryptoBalanceEvent;
import com.lantarex.events.ShowErrorMessagePaymentEvent;
import com.lantarex.events.ShowSuccessPaymentNFCEvent;
import com.lantarex.fcm.HostApduService;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemKYCLimit;
import com.lantarex.item.TransactionHistoryItem;
import com.lantarex.mvvm.view.activity.ChangePinMasterCardActivity;
import com.lantarex.mvvm.view.activity.MasterCardDetailActivity;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.paymentwithoutproduct.SelectAKardActivity;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.OnSingleClickListener;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;
import com.lantarex.visipay.webservice.GetKardBalanceResponse;

import io.chirp.chirpsdk.ChirpSDK;
import io.chirp.chirpsdk.interfaces.ChirpEventListener;
import io.chirp.chirpsdk.models.ChirpError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class WalletGiftKashKardDetailActivity extends BaseWalletGiftFragmentActivity implements View.OnClickListener, NfcAdapter.ReaderCallback, TransactionHistoryNewAdapter.OnItemClickTransaction {

    /**
     * Passed as the last argument of each controller request in this class; the response handlers
     * drop events that checkFilterName rejects.
     */
    protected final String TAG = this.getClass().getSimpleName();
    public static final String EXTRA_ITEM_KASHKARD = "EXTRA_ITEM_KASHKARD";
    /**
     * Request code for the add-money and withdraw screens; a RESULT_OK answer closes this screen
     * in onActivityResult.
     */
    public static final int REQUEST_LOAD = 1;

    /**
     * Request code for the app settings screen; onActivityResult starts audio listening and shows
     * the ready-to-pay dialog whatever the result.
     */
    protected final int REQUEST_OPEN_SETTINGS = 1234;
    private RelativeLayout rlRoot;
    private RelativeLayout rlAddMoney;
    private RelativeLayout rlWithdrawCryptoCard;
    private RelativeLayout rlTransaction;
    private RelativeLayout rlSendCard;
    private RelativeLayout rlQrCode;
    private RelativeLayout rlWithdraw;
    private RelativeLayout rlRefund;
    private RelativeLayout rlViewInfo;
    private RelativeLayout rlChangePin;
    private RelativeLayout rlLatestTransaction;
    private RelativeLayout rlRoot1;
    private RelativeLayout rlRoot2;
    private LinearLayout lnRoot;
    private LinearLayout lnPayNfc;
    private ImageView imgClose;
    private ImageView imgQrcode;
    private ImageView imgNfcIcon;
    private TextView txtPresentQrcode;
    public static final String KEY_CHANGE_PIN = "change_pin";
    private TextView txtSupportNfc;
    private TextView txtPayWithNfc;
    private TextView tvCopyAddress;
    private ListView mLvTransaction;
    private LinearLayout lnAction;
    private LinearLayout lnBalance;
    private TextView tvBalance;
    private TextView balanceConverted;
    private TextView tvCardNumber;
    private ChirpSDK chirpConnect;
    private RelativeLayout rlClose, rlExchangeRate;
    private RelativeLayout rlLevelVerified;
    private TextView tvExchangeRateValue;
    private TextView tvBalanceKash, tvPendingAmount, mTvVerifyLv2Description;

    private TransactionHistoryNewAdapter mTransactionAdapter;
    public static final String KEY_OPEN_TRANSACTION = "open_transaction";
    /**
     * Stays true until checkPermissionAudio first finds the microphone permission missing, so the
     * permission dialogs are offered at most once per screen instance.
     */
    private boolean firstTime = true;
    /**
     * Set by the refund button; the PIN and authentication receivers, and onActivityResult, use it
     * so that only a refund the user started leads to refundMoney, and they clear it before acting
     * so one tap gives one request.
     */
    private boolean isGenQrCodeRefund = false;
    private LantaRexAccount lantaRexAccount;
    public static final int KEY_REQUEST_AUTHENTICATION_PIN = 10001;
    private OnSingleClickListener mOnSingleClickListener;
    /**
     * Payment code read from the second NFC reply or from audio data; it is sent with
     * paymentNFCWithKard.
     */
    private String resultCode;
    /**
     * Seven-character random reference made once per screen build in processingData and reused for
     * every payment attempt on this screen.
     */
    private String orderID;
    private int channel = 4;
    /**
     * Starts as the error reply and is overwritten by each transceive in onTagDiscovered;
     * processingPayment decodes whatever it holds last.
     */
    byte[] response = HostApduService.A_ERROR;

    /**
     * True only while the ready-to-pay dialog is open; both onTagDiscovered and the audio listener
     * ignore input when it is false.
     */
    private boolean isOpenNFCService = false;
    private NfcAdapter mNfcAdapter;
    /**
     * Filled from the QR code event; initNFC does nothing until it is non-empty.
     */
    private String mQRCode;
    /**
     * Set when a payment starts so a second tag or audio message cannot start another; it is
     * cleared on an exception or when the payment error dialog is dismissed.
     */
    private boolean isProcessing = false;
    private BroadcastReceiver mReceiverPinTransactionInputted;
    private BroadcastReceiver nfcReceiver;
    private BroadcastReceiver mReceiverAuthenticationQ5idResult;

    private TextView tvTabCompleted, tvTabPending, tvTabRejected;

    private RelativeLayout rlTabHeader;
    private BroadcastReceiver mainReceiver;
    private BroadcastReceiver reloadBalanceReceiver;

    public static final String KEY_REDIRECT = "Redirect";
    public static final String CARD_TOKEN = "card_token";
    private BroadcastReceiver mReceiverUpdateTransaction;
    /**
     * Defaults to an empty string so the TextUtils.isEmpty check in onCreate works when the extra
     * is absent.
     */
    private String cardToken = "";

    /**
     * The listener reads lantaRexAccount at click time, so it works once the account has loaded
     * asynchronously.
     */
    public WalletGiftKashKardDetailActivity() {
        // The listener reads lantaRexAccount at click time, so the buttons it serves must not be
        // tapped before the account is set; initUI only attaches it after that.
        mOnSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                switch (v.getId()) {
                    // Add money opens the card chooser in add-money mode; a RESULT_OK return
                    // closes this screen.
                    case R.id.rl_add_money: {
                        Intent in = new Intent(mContext, SelectAKardActivity.class);
                        in.putExtra("KEY_START_FROM", "addmoney");
                        in.putExtra("SelectAKardActivity_KEY_VK_ACCOUNT", lantaRexAccount);
                        startActivityForResult(in, REQUEST_LOAD);
                    }
                    break;
                    case R.id.rl_send_card:
                        Utils.sendMoney(mContext, lantaRexAccount);
                        break;

                    case R.id.rl_withdraw_crypto_card:
                        // 7UT accounts must first accept a warning dialog; all other types open
                        // the crypto withdraw scan directly with the same arguments.
                        if ("7UT".equalsIgnoreCase(lantaRexAccount.getAccountType())) {
                            showDialogConfirmWithdraw7UT();
                        } else {
                            OpenActivityUtils.openScanToWithdrawCryptoCard(WalletGiftKashKardDetailActivity.this, lantaRexAccount.getAccountType(), LantaRexAccount.convertToCardModel(lantaRexAccount).getTokens(), 1);
                        }
                        break;
                }
            }
        };
    }

    // [START Register Broadcast]
    private void handleBroadCastReceiver() {
        // Reacts to redemption notifications for this card only. The notification matches when its
        // card info equals type, dash and last four digits, ignoring case; for example type KK and
        // last4 1234 give KK-1234, and any other card is ignored.
        mainReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("extra_notification_data")) {
                    ItemData data = (ItemData) intent.getSerializableExtra("extra_notification_data");
                    if (null != lantaRexAccount) {
                        String token = lantaRexAccount.getAccountType() + "-" + lantaRexAccount.getLast4();
                        if (token.equalsIgnoreCase(data.getInfoCard())) {
                            // In the background the screen just closes; in the foreground it
                            // refreshes the KYC chart, switches the main menu and opens the
                            // success screen.
                            if (Utils.isAppInBackground(context)) {
                                finish();
                            } else {
                                Utils.sendBroadcast(WalletGiftKashKardDetailActivity.this, "com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
                                Utils.goToSpecificMenu(WalletGiftKashKardDetailActivity.this, "cash_card_wallet");
                                // The success screen type defaults to 1 when the sender left it
                                // out.
                                int typeFrom = intent.getIntExtra("key_success_kk_gk_type", 1);
                                Utils.goToSuccessCashCardGKActivity(WalletGiftKashKardDetailActivity.this, data, typeFrom);
                            }
                        }
                    } else {
                        // A notification that arrives before the account has loaded cannot be
                        // matched, so a generic error toast is shown instead.
                        Utils.showToast(WalletGiftKashKardDetailActivity.this, R.string.error_message);
                    }
                }
            }
        };
        // Reloads the card balance from the server whenever the wallet card list is told to
        // update.
        reloadBalanceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getBalance();
            }
        };

        // The same receiver handles both the cash card and gift card redemption actions.
        ArrayList<String> actionList = new ArrayList<>(Arrays.asList(
                "notification_redeem_cash_card", "notification_redeem_cash_card_gift_card"));

        registerBroadcast(mainReceiver, actionList);
        registerBroadcast(reloadBalanceReceiver, "update_cash_card_list_wallet");

        // Until initUI has created the adapter (it has not yet on the redirect path) the update is
        // ignored; afterwards the list restarts at page 1 without a progress dialog.
        mReceiverUpdateTransaction = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mTransactionAdapter == null) {
                    return;
                }
                resetParams();
                loadTransaction(false);
            }
        };
        registerBroadcast(mReceiverUpdateTransaction, "notification_update_transaction_list");

        // Finishes a refund after the alternative authentication succeeds, using the transaction
        // PIN already stored in Constant.
        mReceiverAuthenticationQ5idResult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isGenQrCodeRefund) {
                    isGenQrCodeRefund = false;
                    Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN);
                    refundMoney();
                }
            }
        };
        registerBroadcast(mReceiverAuthenticationQ5idResult, "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST");


        // Finishes a refund after the PIN screen reports a PIN by broadcast; the PIN is read from
        // the intent before the request is sent.
        mReceiverPinTransactionInputted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isGenQrCodeRefund) {
                    isGenQrCodeRefund = false;
                    Utils.handlePINData(intent);
                    refundMoney();
                }

            }
        };
        registerBroadcast(mReceiverPinTransactionInputted, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED");

    }


    private void handleNFCState() {
        // Uses the platform registerReceiver, not registerBroadcast, because the adapter state
        // change is a system broadcast; onDestroy pairs it with unregisterReceiver.
        nfcReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // When the user turns NFC on or off, checkNFC updates the labels and turns reader
                // mode on when NFC is enabled.
                if (intent.getAction().equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                    checkNFC();
                }
            }
        };
        registerReceiver(nfcReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
    }

    private void initNFC() {
        // Card emulation is set up only when the device has an NFC adapter and the server QR code
        // has arrived, which is why getQRCode calls this.
        if (mNfcAdapter != null && !TextUtils.isEmpty(mQRCode)) {
            initServiceNFC(mNfcAdapter, mQRCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any request below is sent, so their answers reach the @Subscribe
        // methods.
        EventBus.getInstance().register(this);

        setContentView(R.layout.wallet_kashkard_detail_new);
        // Null on devices without NFC; checkNFC then shows the not-supported state and the NFC pay
        // button does nothing.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(getBaseContext());
        isOpenTrans = (getIntent().getBooleanExtra(KEY_OPEN_TRANSACTION, false));
        imgClose = findViewById(com.lantarex.greencom.R.id.img_close);
        imgClose.setOnClickListener(this);
        if (getIntent().hasExtra(CARD_TOKEN)) {
            cardToken = getIntent().getStringExtra(CARD_TOKEN);
        }
        // There are two entry paths. For a redirect, the account is fetched from the server and
        // the UI is built later in responseCard. Otherwise the account arrives as a parcelable
        // under EXTRA_STREAM and the UI is built now. lantaRexAccount stays null until one of
        // these completes.
        if (getIntent().hasExtra(KEY_REDIRECT) && getIntent().getBooleanExtra(KEY_REDIRECT, false)) {
            // Opened for transactions with a card token, getCardInfo runs; otherwise the default
            // card is requested, and responseCard builds the UI once it arrives.
            if (isOpenTrans && !TextUtils.isEmpty(cardToken)) {
                getCardInfo();
            } else {
                getCardDefault();
            }
        } else {
            //init data
            lantaRexAccount = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            // processingUI dereferences lantaRexAccount right away, so this path depends on the
            // caller putting the account under EXTRA_STREAM.
            processingUI();
        }

        // Register Broadcast
        handleBroadCastReceiver();
        // Registered after the UI paths above; checkNFC returns early if the views it needs are
        // not built yet.
        handleNFCState();
        // Must run in onCreate because onDestroy stops and closes the SDK instance
        // unconditionally.
        initChirpConnect();
    }

    private void getCardInfo() {
        commonShowProgressDialog();
    }

    private void processingData() {
        // A fresh order reference is drawn each time the screen data is built.
        orderID = getOrderID();
        // mBankStatus starts at settled, so the completed tab is highlighted for bank accounts and
        // credit cards on first load.
        changeColorByFilter(mBankStatus);
        loadBalance();
        getLevel2LimitInfo();
        processingGenerateQRCode();
        loadTransaction(false);
    }

    private void getLevel2LimitInfo() {
        // Only KK accounts ask for KYC limits; the progress dialog shown here is dismissed in
        // getLevel2LimitInfoResponse.
        if ("KK".equalsIgnoreCase(lantaRexAccount.getAccountType())) {
            commonShowProgressDialog();
            LantarexController.getAllKYCLimit(TAG);
        }
    }

    private void getCardDefault() {
        // The dialog stays up through processingUI; on failure responseCard dismisses it, and for
        // cards that need a server QR code getQRCode dismisses it later.
        commonShowProgressDialog();
        VisipayController.getDefaultKK(Constant.token, Constant.deviceId, TAG);
    }

    private void getPendingAmount() {
        // Only KK accounts have a pending amount; other types keep the pending row hidden.
        if (lantaRexAccount.getAccountType().equalsIgnoreCase("KK")) {
            LantarexController.getPendingAmount(Constant.uid, TAG);
        }

    }

    @Subscribe
    public void responsePendingAmount(final GetPendingAmountEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // On success the event data is cast to Double and shown in the account
                    // currency.
                    double amount = (Double) event.getData();
                    tvPendingAmount.setText(Utils.exchangeCurrency(amount, lantaRexAccount.getCurrency()));
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @Subscribe
    public void responseCard(final KashKardDefaultEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the server account replaces any earlier one and the whole UI is
                // built; on failure the UI stays unbuilt, so views such as the NFC labels stay
                // untouched.
                if (event.getStatus()) {
                    lantaRexAccount = event.getLantaRexAccount();
                    processingUI();
                } else {
                    showAlertDialogError(event.getErrorMessage());
                    commonDismissProgressDialog();
                }
            }
        });
    }

    @Subscribe
    public void getLevel2LimitInfoResponse(GetKYCLimitInfoEvent event) {

        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // The description gets the level 1 and level 2 daily limits; a failed request only
                // logs, leaving the 0.00 placeholders from initUI.
                if (event.getStatus()) {
                    ItemKYCLimit itemKYCLimit = event.getItemKYCLimit();
                    if (itemKYCLimit != null) {
                        mTvVerifyLv2Description.setText(String.format(mContext.getResources().getString(R.string.verified_description), itemKYCLimit.getLevel1LimitDaily(), itemKYCLimit.getLevel2LimitDaily()));
                    }
                } else {
                    Log.e(TAG, "Get Level 2 limit error");
                }
            }
        });
    }

    private void processingUI() {
        // initUI must come first because processingData and the later responses write into the
        // views it looks up.
        initUI();
        processingData();
        getPendingAmount();
    }

    private void initUI() {
        lnRoot = findViewById(R.id.ln_root);
        rlRoot = findViewById(R.id.rl_root);
        rlAddMoney = findViewById(R.id.rl_add_money);
        rlAddMoney.setOnClickListener(mOnSingleClickListener);

        rlWithdrawCryptoCard = findViewById(R.id.rl_withdraw_crypto_card);
        rlWithdrawCryptoCard.setOnClickListener(mOnSingleClickListener);

        rlChangePin = findViewById(R.id.rl_change_pin);
        rlChangePin.setOnClickListener(this);

        rlViewInfo = findViewById(R.id.rl_view_info);
        rlViewInfo.setOnClickListener(this);

        rlSendCard = findViewById(R.id.rl_send_card);
        rlSendCard.setOnClickListener(mOnSingleClickListener);

        rlWithdraw = findViewById(R.id.rl_withdraw);
        rlWithdraw.setOnClickListener(this);

        rlRefund = findViewById(R.id.rl_refund);
        rlRefund.setOnClickListener(this);

        rlLevelVerified = findViewById(R.id.rl_level_verified);
        rlLevelVerified.setOnClickListener(this);

        mTvVerifyLv2Description = findViewById(R.id.tv_verify_description);
        // Placeholder limits until getLevel2LimitInfoResponse fills in the real values.
        mTvVerifyLv2Description.setText(String.format(getResources().getString(R.string.verified_description), "0.00", "0.00"));

        rlTransaction = findViewById(R.id.rl_transaction);
        rlTransaction.setOnClickListener(this);

        imgQrcode = findViewById(com.lantarex.greencom.R.id.img_qrcode);

        txtPresentQrcode = findViewById(R.id.txt_present_qrcode_2);

        rlRoot1 = findViewById(R.id.rl_root_1);
        rlRoot2 = findViewById(R.id.rl_root_2);

        rlRoot2.setVisibility(View.GONE);

        lnPayNfc = findViewById(R.id.ln_pay_nfc);

        lnPayNfc.setOnClickListener(this);

        imgNfcIcon = findViewById(R.id.img_nfc);

        txtSupportNfc = findViewById(R.id.txt_support_nfc);
        txtPayWithNfc = findViewById(R.id.txt_pay_with_nfc);
        findViewById(R.id.btn_view_full_history).setOnClickListener(this);

        tvCopyAddress = findViewById(R.id.tv_copy_address);
        tvCopyAddress.setOnClickListener(this);

        mLvTransaction = findViewById(R.id.lv_latest_transaction);
        rlLatestTransaction = findViewById(R.id.rl_latest_transaction);

        // The overview area starts visible and the latest-transaction list hidden; the transaction
        // button toggles between them.
        rlRoot1.setVisibility(View.VISIBLE);
        rlLatestTransaction.setVisibility(View.GONE);
        lnAction = findViewById(R.id.ln_action);
        lnAction.setVisibility(View.VISIBLE);
        lnBalance = findViewById(R.id.ln_balance);
        tvCardNumber = findViewById(com.lantarex.greencom.R.id.tv_number_card_detail);

        rlClose = findViewById(R.id.rl_close);
        tvCopyAddress = findViewById(R.id.tv_copy_address);

        rlExchangeRate = findViewById(R.id.rl_exchange_rate);
        tvExchangeRateValue = findViewById(R.id.tv_exchange_rate_value);

        tvBalanceKash = findViewById(R.id.wp_current_balance);

        rlTabHeader = findViewById(R.id.ll_tab_header);

        tvTabCompleted = findViewById(R.id.tv_tab_completed_transactions);
        tvTabPending = findViewById(R.id.tv_tab_pending_transactions);
        tvTabRejected = findViewById(R.id.tv_tab_rejected_transactions);
        tvTabPending.setOnClickListener(this);
        tvTabCompleted.setOnClickListener(this);
        tvTabRejected.setOnClickListener(this);
        rlQrCode = findViewById(R.id.rl_qrcode);
        tvPendingAmount = findViewById(R.id.tv_pending_amount);

        // Shows zero in the account currency until responsePendingAmount replaces it.
        tvPendingAmount.setText(Utils.exchangeCurrency(0.0, lantaRexAccount.getCurrency()));

        View lnAirPay = findViewById(R.id.ln_air_pay);
        lnAirPay.setOnClickListener(this);
        // Air pay is offered only for KK and CC accounts; the layout decides its visibility for
        // other types.
        if ("KK".equalsIgnoreCase(lantaRexAccount.getAccountType())
                || "CC".equalsIgnoreCase(lantaRexAccount.getAccountType())) {
            lnAirPay.setVisibility(View.VISIBLE);
        }
        // Simulates the transaction button so the screen opens on the transaction list when the
        // caller asked for it.
        if (isOpenTrans) {
            rlTransaction.performClick();
        }

        // The adapter is built over mTransactionArray, the list that the scroll listener measures
        // to find the last row.
        mTransactionAdapter = new TransactionHistoryNewAdapter(mContext, mTransactionArray, lantaRexAccount.getTokenValue(), this);
        mLvTransaction.setAdapter(mTransactionAdapter);

        // init listener
        mLvTransaction.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops on the last row and the last
                // response was a full page. For example a first page of 10 rows sets
                // isLoadingMore; stopping at row index 9 then asks for page 2. The flag is cleared
                // before the request so repeated scroll stops do not send duplicates.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if ((mLvTransaction.getLastVisiblePosition() == (mTransactionArray.size() - 1))) {
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            mPageIndex = mPageIndex + 1;
                            loadTransaction(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // init data on ui
        if (lantaRexAccount.getAccountType().equalsIgnoreCase("KK")) {
            // The card title depends on type; KK accounts also show the pending amount row, and
            // other types keep the layout default.
            tvCardNumber.setText(String.format("%s %s %s", getString(R.string.kanoo_cashkard), "/", lantaRexAccount.getLast4()));
            findViewById(R.id.ln_pending_amount).setVisibility(View.VISIBLE);
        } else if (lantaRexAccount.getAccountType().equalsIgnoreCase("BA")) {
            tvCardNumber.setText(getResources().getString(R.string.txt_bank_account) + " / " + lantaRexAccount.getLast4());
        } else if (lantaRexAccount.getAccountType().equalsIgnoreCase("CC")) {
            tvCardNumber.setText(getResources().getString(R.string.credit_card) + " / " + lantaRexAccount.getLast4());
        }
        tvBalance = findViewById(R.id.wp_current_balance_point);
        balanceConverted = findViewById(R.id.wp_current_balance_point_exchanged);
        // Digital wallets show the address and their type as title, keep loading placeholders
        // until the crypto balance arrives, and ask for the buy exchange rate; other cards show
        // the stored balance at once and the QR section.
        if (Utils.isDigitalCard(lantaRexAccount.getAccountType())) {
            lnAction.setVisibility(View.VISIBLE);
            rlAddMoney.setVisibility(View.VISIBLE);
            lnPayNfc.setVisibility(View.GONE);
            findViewById(com.lantarex.greencom.R.id.tv_wallet_address).setVisibility(View.VISIBLE);
            ((TextView) findViewById(com.lantarex.greencom.R.id.tv_wallet_address)).setText(lantaRexAccount.getWalletAddress());
            ((TextView) findViewById(com.lantarex.greencom.R.id.tv_number_card_detail)).setText(lantaRexAccount.getAccountType());
            findViewById(R.id.rl_crypto_balance).setVisibility(View.VISIBLE);
            findViewById(R.id.view_loading_balance).setVisibility(View.VISIBLE);
            findViewById(R.id.view_loading_converted_balance).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
            rlExchangeRate.setVisibility(View.VISIBLE);
            VisipayController.getExchangeRate(lantaRexAccount.getCurrency(), "buy", TAG);
            lnBalance.setVisibility(View.GONE);
            findViewById(R.id.tv_balance_title).setVisibility(View.GONE);
        } else {
            rlExchangeRate.setVisibility(View.GONE);
            findViewById(R.id.view_loading_balance).setVisibility(View.GONE);
            findViewById(R.id.view_loading_converted_balance).setVisibility(View.GONE);
            tvBalanceKash.setText(Utils.exchangeCurrency(lantaRexAccount.getCardBalance(), lantaRexAccount.getCurrency()));
            findViewById(R.id.rl_present_qrcode).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_number_card).setVisibility(View.VISIBLE);
        }
        // Runs after the generic visibility settings so per-type choices win, and
        // handleViewCardDisable runs last so a disabled digital card hides the whole action row.
        showPaymentMethod();
        // handle ViewCard Disable
        handleViewCardDisable();

        // The regular font is applied to the whole tree first; the later calls then override
        // single views with bolder faces.
        Utils.overrideFont(lnRoot, "fonts/Poppins-Regular.ttf");

        Utils.overrideFont(tvBalance, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvBalanceKash, "fonts/Poppins-Bold.ttf");

        Utils.overrideFontBold(tvCardNumber, "fonts/Poppins-Bold.ttf");
        Utils.overrideFontBold(txtPresentQrcode, "fonts/Poppins-Bold.ttf");
        Utils.overrideFontBold(txtPayWithNfc, "fonts/Poppins-Medium.ttf");
        Utils.overrideFontBold(findViewById(R.id.txt_air_pay), "fonts/Poppins-Medium.ttf");
        Utils.overrideFontBold(lnAction, "fonts/Poppins-Medium.ttf");
        Utils.overrideFontBold(rlTransaction, "fonts/Poppins-SemiBold.ttf");

        Utils.overrideFontBold(rlLatestTransaction, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(balanceConverted, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvCopyAddress, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.tv_no_transaction), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.tv_pending_amount_title), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvPendingAmount, "fonts/Poppins-Bold.ttf");
    }

    public void checkNFC() {
        // onResume and the NFC state receiver can run before initUI on the redirect path, when
        // these views are still null.
        if (imgNfcIcon == null || txtSupportNfc == null) {
            return;
        }
        if (mNfcAdapter == null) {
            imgNfcIcon.setImageResource(R.drawable.pay_with_2x);
            imgNfcIcon.setColorFilter(Utils.getColorDrawble(mContext, R.color.dim_grey));
            txtSupportNfc.setText(getResources().getString(R.string.not_support_nfc));
            txtSupportNfc.setTextColor(Utils.getColorDrawble(mContext, R.color.dim_grey));
            txtPayWithNfc.setTextColor(Utils.getColorDrawble(mContext, R.color.dim_grey));
        } else if (!mNfcAdapter.isEnabled() || isFinishing()) {
            imgNfcIcon.setImageResource(R.drawable.nfc_active_warning);
            imgNfcIcon.setColorFilter(null);
            txtSupportNfc.setText(getResources().getString(R.string.disable_nfc));
            txtSupportNfc.setTextColor(Utils.getColorDrawble(mContext, R.color.black_85));
            txtPayWithNfc.setTextColor(Utils.getColorDrawble(mContext, R.color.black_85));
        } else {
            // Enable reader mode
            mNfcAdapter.enableReaderMode(this, this,
                    NfcAdapter.FLAG_READER_NFC_A |
                            NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
            imgNfcIcon.setImageResource(R.drawable.pay_with_2x);
            imgNfcIcon.setColorFilter(Utils.getColorDrawble(mContext, R.color.black_85));
            txtSupportNfc.setText(getResources().getString(R.string.pay_nfc_description_kard));
            txtSupportNfc.setTextColor(Utils.getColorDrawble(mContext, R.color.black_85));
            txtPayWithNfc.setTextColor(Utils.getColorDrawble(mContext, R.color.black_85));
        }
    }

    private void showDialogReadyToPay() {
        // Opens the payment window; the dialog button closes it, stops audio listening and clears
        // the flag, so later taps and sounds are ignored.
        isOpenNFCService = true;
        Utils.showAlertDialog(this, "", getResources().getString(R.string.payment_ready), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isOpenNFCService = false;
                stopChirpSdk();
                dialog.dismiss();
            }
        });
    }

    private void checkPermissionAudio() {
        // Only on the first attempt without the microphone permission does it ask: when the stored
        // flag is false it offers the app settings, otherwise it explains and then requests the
        // permission. In every other case audio listening starts and the ready dialog opens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED && firstTime) {
            firstTime = false;
            if (!Utils.loadPreferencesBoolean(MyApplication.instance.getRTUIPreference(), "KEY_ASK_PERMISSION_AUDIO")) {
                openDialogAskOpenSettings();
            } else {
                showDialogAskPermission();
            }
        } else {
            startChirpSdk();
            showDialogReadyToPay();
        }
    }

    private void showDialogAskPermission() {
        // Accepting sends the system permission request, answered in onRequestPermissionsResult;
        // declining opens the ready dialog without audio, so NFC payment still works.
        Utils.showAlertDialog(this, "", getString(R.string.toast_ask_permission_audio),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ActivityCompat.requestPermissions(WalletGiftKashKardDetailActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO}, RESULT_REQUEST_RECORD_AUDIO);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showDialogReadyToPay();
                    }
                });
    }

    private void openDialogAskOpenSettings() {
        // Either choice ends with the ready dialog: directly for not now, or through
        // onActivityResult after returning from settings.
        Utils.showAlertDialog(this, "", getString(R.string.toast_open_permission_setting_for_audio),
                getString(R.string.btn_app_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        openSettings();
                    }
                }, getString(R.string.btn_not_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showDialogReadyToPay();
                    }
                });
    }

    private void openSettings() {
        // Opens this app's details page in system settings; the result comes back under
        // REQUEST_OPEN_SETTINGS.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, REQUEST_OPEN_SETTINGS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause turns reader mode off, so it has to be turned back on each time the screen
        // returns.
        checkNFC();
    }

    @Override
    protected void onDestroy() {
        // Deregister EventBus
        EventBus.getInstance().unregister(this);
        // Each receiver registered in onCreate is released here; the NFC one uses the platform
        // call because it was registered that way.
        unregisterBroadcast(mainReceiver);
        unregisterBroadcast(reloadBalanceReceiver);
        unregisterBroadcast(mReceiverAuthenticationQ5idResult);
        unregisterBroadcast(mReceiverPinTransactionInputted);
        unregisterReceiver(nfcReceiver);
        unregisterBroadcast(mReceiverUpdateTransaction);
        // Audio listening is stopped before the SDK instance is closed.
        stopChirpSdk();
        chirpConnect.close();
        super.onDestroy();
    }

    @Subscribe
    public void responseTransactionByToken(final GetTransactionHistoryEvent event) {
        // The dialog is dismissed even for events meant for another screen or another tab.
        commonDismissProgressDialog();
        // Answers for a tab other than the current one are dropped, so a late reply cannot fill
        // the wrong tab after a switch.
        if (checkFilterName(event) && mBankStatus.equalsIgnoreCase(event.getStatusTransaction())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event.getStatus()) {
                        // A non-empty page goes to the adapter and hides the empty text; a page of
                        // at least mCurrentPageSize rows enables loading the next one. An empty
                        // successful page leaves the list and flag unchanged.
                        if (event.getTransactionArray().size() > 0) {
                            mTransactionAdapter.setData(event.getTransactionArray());
                            isShowNoResult(false);
                            if (event.getTransactionArray().size() >= mCurrentPageSize) {
                                isLoadingMore = true;
                            }
                        }
                    } else {
                        // A failure without any list shows the server message; a failure with a
                        // list shows the empty text only when nothing is loaded yet.
                        if (event.getTransactionArray() == null) {
                            showAlertDialogError(event.getErrorMessage());
                        } else {
                            if (mTransactionArray.size() == 0) {
                                isShowNoResult(true);
                            }
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void responseGetExchangeRate(final ExchangeRateEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success shows one unit against the rate in the account currency; failure shows
                // the zero-rate text with the currency code.
                if (event.getStatus()) {
                    tvExchangeRateValue.setText(String.format(getString(R.string.exchange_rate_1_equal), Utils.exchangeCurrency(event.getExchangeRate(), lantaRexAccount.getCurrency())));
                } else {
                    tvExchangeRateValue.setText(String.format(getString(R.string.exchange_rate_0_equal), Utils.exchangeCurrencyToCurrencyCode(lantaRexAccount.getCurrency())));
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-empty NewBalance extra on a relaunch replaces the shown balance without a server
        // call.
        String newBalance = intent.getStringExtra("NewBalance");
        if (newBalance != null && newBalance.length() != 0) {
            tvBalanceKash.setText(Utils.exchangeCurrency(newBalance));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with checkNFC in onResume, which turns reader mode back on.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableReaderMode(this);
        }
    }

    public void onClickOpenPoint(View view) {
        pressBackIcon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view_full_history: {
                // Opens the full history screen for this account's money account id.
                Intent in = new Intent(WalletGiftKashKardDetailActivity.this, TransactionHistoryNewActivity.class);
                in.putExtra("KEY_ACCOUNT_ID", lantaRexAccount.getMoneyAccountId());
                startActivity(in);
                break;

            }
            case com.lantarex.greencom.R.id.img_close:
            case R.id.wallet_add_kashkard_close:
                finish();
                break;
            case R.id.ln_air_pay:
                OpenActivityUtils.openScanToPay(mContext, LantaRexAccount.convertToCardModel(lantaRexAccount).getTokens());
                break;
            case R.id.ln_pay_nfc:
                // NFC off offers the system NFC settings; NFC on starts the audio and ready-dialog
                // path; a device without NFC does nothing here.
                if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
                    Utils.showAlertDialog(mContext, "", getResources().getString(R.string.disable_nfc), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else if (mNfcAdapter != null && mNfcAdapter.isEnabled()) {
                    // While firstTime is true the permission check runs; afterwards audio starts
                    // directly, and start failures only go to the log.
                    if (firstTime) {
                        checkPermissionAudio();
                    } else {
                        startChirpSdk();
                        showDialogReadyToPay();
                    }
                }
                break;
            case R.id.rl_change_pin: {
                Intent in = new Intent(mContext, ChangePinMasterCardActivity.class);
                // The change PIN screen receives the card token value under KEY_CHANGE_PIN.
                in.putExtra(WalletGiftKashKardDetailActivity.KEY_CHANGE_PIN, lantaRexAccount.getTokenValue());
                startActivity(in);
            }
            break;
            case R.id.rl_refund: {
                // The flag is set before the PIN screen so that whichever way the PIN comes back
                // (activity result or one of the two receivers) leads to refundMoney.
                isGenQrCodeRefund = true;
                //show auth5q id
                Utils.openConfirmPINWithAuthenticationMethod(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN);
            }
            break;
            case R.id.rl_transaction: {
                // Switches between the overview and the latest-transaction list, showing the close
                // control only with the overview.
                if (rlRoot.getVisibility() == View.GONE) {
                    rlRoot.setVisibility(View.VISIBLE);
                    rlLatestTransaction.setVisibility(View.GONE);
                    rlClose.setVisibility(View.VISIBLE);
                } else {
                    rlRoot.setVisibility(View.GONE);
                    rlLatestTransaction.setVisibility(View.VISIBLE);
                    rlClose.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.rl_view_info:
                // The card details open only after the PIN screen returns RESULT_OK, handled in
                // onActivityResult.
                Utils.openEnterPin(this, KEY_REQUEST_AUTHENTICATION_PIN);
                break;
            case R.id.rl_withdraw: {
                // Same chooser as add money but in withdraw mode; a RESULT_OK return closes this
                // screen.
                Intent in = new Intent(mContext, SelectAKardActivity.class);
                in.putExtra("KEY_START_FROM", "withdraw");
                in.putExtra("SelectAKardActivity_KEY_VK_ACCOUNT", lantaRexAccount);
                startActivityForResult(in, REQUEST_LOAD);
            }
            break;
            case R.id.tv_copy_address: {

                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("address", lantaRexAccount.getWalletAddress());
                // The confirmation appears only when the clipboard service was available and the
                // address was copied.
                if (cm != null) {
                    cm.setPrimaryClip(clip);
                    Utils.showAlertDialog(mContext, "", mContext.getResources().getString(R.string.card_menu_copy_address_message));
                }
            }
            break;
            // The three tabs map to the server statuses settled, pending and cancelled.
            case R.id.tv_tab_completed_transactions:
                filterTransaction("settled");
                break;
            case R.id.tv_tab_pending_transactions:
                filterTransaction("pending");
                break;
            case R.id.tv_tab_rejected_transactions:
                filterTransaction("cancelled");
                break;
        }
    }

    private void showDialogConfirmWithdraw7UT() {
        Utils.showAlertDialog(this, "", getResources().getString(R.string.message_warning_withdraw_7ut), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The crypto withdraw scan opens only after the user accepts the warning; the same
                // call is made directly for other crypto types.
                OpenActivityUtils.openScanToWithdrawCryptoCard(WalletGiftKashKardDetailActivity.this,
                        lantaRexAccount.getAccountType(), LantaRexAccount.convertToCardModel(lantaRexAccount).getTokens(), 1);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A PIN returned by activity result goes straight to the refund request, the same end as
        // the two PIN receivers.
        if (resultCode == RESULT_OK
                && requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
            Utils.handlePINData(data);
            refundMoney();
        } else if (requestCode == REQUEST_LOAD) {
            if (resultCode == RESULT_OK) {
                this.finish();
            }
        } else if (requestCode == REQUEST_OPEN_SETTINGS) {
            // Runs whatever the settings screen returned, so audio start is attempted even if the
            // permission is still missing; errors are only logged.
            startChirpSdk();
            showDialogReadyToPay();
        } else if (resultCode == RESULT_OK && requestCode == KEY_REQUEST_AUTHENTICATION_PIN) {
            // the PIN screen hands back the wallet PIN under the key the card info screen reads
            startActivity(new Intent(mContext, MasterCardDetailActivity.class).putExtras(data));
        }
    }

    public static final String START_DATE = "1420045200000";

    public String getOrderID() {
        // Draws seven characters from a 36-character alphabet; nextFloat lies in [0, 1), so the
        // index is 0 to 35. For example 0.5 gives index 18, which is S.
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        while (builder.length() < 7) { // length of the random string.
            int index = (int) (random.nextFloat() * 36);
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(index));
        }
        return builder.toString();
    }

    private void processingGenerateQRCode() {
        // Digital wallets encode their wallet address locally; other cards ask the server for a QR
        // code on a background thread, answered in getQRCode.
        if (Utils.isDigitalCard(lantaRexAccount.getAccountType())) {
            Bitmap bitmap = createQRCode(lantaRexAccount.getWalletAddress());
            if (bitmap != null && imgQrcode != null) {
                imgQrcode.setImageBitmap(bitmap);
            }
        } else {
            TaskExecuter.getInstance(this).execute(new Runnable() {
                @Override
                public void run() {
                    VisipayController.generateQRCode(lantaRexAccount.getTokenValue(), TAG);
                }
            });
        }

    }

    @Subscribe
    public void getQRCode(final GetQRCodeEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // The server code is stored before initNFC, which needs it to set up card
                    // emulation, and is then drawn as the QR image.
                    mQRCode = event.getData().toString();
                    initNFC();
                    Bitmap bitmap = createQRCode(event.getData().toString());
                    if (bitmap != null && imgQrcode != null) {
                        imgQrcode.setImageBitmap(bitmap);
                    }

                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                // Dismisses the dialog shown since the account request, on success and on failure.
                commonDismissProgressDialog();
            }
        });
    }

    private void loadBalance() {
        // Only digital wallets load a live balance here; other cards show the stored balance set
        // in initUI.
        if (lantaRexAccount != null) {
            if (Utils.isDigitalCard(lantaRexAccount.getAccountType())) {
                findViewById(R.id.id_progress).setVisibility(View.VISIBLE);
                TaskExecuter.getInstance(this).execute(() -> VisipayController.loadCryptoBalance(lantaRexAccount, -1, TAG));
            }
        }
    }

    @Subscribe
    public void responseLoadBalance(LoadCryptoBalanceEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        // A finishing screen skips the update so views of a closing activity are not touched.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            // The loading placeholders are hidden only on success; the spinner is hidden in both
            // cases, and the converted balance is shown in USD.
            if (event.getStatus() && event.getLantarexItem() != null) {
                if (Utils.isDigitalCard(lantaRexAccount.getAccountType())) {
                    tvBalance.setText(Utils.exchangeCurrency(event.getLantarexItem().getCardBalance(), lantaRexAccount.getCurrency()));
                    balanceConverted.setText(Utils.exchangeCurrency(event.getLantarexItem().getCardBalanceConverted(), "USD"));
                } else {
                    tvBalance.setText(Utils.exchangeCurrency(lantaRexAccount.getCardBalance(), lantaRexAccount.getCurrency()));
                }
                findViewById(R.id.view_loading_balance).setVisibility(View.GONE);
                findViewById(R.id.view_loading_converted_balance).setVisibility(View.GONE);
            } else {
                showAlertDialogError(event.getErrorMessage());
            }
            findViewById(R.id.id_progress).setVisibility(View.GONE);
        });

    }

    private Bitmap createQRCode(String numberQRCode) {

        // Encodes the text as a 250 by 250 QR code with a one-module margin.
        final int WIDTH = 250;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            Map<EncodeHintType, Object> hintMap = new HashMap<>();
            hintMap.put(EncodeHintType.MARGIN, new Integer(1));
            BitMatrix bitMatrix = multiFormatWriter.encode(numberQRCode, BarcodeFormat.QR_CODE, WIDTH, WIDTH, hintMap);
            BarcodeEncoder qrCodeEncoder = new BarcodeEncoder();
            return qrCodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // On an encoding failure it returns null, which both callers check before setting the
        // image.
        return null;
    }

    @Subscribe
    public void onShowErrorMessage(ShowErrorMessagePaymentEvent showErrorMessagePaymentEvent) {
        if (!checkFilterName(showErrorMessagePaymentEvent)) {
            return;
        }
        commonDismissProgressDialog();
        String message = showErrorMessagePaymentEvent.getErrorMessage();
        // An empty server message falls back to the generic payment error. isProcessing is cleared
        // only when the dialog button is tapped, so new tags or sounds stay ignored while the
        // error is shown.
        showAlert(null, TextUtils.isEmpty(message) ? getString(R.string.payment_error) : message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isProcessing = false;
                dialog.cancel();
            }
        });
    }

    @Subscribe
    public void onShowSuccessMessage(final ShowSuccessPaymentNFCEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        commonDismissProgressDialog();
        // Only a success event carrying item data refreshes the KYC chart and card list, opens the
        // success screen and closes this one; without data just the dialog is dismissed.
        if (event.getItemData() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
                    sendBroadcast("update_cash_card_list_wallet");
                    Utils.goToSpecificMenu(WalletGiftKashKardDetailActivity.this, "cash_card_wallet");
                    Utils.goToSuccessCashCardGKActivity(mContext, event.getItemData(), 1);
                    finish();
                }
            });

        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // Tags are ignored unless the ready-to-pay dialog is open.
        if (isOpenNFCService) {
            IsoDep isoDep = IsoDep.get(tag);
            try {
                isoDep.connect();
                // The first exchange selects the payment service; the payment continues only when
                // the reply equals the expected OK reply and no payment is already running.
                response = isoDep.transceive(HostApduService.APDU_SELECT);
                if (!Utils.isEqual(response, HostApduService.A_OKAY) || isProcessing) {
                    return;
                }
                // Marked busy before the second exchange so a repeated tap cannot start another
                // payment; the second reply becomes the payment code.
                isProcessing = true;
                response = isoDep.transceive(HostApduService.A_ANDROID_RESPONSE);
                processingPayment();
            } catch (Exception e) {
                isProcessing = false;
                e.printStackTrace();
            } finally {
                // The tag connection is closed on every path, and close errors are ignored.
                if (isoDep != null) {
                    try {
                        isoDep.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private void processingPayment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonShowProgressDialog();
                try {
                    // The last tag reply is decoded as UTF-8 and sent with the order reference,
                    // card token and channel; the answer arrives as a success or error payment
                    // event.
                    resultCode = new String(response, "UTF-8");
                    Log.e("resultCode", resultCode);
                    LantarexController.paymentNFCWithKard(orderID, lantaRexAccount.getTokenValue(), channel, true, resultCode, TAG);
                } catch (Exception ex) {
                    commonDismissProgressDialog();
                    isProcessing = false;
                    ex.printStackTrace();
                }
            }
        });
    }

    private void processingPaymentWithChirp() {
        // resultCode has already been set by the audio listener before this is called.
        commonShowProgressDialog();
        LantarexController.paymentNFCWithKard(orderID, lantaRexAccount.getTokenValue(), channel, true, resultCode, TAG);
    }

    public void stopChirpSdk() {
        ChirpError error = chirpConnect.stop();
        // A positive error code means the call failed; it is only logged and the caller carries
        // on.
        if (error.getCode() > 0) {
            Log.e("ConnectError: ", error.getMessage());
        }
    }

    public void startChirpSdk() {
        ChirpError error = chirpConnect.start();
        if (error.getCode() > 0) {
            Log.e("ConnectError: ", error.getMessage());
        }
    }

    ChirpEventListener connectEventListener = new ChirpEventListener() {
        @Override
        public void onReceived(byte[] data, int channel) {
            // Audio data is accepted only while the ready dialog is open and no payment is
            // running; it is decoded with the platform default charset.
            if (null != data && isOpenNFCService && !isProcessing) {
                resultCode = new String(data);
                Log.e("resultCode", resultCode);
                // Listening stops and the busy flag is set before the request, so the same sound
                // cannot trigger a second payment.
                stopChirpSdk();
                isProcessing = true;
                processingPaymentWithChirp();
            }
        }

        @Override
        public void onStateChanged(int oldState, int newState) {

        }

        @Override
        public void onSystemVolumeChanged(float oldVolume, float newVolume) {

        }

        @Override
        public void onSending(byte[] data, int channel) {

        }

        @Override
        public void onSent(byte[] data, int channel) {

        }

        @Override
        public void onReceiving(int channel) {

        }
    };

    public void initChirpConnect() {
        String appKey = "YOUR_CHIRP_APP_KEY";
        String appSecret = "YOUR_CHIRP_APP_SECRET";
        String chirpConfig = "YOUR_CHIRP_CONFIG";
        // The listener is attached before the config is set, and the instance is kept for start,
        // stop and close calls.
        chirpConnect = new ChirpSDK(this, appKey, appSecret);
        chirpConnect.setListener(connectEventListener);
        ChirpError error = chirpConnect.setConfig(chirpConfig);
        if (error.getCode() > 0) {
            Log.e(TAG, error.getMessage());
        }
    }

    /**
     * Request code for the microphone permission; onRequestPermissionsResult matches on it.
     */
    private final int RESULT_REQUEST_RECORD_AUDIO = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RESULT_REQUEST_RECORD_AUDIO: {
                // The ready dialog opens whether or not the permission was granted; audio
                // listening starts only when it was.
                showDialogReadyToPay();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startChirpSdk();
                } else {
                    // After a denial the flag records whether the system will still show a
                    // rationale: true leads checkPermissionAudio to the explain-and-request
                    // dialog, false (for example after the user chose not to be asked again) to
                    // the app settings dialog.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        Utils.savePreferencesBoolean("KEY_ASK_PERMISSION_AUDIO"
                                , true, MyApplication.instance.getRTUIPreference());
                    } else {
                        Utils.savePreferencesBoolean("KEY_ASK_PERMISSION_AUDIO"
                                , false, MyApplication.instance.getRTUIPreference());
                    }
                }
            }
        }
    }

    private String getCurrentDate() {
        // Returns the last millisecond of the current local day, 23:59:59.999, as a millisecond
        // string.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return String.valueOf(cal.getTimeInMillis());
    }

    private void refundMoney() {
        // Needs a loaded account; the answer arrives in refundResponse.
        if (lantaRexAccount != null) {
            commonShowProgressDialog();
            VisipayController.refundMoney(lantaRexAccount.getTokenValue(), TAG);
        }

    }

    @Subscribe
    public void refundResponse(final GetQRCodeTopUpEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the transaction PIN is saved and the QR screen opens in refund mode
                // with a zero amount and this account.
                if (event.getStatus()) {
                    Utils.savePrefTransactionPIN();
                    Utils.goToScanQRCodeActivity(WalletGiftKashKardDetailActivity.this,
                            event.getQRCode(), 0.0, lantaRexAccount, "KEY_TYPE_REFUND");
                } else {
                    // A PIN error goes to the shared PIN error handler, which gets the fingerprint
                    // setting; other failures show the server message.
                    if (event.getPinErrorModel() != null && event.getPinErrorModel().isPINError()) {
                        Utils.handleErrorPIN(mContext, event.getErrorMessage(), Constant.isTransactionFinger,
                                WalletGiftKashKardDetailActivity.this);
                    } else {
                        showAlertDialogError(event.getErrorMessage());
                    }
                }
                commonDismissProgressDialog();
            }
        });
    }

    private void getBalance() {
        // The dialog shown here is dismissed in the UI-thread block after the request.
        commonShowProgressDialog();
        TaskExecuter.getInstance(this).execute(new Runnable() {
            @Override
            public void run() {
                final GetKardBalanceResponse item = new GetKardBalanceResponse();
                try {
                    final String result = KashKardRequestUtils.getCardBalance(lantaRexAccount.getTokenValue());
                    JSONObject jsonObject = new JSONObject(result);
                    // Missing keys give null, and a null value leaves the matching view and
                    // account field unchanged.
                    String convertedBalance = jsonObject.optString("convertedBalance", null);
                    String balance = jsonObject.optString("balance", null);

                    item.setBalance(balance);
                    item.setConvertedBalance(convertedBalance);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(result)) {
                                showAlertDialogError(getResources().getString(R.string.error_message));
                            } else {
                                if (item.getBalance() != null) {
                                    lantaRexAccount.setCardBalance(item.getBalance());
                                    // ETH accounts show ETH as the unit; all others use the
                                    // account currency.
                                    if (lantaRexAccount.getAccountType().equals("ETH")) {
                                        tvBalance.setText(Utils.exchangeCurrency(lantaRexAccount.getCardBalance(), "ETH"));
                                    } else {
                                        tvBalance.setText(Utils.exchangeCurrency(lantaRexAccount.getCardBalance(), lantaRexAccount.getCurrency()));
                                    }
                                }
                                if (item.getConvertedBalance() != null) {
                                    lantaRexAccount.setCardBalanceConverted(item.getConvertedBalance());
                                    balanceConverted.setText(Utils.exchangeCurrency(lantaRexAccount.getCardBalanceConverted()));
                                }
                            }
                            commonDismissProgressDialog();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Exceptions from the request or JSON parsing are handed to
                            // handleException on the UI thread.
                            handleException(e);
                        }
                    });
                }
            }
        });

    }

    private void showPaymentMethod() {
        // Matches exact upper-case type strings, unlike the case-insensitive checks elsewhere;
        // types not listed keep the visibility set so far.
        switch (lantaRexAccount.getAccountType()) {
            // KK accounts get the full set: add money, send, withdraw and refund, plus the level 2
            // row decided by Utils.showOrHideLv2.
            case "KK":
                lnAction.setVisibility(View.VISIBLE);
                rlAddMoney.setVisibility(View.VISIBLE);
                rlSendCard.setVisibility(View.VISIBLE);
                rlWithdraw.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                lnBalance.setVisibility(View.VISIBLE);
                findViewById(com.lantarex.greencom.R.id.view_line).setVisibility(View.VISIBLE);
                Utils.showOrHideLv2(rlLevelVerified);
                break;
            // Crypto wallets add the crypto withdraw button and its icon instead of the card
            // withdraw and refund buttons.
            case "7UT":
            case "BTC":
            case "ETH":
                lnAction.setVisibility(View.VISIBLE);
                rlAddMoney.setVisibility(View.VISIBLE);
                rlSendCard.setVisibility(View.VISIBLE);
                lnBalance.setVisibility(View.VISIBLE);
                rlWithdrawCryptoCard.setVisibility(View.VISIBLE);
                initWithdrawCryptoCardView(lantaRexAccount.getAccountType());
                findViewById(com.lantarex.greencom.R.id.view_line).setVisibility(View.VISIBLE);
                break;
            // ZVC hides add money but keeps the action row and balance.
            case "ZVC":
                lnAction.setVisibility(View.VISIBLE);
                rlAddMoney.setVisibility(View.GONE);
                lnBalance.setVisibility(View.VISIBLE);
                findViewById(com.lantarex.greencom.R.id.view_line).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    private void handleViewCardDisable() {
        // Only digital wallets can be disabled here; a disabled one loses the whole action row.
        if (Utils.isDigitalCard(lantaRexAccount.getAccountType())) {
            boolean isDisable = lantaRexAccount.getDisabled();
            if (isDisable) {
                lnAction.setVisibility(View.GONE);
            } else {
                lnAction.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initWithdrawCryptoCardView(String accountType) {
        // ETH and 7UT use the same icon; other types keep the layout image.
        if ("ETH".equalsIgnoreCase(accountType)) {
            GlideLoader.loadViewDrawable(mContext, R.drawable.ic_withdraw_eth_card, findViewById(R.id.img_withdraw_crypto_card));
        } else if ("7UT".equalsIgnoreCase(accountType)) {
            GlideLoader.loadViewDrawable(mContext, R.drawable.ic_withdraw_eth_card, findViewById(R.id.img_withdraw_crypto_card));
        }

    }

    private void filterTransaction(String status) {
        // Tapping the tab already shown does nothing; otherwise the list is cleared and page 1 of
        // the new status is loaded with a progress dialog.
        if (!status.equalsIgnoreCase(mBankStatus)) {
            mBankStatus = status;
            changeColorByFilter(status);
            resetParams();
            loadTransaction(true);
        }
    }

    private void changeColorByFilter(String status) {
        // The status tabs are shown only for bank accounts and credit cards; other types hide the
        // header and load only the settled status.
        if (!"BA".equalsIgnoreCase(lantaRexAccount.getAccountType()) && !"CC".equalsIgnoreCase(lantaRexAccount.getAccountType())) {
            rlTabHeader.setVisibility(View.GONE);
        } else {
            rlTabHeader.setVisibility(View.VISIBLE);
            findViewById(R.id.view_tab_completed_transaction).setVisibility(View.GONE);
            findViewById(R.id.view_tab_pending_transaction).setVisibility(View.GONE);
            findViewById(R.id.view_tab_rejected_transaction).setVisibility(View.GONE);
            tvTabCompleted.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));
            tvTabPending.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));
            tvTabRejected.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));
            // All tabs are first reset to the inactive color and hidden underline, then only the
            // tab for the given status is highlighted.
            if ("settled".equalsIgnoreCase(status)) {
                tvTabCompleted.setTextColor(getResources().getColor(R.color.color_daily_trans_end));
                findViewById(R.id.view_tab_completed_transaction).setVisibility(View.VISIBLE);
            } else if ("pending".equalsIgnoreCase(status)) {
                tvTabPending.setTextColor(getResources().getColor(R.color.color_daily_trans_end));
                findViewById(R.id.view_tab_pending_transaction).setVisibility(View.VISIBLE);
            } else if ("cancelled".equalsIgnoreCase(status)) {
                tvTabRejected.setTextColor(getResources().getColor(R.color.color_daily_trans_end));
                findViewById(R.id.view_tab_rejected_transaction).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set from the launching intent; initUI uses it to open on the transaction list.
     */
    private boolean isOpenTrans = false;
    /**
     * True only after a full page arrived and before the next page is requested.
     */
    private boolean isLoadingMore = false;
    /**
     * Current tab status; it is sent with each transaction request and compared with each
     * response's status.
     */
    private String mBankStatus = "settled";

    /**
     * Page numbers start at 1; resetParams returns to it.
     */
    private int mPageIndex = 1;
    /**
     * Page size sent with each request; a response this long is taken to mean more pages may
     * follow.
     */
    private int mCurrentPageSize = 10;

    /**
     * Shared with the adapter and the scroll listener, which uses its size to spot the last row.
     */
    private ArrayList<TransactionHistoryItem> mTransactionArray = new ArrayList<>();

    /**
     * Asks for the current page of this card's transactions in the current tab's status; the
     * answer comes back to responseTransactionByToken. A tab change shows the progress dialog.
     */
    private void loadTransaction(boolean isFilter) {
        if (isFilter) {
            commonShowProgressDialog();
        }
        // Each request covers from a fixed start value up to the current time for the current
        // page, size and status.
        VisipayController.getTransactionsByTokens(lantaRexAccount.getTokenValue(), "1420045200000",
                String.valueOf(System.currentTimeMillis()), mPageIndex, mCurrentPageSize, mBankStatus, System.currentTimeMillis(), TAG);
    }

    /**
     * Clears isLoadingMore too; only a later full page sets it again.
     */
    private void resetParams() {
        // Needs the adapter from initUI; the update receiver checks for it before calling.
        mTransactionAdapter.clearData();
        mPageIndex = 1;
        isLoadingMore = false;
    }

    private void isShowNoResult(boolean isShow) {
        if (isShow) {
            findViewById(R.id.tv_no_transaction).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_no_transaction).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickTransaction(String id) {

    }
}
