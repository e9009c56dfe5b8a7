/*
 * Shows a confirmation screen for buying a gift item and pays for it either with a stored payment
 * account (priceType 0) or with points (any other priceType). onCreate reads the intent extras,
 * registers PIN broadcast receivers and the event bus, then runs InitDataRunnable on a
 * TaskExecuter thread. That thread binds views, loads user data and, in account mode, requests the
 * account list; the GetAccountEvent subscriber collects the accounts and posts MSG_SHOW_INIT_DATA,
 * whose handler picks a default account and fills the screen through initOnUI. Checkout asks for
 * the transaction PIN, and the PIN result, arriving through onActivityResult or one of the
 * broadcasts, leads to processGiftPayment. That method calls the server on a background thread and
 * reports back through mHandler message codes, with listKashCard, kashCardSelect, isTransactionPIN
 * and msgPurchase shared between the two threads.
 */
package com.lantarex.tt;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.entities.User;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetAccountEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.ItemGift;
import com.lantarex.item.ItemPaymentResponse;
import com.lantarex.item.ObjectCCInfo;
import com.lantarex.item.VSKard;
import com.lantarex.mvvm.view.utils.CommonUtils;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.paymentwithoutproduct.SelectAKardActivity;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;
import com.lantarex.visipay.VisipayController;
import com.lantarex.visipay.webservice.AccountToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is used to display gift payment activity.
 */

public class GiftPaymentActivity extends MainToolbarActivity implements View.OnClickListener {

    /**
     * Keys for the intent extras that init reads when the activity starts; a caller must put its
     * values under these same strings.
     */
    public static final String EXT_FROM_NAME = "GiftPaymentActivityextrafromname";
    public static final String EXT_TO_NAME = "GiftPaymentActivityextratoname";
    public static final String EXT_GIFT_ITEM = "GiftPaymentActivityextragiftitem";
    public static final String EXT_AMOUNT = "GiftPaymentActivityextraamount";
    public static final String EXT_BUY_TYPE = "GiftPaymentActivityextrabuytype";
    public static final String EXT_IS_GIFTCARD = "GiftPaymentActivityextraisgiftcard";
    public static final String EXT_MONTH_DELIVER = "GiftPaymentActivityextramonthdeliver";
    public static final String EXT_DAY_DELIVER = "GiftPaymentActivityextradaydeliver";
    public static final String EXT_YEAR_DELIVER = "GiftPaymentActivityextrayeardeliver";
    public static final String EXT_senderKardId = "GiftPaymentActivityextrasenderKardId";
    public static final String EXT_receiverUserId = "GiftPaymentActivityextrareceiverUserId";
    public static final String EXT_receiverKardId = "GiftPaymentActivityextrareceiverKardId";
    public static final String EXT_cert_message = "GiftPaymentActivityextracert_message";
    public static final String EXT_WALLET_ACTIVITY = "walletactivity";
    /**
     * Server status that processGiftPayment counts as success in account mode; a status of 0 is
     * also accepted there.
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * Default for EXT_BUY_TYPE. BUY_TASK shows a fixed message and hides the friend view, and any
     * other value shows the sender and receiver details.
     */
    public static final int BUY_TASK = 0;
    public static final int BUY_GIVE = 1;
    /**
     * Request code for SelectAKardActivity; its result carries the chosen account under
     * Intent.EXTRA_STREAM and is handled in onActivityResult.
     */
    public static final int REQUEST_CODE_FINISH = 2000;
    /**
     * Message codes for handleMessage. Background threads post these so that dialogs and view
     * updates run on the handler's thread.
     */
    private static final int MSG_SHOW_PROGRESS = 0;
    private static final int MSG_HIDE_PROGRESS = 1;
    private static final int MSG_PURCHASE_SUCCESS = 2;
    private static final int MSG_PURCHASE_FAIL = 3;
    private static final int MSG_RELOAD_CREDIT_CARD = 4;
    private static final int MSG_SHOW_INIT_DATA = 5;
    /**
     * Result of an account payment: arg1 is 1 on success with an ItemPaymentResponse in obj, 2 for
     * a PIN error, and 0 for other errors, the last two with a String in obj.
     */
    private static final int MSG_ORDER_DONE = 6;
    /**
     * Result of a point payment: arg1 is 1 on success and 3 for a PIN error; 0 and 2 both end in
     * the generic purchase-failed dialog.
     */
    private static final int MSG_ORDER_POINT_DONE = 7;

    /**
     * Handled in handleMessage by returning to OpeningActivity with FLAG_ACTIVITY_CLEAR_TOP and
     * finishing this screen.
     */
    private final int LOGOUT = 10;
    /**
     * Request code whose result onActivityResult reads a selected card from.
     */
    public static final int CODE_REQUEST_SELECT_EDIT = 136;
    /**
     * Defaults to -1 when the caller supplies no sender id; passed unchanged to the order
     * requests.
     */
    private long senderKardId;

    /**
     * Compared with Constant.uid. When they match, the recipient fields are filled with the
     * buyer's own details; otherwise the recipient layout is shown and the receiver's info is
     * fetched.
     */
    private long receiverUserId;
    private long receiverKardId;
    /**
     * Required extra: initOnUI and processGiftPayment call its getters without a null check.
     */
    private ItemGift giftItem;
    private String cert_message;
    private String fromNameTxt;
    private String toNameTxt;
    /**
     * Each is -1 when not supplied; getTimeDeliver returns an empty string when the day is -1.
     */
    private int dayDeli;
    private int monthDeli;
    private int yearDeli;
    /**
     * Undiscounted price in money. Account mode subtracts the discount from it, and point mode
     * converts it into points.
     */
    private double amount;
    /**
     * Either BUY_TASK or another value such as BUY_GIVE; chooses which message and images initOnUI
     * shows.
     */
    private int buyType;
    private View buyCover;
    /**
     * Point mode only: true sends a gift-card-by-points request, false sends a product-by-points
     * request.
     */
    private boolean isGiftCard;
    /**
     * Parcelable extras "infoKard" and "infoMyKard". initOnUI loads their images without a null
     * check whenever buyType is not BUY_TASK.
     */
    private VSKard giveKard;
    private VSKard giveMyKard;

    private ImageView image;
    private TextView priceTitle;
    private TextView message;
    private TextView fromName;
    private TextView toName;
    private Button btnBuy;
    private Button btnCheckout;
    private TextView tvPercentOff;

    //Credit
    private RelativeLayout paymentCreditLayout;
    private TextView purchaserFirstName;
    private TextView purchaserLastName;
    private TextView purchaserEmail;

    private RelativeLayout root;
    private EditText recipientFirstName;
    private EditText recipientLastName;
    private EditText recipientEmail;

    private TextView txtDiscount;
    private TextView txtDiscountPrice;
    private TextView txtTotalPrice;
    private TextView txtSubTotalPrice;
    private TextView creditPriceTitle;
    private TextView paymentCreditName;
    private TextView txtCreditCard;
    private ImageView imgCreditIcon;
    private View receiverInfoView;
    private ImageView ivReceiver;
    private TextView tvReceiverName;
    private ConstraintLayout ctlFriendView;
    private CircleImageView img_gift_kard_to;
    private CircleImageView img_gift_kard_from;
    /**
     * View Group recipient layout
     */
    private View recipientLayout;
    private View creditStoreLayout;
    private TextView labelSelectPaymentMethod;
    private View cardView;

    /**
     * Set on the background thread just before a request that uses the transaction PIN, so that
     * success calls savePrefTransactionPIN. handleMessage sets it back to false after every
     * message.
     */
    private boolean isTransactionPIN = false;

    /**
     * Set in onCreate before init, so the background code and the handlers always see a context.
     */
    private Context mContext;

    /**
     * Filled by getKardList from event-bus results and cleared by getUserCreditCard before each
     * request; read by getFirstKashkard on the handler thread.
     */
    private ArrayList<LantaRexAccount> listKashCard = new ArrayList<>();
    /**
     * Account charged in account mode. initOnUI, a selection from SelectAKardActivity or the buy
     * button sets it; while it is null, processBuyGK refuses to pay.
     */
    private LantaRexAccount kashCardSelect;
    /**
     * The price type: buy by point or credit card
     */
    private int priceType;
    /**
     * Both receivers end in processBuyGK once the PIN data is stored. initBroadCast registers them
     * from onCreate, and onDestroy unregisters them.
     */
    private BroadcastReceiver mReceiverAuthenticationQ5idResult,
            mReceiverPinTransactionInputted;
    /**
     * Text shown once by MSG_PURCHASE_SUCCESS or MSG_PURCHASE_FAIL and cleared right after, so it
     * never repeats.
     */
    public String msgPurchase = "";

    /**
     * Lets onResume act on checkPincode only when returning from a pause, not on the first resume
     * after onCreate.
     */
    private boolean paused = false;

    /**
     * -1 means nothing pending. It comes from the result for request code 8: 1 shows the wallet
     * frame, 2 logs out, and onResume then resets it.
     */
    private int checkPincode = -1;
    /**
     * Picks the default payment account by type priority. The first "KK" account wins at once;
     * failing that the first "CC" account; failing that the first "BA" or digital-card account; an
     * empty list gives null. Trace [BA, CC, KK]: BA is taken, CC replaces it, and KK ends the loop
     * and is returned. For [BA, CC] the result is CC. Type matching ignores case but needs the
     * whole string, so "MASTER_KK" does not count as "KK".
     */
    private LantaRexAccount getFirstKashkard(ArrayList<LantaRexAccount> myList){
        LantaRexAccount firstAccount = null;
        boolean isCC = false;
        for (int i = 0; i < myList.size(); i++) {
            if ("KK".equalsIgnoreCase(myList.get(i).getAccountType())) {
                firstAccount = myList.get(i);
                break;
            } else if (!((firstAccount != null && isCC) || !"CC".equalsIgnoreCase(myList.get(i).getAccountType()))) {
                isCC = true;
                firstAccount = myList.get(i);
            } else if ((firstAccount != null || !"BA".equalsIgnoreCase(myList.get(i).getAccountType()))&& (firstAccount != null || !Utils.isDigitalCard(myList.get(i).getAccountType()))) {
                continue;
            } else {
                firstAccount = myList.get(i);
            }
        }
        return firstAccount;
    }

    /**
     * Parse JSON Object to object ItemPaymentResponse
     *
     * @param jsonObject JSON Object get from server
     * @return
     */
    private ItemPaymentResponse parseResponse(String jsonObject) {
        // The raw string "expire" returns an empty ItemPaymentResponse without parsing. Otherwise
        // the fields are copied only when "message" is non-empty. A missing key throws a
        // JSONException, which is caught, so the object is returned as it stands. The point-mode
        // caller treats a non-null message as success.
        ItemPaymentResponse obj = new ItemPaymentResponse();
        try {
            if (!"expire".equalsIgnoreCase(jsonObject)) {
                APIResultObject apiResultObject = new APIResultObject(jsonObject);
                String jsondata = apiResultObject.getResult();
                JSONObject object = new JSONObject(jsondata);
                // When the message is empty nothing is copied, and the object stays as it was
                // constructed.
                if (!object.get("message").equals("")) {
                    obj.setAmount(object.getString("amount"));
                    obj.setImagePaySuccess(object.getString("imagePaySuccess"));
                    obj.setMessage(object.getString("message"));
                    obj.setIdTransaction(object.getString("idTransaction"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Reads only the first element of the result array. The message is stored whatever its value,
     * but transactionId, amount and imagePaySuccess are copied only for exactly "success" or
     * "SUCCESS". An empty array or a missing key throws a JSONException, which is caught.
     */
    private ItemPaymentResponse parseArrayResponse(String jArray){
        ItemPaymentResponse obj = new ItemPaymentResponse();
        try {
            if (!"expire".equalsIgnoreCase(jArray)){
                APIResultObject apiResultObject = new APIResultObject(jArray);
                String jsondata = apiResultObject.getResult();
                JSONArray array = new JSONArray(jsondata);
                obj.setMessage(array.getJSONObject(0).getString("message"));
                if (obj.getMessage().equals("success") || obj.getMessage().equals("SUCCESS")) {
                    obj.setIdTransaction(array.getJSONObject(0).getString("transactionId"));
                    obj.setAmount(array.getJSONObject(0).getString("amount"));
                    obj.setImagePaySuccess(array.getJSONObject(0).getString("imagePaySuccess"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs on mHandler's thread. The progress, purchase and init cases first remove any
        // still-queued copies of the same code, so repeated posts collapse into one.
        switch (msg.what) {
            case MSG_SHOW_PROGRESS:
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
                GiftPaymentActivity.this.commonShowProgressDialog();
                break;
            case MSG_HIDE_PROGRESS:
                mHandler.removeMessages(MSG_HIDE_PROGRESS);
                GiftPaymentActivity.this.commonDismissProgressDialog();
                break;

            case MSG_PURCHASE_SUCCESS:
                mHandler.removeMessages(MSG_PURCHASE_SUCCESS);
                // The text is shown once and then cleared, so a later success or failure does not
                // show it again.
                if (!msgPurchase.equals("")) {
                    showMessage(this, msgPurchase);
                    msgPurchase = "";
                }
                // Sets a flag that MainNewActivity reads, returns to the home screen and closes
                // this one.
                MainNewActivity.isGotoWallet = true;
                Utils.goToHome(GiftPaymentActivity.this);
                GiftPaymentActivity.this.finish();

                break;
            case MSG_PURCHASE_FAIL:
                mHandler.removeMessages(MSG_PURCHASE_FAIL);
                if (!msgPurchase.equals("")) {
                    showMessage(this, msgPurchase);
                    msgPurchase = "";
                }

                break;
            case MSG_SHOW_INIT_DATA:
                mHandler.removeMessages(MSG_SHOW_INIT_DATA);
                GiftPaymentActivity.this.commonDismissProgressDialog();
                // In point mode the list is empty, so initOnUI receives null and skips its account
                // block but still fills in the prices and names.
                initOnUI(getFirstKashkard(listKashCard));
                break;
            case MSG_ORDER_DONE:
                GiftPaymentActivity.this.commonDismissProgressDialog();
                // Success broadcasts the transaction with the selected account's currency and asks
                // for a points refresh, but unlike point mode it does not finish the activity.
                if (msg.arg1 == 1) {
                    String idTransaction = ((ItemPaymentResponse) msg.obj).getIdTransaction();
                    String amount = ((ItemPaymentResponse) msg.obj).getAmount();
                    String imagePaymentSucess = ((ItemPaymentResponse) msg.obj).getImagePaySuccess();
                    // kashCardSelect is non-null here, because processBuyGK starts an account
                    // payment only when it is set.
                    Utils.sendBroadcastBuySuccess(mContext, idTransaction, amount, imagePaymentSucess, kashCardSelect.getCurrency());
                    sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE");

                } else {
                    // arg1 2 comes from INVALID_PIN or pin_lockout and goes to the shared PIN
                    // error handler; arg1 0 shows the mapped error text in a plain alert.
                    if (msg.arg1 == 2) {
                        Utils.handleErrorPIN(mContext, msg.obj.toString(), Constant.isTransactionFinger, this);
                    } else {
                        Utils.showAlertDialog(mContext, "", msg.obj.toString());
                    }
                }
                break;

            case MSG_ORDER_POINT_DONE:
                GiftPaymentActivity.this.commonDismissProgressDialog();
                // Point success passes an empty currency to the broadcast, then returns RESULT_OK
                // to the caller and closes.
                if (msg.arg1 == 1) {
                    String idTransaction = ((ItemPaymentResponse) msg.obj).getIdTransaction();
                    String amount = ((ItemPaymentResponse) msg.obj).getAmount();
                    String imagePaySuccess = ((ItemPaymentResponse) msg.obj).getImagePaySuccess();
                    Utils.sendBroadcastBuySuccess(mContext, idTransaction, amount, imagePaySuccess, "");
                    sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Only the PIN status codes give arg1 3. An expired session (arg1 2) and other
                    // failures (arg1 0) both show the generic purchase-failed dialog.
                    if (msg.arg1 == 3) {
                        Utils.handleErrorPIN(mContext, msg.obj.toString(), Constant.isTransactionFinger, this);
                    } else {
                        showAlertDialog(GiftPaymentActivity.this, R.string.txt_purchase_fail);
                    }
                }

                break;
            case LOGOUT:
                GiftPaymentActivity.this.commonDismissProgressDialog();
                // CLEAR_TOP removes the activities above OpeningActivity if it is already in the
                // task.
                Intent intent = new Intent(GiftPaymentActivity.this, OpeningActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 120:
                // Request the transaction PIN
                mHandler.removeMessages(120);
                // The PIN screen's result comes back through onActivityResult with
                // KEY_REQUEST_TRANSACTION_PIN, which continues to processBuyGK.
                Utils.openConfirmPINWithAuthenticationMethod(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN);
                break;
            default:
                // Any code not listed here is handed to the base class.
                super.handleMessage(msg);
                break;
        }

        // Runs after every message, including progress messages, whatever the code.
        isTransactionPIN = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initFont, which looks up views in it.
        setContentView(R.layout.gift_payment_main_new);
        initFont();

        setDisplayBackArrow(true);
        setDisplayTitle(true);
        setTitle(getResources().getString(R.string.title_buy_gift_card));

        // mContext is assigned before init and before the background work that uses it.
        mContext = this;
        init();
        initBroadCast();

        // Registered before InitDataRunnable starts, so the GetAccountEvent answering its account
        // request cannot arrive before this subscriber is listening.
        EventBus.getInstance().register(this);
        TaskExecuter.getInstance(this).execute(new InitDataRunnable());
    }

    /**
     * The Q5id receiver fills the PIN data from Constant.transactionPIN, and the other receiver
     * reads it from the broadcast intent; after that both go to processBuyGK.
     */
    private void initBroadCast() {
        mReceiverAuthenticationQ5idResult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN);
                processBuyGK();
            }
        };
        registerBroadcast(mReceiverAuthenticationQ5idResult, "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST");
        mReceiverPinTransactionInputted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Utils.handlePINData(intent);
                processBuyGK();
            }
        };
        registerBroadcast(mReceiverPinTransactionInputted, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED");
    }

    private void initFont() {
        // The root gets SemiBold first, and the named views are set one by one afterwards.
        // payment_credit_price is set twice, and the Bold call comes last.
        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.root), "fonts/Poppins-SemiBold.ttf");

        Utils.overrideFont(findViewById(R.id.payment_credit_price), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.gift_payment_price), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.gift_payment_message), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.payment_credit_discount_percent), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.payment_credit_option_store), "fonts/Poppins-Regular.ttf");

        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.btn_checkout), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.gift_payment_buy_btn), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.payment_credit_price), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_percent_off), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_receiver_name), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(R.id.csl_from_friend), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.tv_select_payment_method), "fonts/Poppins-SemiBold.ttf");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            // onActivityResult runs before onResume when this screen returns to the front, so
            // checkPincode is already set from the request-code-8 result by this point.
            if (checkPincode != -1) {
                if (checkPincode == 1) {
                    ((FrameLayout) findViewById(R.id.fr_wallet)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) findViewById(R.id.rl_payment)).setVisibility(View.GONE);
                } else if (checkPincode == 2) {
                    // A checkPincode of 2 logs the user out; any value other than 1 or 2 is only
                    // reset.
                    Utils.logout();
                }
                checkPincode = -1;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause so the next onResume knows it is a return from another screen.
        paused = true;
    }


    private void init() {
        // Numeric extras fall back to -1 or 0 and strings to null when the caller leaves them out;
        // every screen field is set from here.
        giftItem = (ItemGift) getIntent().getSerializableExtra(EXT_GIFT_ITEM);
        giveKard = getIntent().getParcelableExtra("infoKard");
        giveMyKard = getIntent().getParcelableExtra("infoMyKard");
        amount = getIntent().getDoubleExtra(EXT_AMOUNT, 0);
        buyType = getIntent().getIntExtra(EXT_BUY_TYPE, BUY_TASK);
        priceType = getIntent().getIntExtra("extrapricetype", 0);
        senderKardId = getIntent().getLongExtra(EXT_senderKardId, -1);
        receiverUserId = getIntent().getLongExtra(EXT_receiverUserId, -1);
        receiverKardId = getIntent().getLongExtra(EXT_receiverKardId, -1);
        cert_message = getIntent().getStringExtra(EXT_cert_message);
        fromNameTxt = getIntent().getStringExtra(EXT_FROM_NAME);
        toNameTxt = getIntent().getStringExtra(EXT_TO_NAME);
        dayDeli = getIntent().getIntExtra(EXT_DAY_DELIVER, -1);
        monthDeli = getIntent().getIntExtra(EXT_MONTH_DELIVER, -1);
        yearDeli = getIntent().getIntExtra(EXT_YEAR_DELIVER, -1);
        isGiftCard = getIntent().getBooleanExtra(EXT_IS_GIFTCARD, false);

        // Builds two-digit year strings from the current year through 2100; for example, 2099
        // becomes "99".
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> listYear = new ArrayList<String>();
        for (int i = year; i <= 2100; i++) {
            String y = Integer.toString(i);
            listYear.add(y.substring(y.length() - 2));
        }

    }

    /**
     * Formats the delivery date as year-month-day, with month and day padded to two digits: year
     * Y, month 3 and day 7 give "Y-03-07". Only dayDeli is checked for -1, and a missing day gives
     * an empty string.
     */
    private String getTimeDeliver() {
        String timeDeliver = "";
        if (dayDeli != -1) {
            timeDeliver = yearDeli + "-" + ((monthDeli < 10) ? "0" + monthDeli : monthDeli) + "-" + ((dayDeli < 10) ? "0" + dayDeli : dayDeli);
        }

        return timeDeliver;
    }


    /**
     * Runs on the TaskExecuter thread started by InitDataRunnable. It binds views, makes blocking
     * network calls for user and receiver info, and in account mode starts the account request.
     * Visibility changes go through runOnUiThread, and the screen is filled later by
     * MSG_SHOW_INIT_DATA on the handler.
     */
    private void initOnBackground() {
        root = (RelativeLayout) findViewById(R.id.payment_root);
        image = (ImageView) findViewById(R.id.gift_payment_image);
        priceTitle = (TextView) findViewById(R.id.gift_payment_price);
        creditPriceTitle = (TextView) findViewById(R.id.payment_credit_price);
        toName = (TextView) findViewById(R.id.gifts_setting_kard_name_to);
        message = (TextView) findViewById(R.id.gift_payment_message);
        fromName = (TextView) findViewById(R.id.gifts_setting_kard_name_from);
        btnBuy = (Button) findViewById(R.id.gift_payment_buy_btn);
        btnCheckout = (Button) findViewById(com.lantarex.greencom.R.id.btn_checkout);

        //Percent off in top image
        tvPercentOff = (TextView) findViewById(R.id.tv_percent_off);

        //Kard payment credit layout
        paymentCreditLayout = (RelativeLayout) findViewById(R.id.gift_kard_buy_credit_step);
        purchaserFirstName = (TextView) findViewById(R.id.payment_credit_purchaser_first_name);
        purchaserLastName = (TextView) findViewById(R.id.payment_credit_purchaser_last_name);
        purchaserEmail = (TextView) findViewById(R.id.payment_credit_purchaser_email);
        recipientFirstName = (EditText) findViewById(R.id.payment_credit_recipient_first_name);
        recipientLastName = (EditText) findViewById(R.id.payment_credit_recipient_last_name);
        recipientEmail = (EditText) findViewById(R.id.payment_credit_recipient_email);

        txtDiscount = (TextView) findViewById(R.id.payment_credit_discount_percent);
        txtDiscountPrice = (TextView) findViewById(R.id.payment_credit_discount_amount);
        txtTotalPrice = (TextView) findViewById(R.id.payment_credit_total_price);
        txtSubTotalPrice = (TextView) findViewById(R.id.payment_credit_sub_total_price);

        txtCreditCard = (TextView) findViewById(R.id.payment_credit_kard_id);
        paymentCreditName = (TextView) findViewById(R.id.payment_credit_name);
        imgCreditIcon = (ImageView) findViewById(R.id.payment_credit_kard_icon);

        receiverInfoView = findViewById(R.id.view_receiver_info);
        ivReceiver = (ImageView) findViewById(R.id.iv_receiver);
        tvReceiverName = (TextView) findViewById(R.id.tv_receiver_name);

        recipientLayout = findViewById(R.id.payment_credit_recipient_info);
        creditStoreLayout = findViewById(R.id.payment_credit_option_store);
        ctlFriendView = (ConstraintLayout) findViewById(R.id.csl_from_friend);

        img_gift_kard_to = (CircleImageView) findViewById(R.id.gifts_thumb_receive);
        img_gift_kard_from = (CircleImageView) findViewById(R.id.gifts_thumb_send);

        //Select credit card
        labelSelectPaymentMethod = (TextView) findViewById(com.lantarex.greencom.R.id.tv_select_payment_method);

        //Payment credit card
        cardView = findViewById(com.lantarex.greencom.R.id.card_view);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the recipient block only when the gift goes to someone other than the
                // logged-in user, and shows the account picker only in account mode.
                if (receiverUserId != Constant.uid) {
                    recipientLayout.setVisibility(View.VISIBLE);
                }
                if (priceType == 1) {
                    creditStoreLayout.setVisibility(View.GONE);
                } else {
                    creditStoreLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(com.lantarex.greencom.R.id.root).setOnClickListener(this);
        btnCheckout.setOnClickListener(this);
        creditStoreLayout.setOnClickListener(this);

        // Sets Constant.firstName and lastName, which initOnUI later shows as the purchaser's
        // name.
        getUserInfo();
        if (receiverUserId != Constant.uid) {
            try {
                String receiverInfo = "";
                try {
                    // A network failure is passed to the handler and leaves receiverInfo empty, so
                    // the parsing check below is skipped and setup continues.
                    receiverInfo = MyKardRequestUtils.getUserRecipientInfo(receiverUserId);
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
                if (receiverInfo != null && !receiverInfo.isEmpty() && PeopleParseUtils.isValidJsonArray(receiverInfo)) {
                    JSONObject jsonObject = new JSONArray(receiverInfo).getJSONObject(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //show payment by kard
        if (priceType == 0) {
            // In account mode the screen is filled only after getKardList gets the account list;
            // in point mode it is filled at once, with an empty list.
            getUserCreditCard();
        } else {
            mHandler.sendEmptyMessage(MSG_SHOW_INIT_DATA);
        }
    }

    /**
     * True only for a non-null, non-empty account list.
     */
    private boolean checkExistCreditCard() {

        return listKashCard != null && listKashCard.size() > 0;
    }

    /**
     * Needs kashCardSelect to be non-null. It shows the upper-cased full name, the last four
     * digits through a string format, and the matching card icon.
     */
    private void updateKardInfo() {
        paymentCreditName.setText(StringUtils.upperCase(kashCardSelect.getFirstName() + " " + kashCardSelect.getLastName()));
        txtCreditCard.setText(String.format(getString(R.string.wallet_setting_credit_preffix), kashCardSelect.getLast4()));
        CommonUtils.INSTANCE.setImageCard(mContext, imgCreditIcon, kashCardSelect);
    }


    /**
     * Runs on the handler thread. A null account leaves the checkout button and card view as they
     * were, but the prices, names and images are still filled in. Only account mode keeps the
     * given account as kashCardSelect.
     */
    private void initOnUI(LantaRexAccount kashkardSelected) {
        if (kashkardSelected != null) {
            Utils.enableView(btnCheckout, true);
            labelSelectPaymentMethod.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);

            if (priceType == 0) {
                kashCardSelect = kashkardSelected;
                if ("CC".equalsIgnoreCase(kashkardSelected.getAccountType())
                        || "BA".equalsIgnoreCase(kashkardSelected.getAccountType())
                        || Utils.isDigitalCard(kashkardSelected.getAccountType())) {
                    updateKardInfo();
                } else if ("KK".equalsIgnoreCase(kashkardSelected.getAccountType()) || "MASTER_KK".equalsIgnoreCase(kashkardSelected.getAccountType())) {
                    if (kashCardSelect.getCardBalance() != null && !kashCardSelect.getCardBalance().equals("")) {
                        if (Double.parseDouble(kashCardSelect.getCardBalance()) <= 0) {
                            updateKardInfo();
                        } else {
                            updateKardInfo();
                        }
                    }
                }
            }


        }
        btnBuy.setOnClickListener(this);
        creditStoreLayout.setOnClickListener(this);

        // The percent-off badge appears only in account mode and only for a non-zero discount.
        if (giftItem.getDiscount() != 0 && priceType == 0) {
            tvPercentOff.setVisibility(View.VISIBLE);
            tvPercentOff.setText(String.format(mContext.getResources().getString(R.string.format_percent_sale), Utils.formatStringRemoveDecimal(giftItem.getDiscount())));
        }
        GlideLoader.loadCircleView(mContext, giftItem.getImgCard(), R.drawable.gift_bg_barcode, image, 40);

        if (priceType == 0) {
            // Example: amount 50 with a discount of 10 gives a discount of 5, a subtotal of 50 and
            // a total of 45, each formatted by exchangeCurrency.
            double amountDiscount = amount * giftItem.getDiscount() / 100;
            String subTotal = Utils.exchangeCurrency(amount - amountDiscount);
            creditPriceTitle.setText(giftItem.getDisplayName());
            txtDiscount.setText(String.format(getString(R.string.format_display_percent_sale), giftItem.getDiscount()));
            txtDiscountPrice.setText(Utils.exchangeCurrency(amountDiscount));
            txtSubTotalPrice.setText(Utils.exchangeCurrency(amount));
            txtTotalPrice.setText(subTotal);
            // Source type 1 shows only the display name. Other items with a discount show the
            // original price struck through, then the net price, " @ " and the name.
            if (giftItem.getSourceType() == 1) {
                priceTitle.setText(giftItem.getDisplayName());
            } else {
                if (giftItem.getDiscount() != 0) {
                    double amountNet = amount - ((amount * giftItem.getDiscount()) / 100);
                    String strMoneyBeforDiscount = Utils.exchangeCurrency(amount);
                    String strMoneyNetOfAmount = Utils.exchangeCurrency(amountNet);
                    String price = strMoneyBeforDiscount + " " + strMoneyNetOfAmount + " @ " + giftItem.getDisplayName();
                    SpannableStringBuilder productDes = new SpannableStringBuilder(price);
                    StrikethroughSpan span = new StrikethroughSpan();
                    // The strikethrough covers only the characters of the original price string,
                    // from index 0 up to its length.
                    productDes.setSpan(span, 0, strMoneyBeforDiscount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceTitle.setText(productDes);
                } else {
                    priceTitle.setText(giftItem.getDisplayName());
                }
            }
        } else {
            String sufferScore = "";
            // getPointFromMoney returns a String, and compareTo compares it as text against "1":
            // "2" or "10" gets the plural suffix, while "1" or "0.5" gets the singular one.
            if (giftItem.getPointFromMoney(amount).compareTo("1") > 0) {
                sufferScore = mContext.getResources().getString(R.string.point_num_score_suffix_with_space);
            } else {
                sufferScore = mContext.getResources().getString(R.string.point_one_score_suffix_with_space);
            }
            // Point purchases show a discount of 0 percent and 0 points here, even though
            // processGiftPayment applies the item discount to gift cards bought with points.
            txtDiscount.setText(String.format(getString(R.string.format_display_percent_sale), 0));
            txtDiscountPrice.setText("0" + mContext.getResources().getString(R.string.point_one_score_suffix_with_space));

            creditPriceTitle.setText(giftItem.getDisplayName());
            txtTotalPrice.setText(giftItem.getPointFromMoney(amount) + sufferScore);
            txtSubTotalPrice.setText(giftItem.getPointFromMoney(amount) + sufferScore);
            priceTitle.setText(giftItem.getDisplayName());
        }

        // BUY_TASK shows a fixed message and hides the friend view. Any other buy type shows the
        // sender and receiver names, the certificate message and the images of both kards.
        if (buyType == BUY_TASK) {
            message.setText(R.string.gift_buy_and_tash_msg);
            ctlFriendView.setVisibility(View.INVISIBLE);
        } else {
            receiverInfoView.setVisibility(View.VISIBLE);
            tvReceiverName.setText(toNameTxt);
            ctlFriendView.setVisibility(View.VISIBLE);
            fromName.setText(fromNameTxt);
            toName.setText(toNameTxt);
            message.setText(cert_message);
            message.setGravity(Gravity.CENTER);

            // giveKard and giveMyKard must have been passed for this branch, since their images
            // are loaded directly.
            GlideLoader.loadViewWithoutCache(mContext, giveKard.getImageSmall(), img_gift_kard_to);
            GlideLoader.loadViewWithoutCache(mContext, giveMyKard.getImageSmall(), img_gift_kard_from);
            GlideLoader.loadViewWithoutCache(mContext, giveKard.getImageSmall(), ivReceiver);
        }

        purchaserFirstName.setText(Constant.firstName);
        purchaserLastName.setText(Constant.lastName);
        purchaserEmail.setText(Constant.email);

        // When buying for oneself, the recipient fields are filled with the buyer's own details.
        if (receiverUserId == Constant.uid) {
            recipientFirstName.setText(Constant.firstName);
            recipientLastName.setText(Constant.lastName);
            recipientEmail.setText(Constant.email);
        }
    }

    /**
     * Account mode needs a selected account, and shows a toast instead of paying when there is
     * none. Point mode always goes on to processGiftPayment.
     */
    private void processBuyGK() {
        if (priceType == 0) {
            if (kashCardSelect == null) {
                Utils.showToast(MyApplication.instance, R.string.main_store_message_add_cc);
            } else {
                processGiftPayment();
            }
        } else {
            processGiftPayment();
        }
    }

    @Override
    public void onClick(View v) {
        // Checkout asks for the PIN, and payment continues only when the PIN result arrives. The
        // buy button opens the confirmation step and picks the default account again, replacing
        // any account chosen earlier.
        switch (v.getId()) {
            case com.lantarex.greencom.R.id.btn_checkout:
                Utils.openConfirmPINWithAuthenticationMethod(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN);
                break;
            case R.id.gift_payment_buy_btn:
                {
                    if (priceType == 0) {
                        kashCardSelect = getFirstKashkard(listKashCard);
                        if (kashCardSelect == null) {
                            // With no account, checkout is disabled and the "select payment
                            // method" label asks the user to choose one.
                            Utils.enableView(btnCheckout, false);
                            labelSelectPaymentMethod.setVisibility(View.VISIBLE);
                        } else {
                            Utils.enableView(btnCheckout, true);
                            cardView.setVisibility(View.VISIBLE);
                        }

                    }
                    paymentCreditLayout.setVisibility(View.VISIBLE);

                    setTitle(getResources().getString(R.string.main_store_confirm_purchase));
                }
                break;
            case R.id.payment_credit_option_store:
                // The chosen account comes back under REQUEST_CODE_FINISH and is passed to
                // initOnUI.
                Intent intent = new Intent(GiftPaymentActivity.this, SelectAKardActivity.class);
                intent.putExtra("SelectAKardActivity_KEY_IS_GIFT_CARD", "");
                intent.putExtra("KEY_START_FROM", "payment");
                startActivityForResult(intent, REQUEST_CODE_FINISH);
                break;
            case com.lantarex.greencom.R.id.root:
                // A tap on the root hides the soft keyboard, but only when a view has focus to
                // take the window token from.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }

    }

    /**
     * Get recipient information
     */
    private void getUserInfo() {
        // Blocking network call made on the background thread. The fname and lname fields of the
        // first array element replace the shared Constant names, and any exception, parsing ones
        // included, is passed to the handler.
        try {
            String recipientInfo = MyKardRequestUtils.getUserRecipientInfo(Constant.uid);
            if (recipientInfo != null && !recipientInfo.isEmpty() && PeopleParseUtils.isValidJsonArray(recipientInfo)) {
                JSONArray jsonArray = new JSONArray(recipientInfo);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                Constant.firstName = jsonObject.optString("fname");
                Constant.lastName = jsonObject.optString("lname");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Get User credit card
     */
    private void getUserCreditCard() {
        // The list is emptied before each request so that a repeated load does not add the same
        // accounts twice.
        if (listKashCard == null) {
            listKashCard = new ArrayList<>();
        } else {
            listKashCard.clear();
        }
        try {
            // The reply comes back as a GetAccountEvent tagged with TAG. If the request itself
            // throws, the screen is still filled, with an empty list.
            VisipayController.getUserVisipayAccounts("All", TAG);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_SHOW_INIT_DATA);
        }

    }

    @Subscribe
    public void getKardList(GetAccountEvent listAccountEvent) {
        if (TAG.equalsIgnoreCase(listAccountEvent.getFilterName())) {
            if (listAccountEvent.isCreate) {
                mHandler.sendEmptyMessage(MSG_SHOW_INIT_DATA);
            } else if (listAccountEvent.isSuccessful) {
                for (AccountToken accountToken : listAccountEvent.accountTokens) {
                    LantaRexAccount account = accountToken.getLantaRexAccount();
                    listKashCard.add(account);
                }
                mHandler.sendEmptyMessage(MSG_SHOW_INIT_DATA);
            } else {
                GiftPaymentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commonDismissProgressDialog();
                        showAlertDialogError(listAccountEvent.getErrorMessage());
                    }
                });

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled PIN entry or a cancelled account pick
        // does nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
                // The PIN result is stored first, so that the order request made next carries it.
                Utils.handlePINData(data);
                processBuyGK();
            } else if (requestCode == CODE_REQUEST_SELECT_EDIT) {
                ObjectCCInfo selectedCard = (ObjectCCInfo) data.getSerializableExtra("WalletSetting_extra_selected_credit_card");
                // Reads the selected card extra, then sets the icon to gift_kard_master_icon.
                imgCreditIcon.setImageResource(R.drawable.gift_kard_master_icon);
            } else if (requestCode == 8) {
                // Stored for onResume, which applies it once this screen is back in front.
                checkPincode = data.getIntExtra("checkphincode", -1);
            } else if (requestCode == REQUEST_CODE_FINISH) {
                if(data != null){
                    // The account picked in SelectAKardActivity arrives under Intent.EXTRA_STREAM
                    // and fills the screen again through initOnUI; a null intent is ignored.
                    LantaRexAccount lantaRexAccount = data.getParcelableExtra(Intent.EXTRA_STREAM);
                    initOnUI(lantaRexAccount);
                }

            }
        }

        // The base class gets every result after this class has handled it, whatever the code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Show Dialog alert message with title
     */
    public void showAlertDialog(Context context, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton(getString(R.string.literal_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Uses the window token of the given view to close the soft keyboard.
     */
    private void hideKeyBoard(View root) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.
                hideSoftInputFromWindow(
                        root.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS
                );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate.
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mReceiverAuthenticationQ5idResult);
        unregisterBroadcast(mReceiverPinTransactionInputted);
    }

    /**
     * Buy the gift by card or by loyalty point
     */
    private void processGiftPayment() {
        GiftPaymentActivity.this.commonShowProgressDialog();
        TaskExecuter.getInstance(this).execute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                if (priceType == 0) {
                    // Uses the first stored user row for the token and account id; get(0) throws
                    // if the table is empty.
                    User user = RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);

                    Message msg = GiftPaymentActivity.this.mHandler.obtainMessage(MSG_ORDER_DONE);
                    msg.arg1 = 0;
                    // Example: amount 50 with a discount of 10 gives a net of 45, rounded by
                    // roundAmount, as payMoney. Without a discount the full amount is charged.
                    double payMoney = amount;

                    if (giftItem.getDiscount() != 0) {
                        double amountNet = amount - ((amount * giftItem.getDiscount()) / 100);
                        payMoney = Utils.roundAmount(amountNet);
                    }
                    try {
                        // Restaurant deals send the net amount and the account token. The result
                        // is the "messages" field of the first array element, and a parse failure
                        // leaves the result empty.
                        if (giftItem.getSourceType() == 1) {
                            String restaurantResult = KonnectRequestUtils.buyPrePaidDealRestaurant(giftItem.getIdGiftItem(), payMoney,
                                    kashCardSelect.getTokenValue());
                            try {
                                JSONArray resultGift = new JSONArray(restaurantResult);
                                JSONObject anObject = resultGift.getJSONObject(0);
                                result = anObject.getString("messages");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Gift kards of value 2 go through the omni-card order with the
                            // undiscounted amount and "USD". This path does not set
                            // isTransactionPIN, so a success does not save the PIN preference.
                            if (giftItem.getValueIsGiftKard() == 2) {
                                result = WalletRequestUtils.getOrderOmniCard(Constant.uid,
                                        giftItem.getIdGiftItem(),
                                        user.getToken(),
                                        user.getLantarexId(),
                                        kashCardSelect.getTokenValue(),
                                        amount,
                                        giftItem.getValueIsGiftKard(),
                                        senderKardId,
                                        receiverKardId,
                                        "USD", giftItem.getFkUser());
                            } else {
                                isTransactionPIN = true;
                                // Sends the net payMoney and the original amount. The gift-kard
                                // type is reduced to 1 or 0, and the account token is passed in
                                // two positions.
                                result = WalletRequestUtils.getOrder(Constant.uid,
                                        senderKardId,
                                        receiverKardId,
                                        giftItem.getIdGiftItem(),
                                        payMoney,
                                        (giftItem.getIsGiftKardType() == 1) ? 1 : 0,
                                        cert_message,
                                        kashCardSelect.getTokenValue(),
                                        getTimeDeliver(),
                                        user.getToken(),
                                        user.getLantarexId(),
                                        kashCardSelect.getTokenValue(),
                                        kashCardSelect.getCurrency(),
                                        giftItem.getFkUser(), amount);
                            }

                        }
                        APIResultObject resultObject = new APIResultObject(result);
                        // A status of 200 or 0 counts as success, and the parsed response goes to
                        // the handler for the success broadcast.
                        if ((CODE_SUCCESS == resultObject.getStatus()) || resultObject.getStatus() == 0) {
                            msg.arg1 = 1;
                            msg.obj = parseResponse(result);
                            if (isTransactionPIN) {
                                Utils.savePrefTransactionPIN();
                            }
                        } else {
                            // The lockout flag is cleared first and set again only for
                            // pin_lockout. INVALID_PIN builds a message from the invalid-attempt
                            // count in the result. Any other code falls back through the crypto,
                            // Kount, payment and raw status-code messages, keeping the first
                            // non-empty one, and switches arg1 to 0 for a plain alert.
                            Constant.isPINLockout = false;
                            msg.arg1 = 2;
                            String message;
                            if ("INVALID_PIN".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = String.format(GiftPaymentActivity.this.getString(R.string.msg_pin_incorrect_payment), Utils.getInvalidPINTimes(resultObject.getResult()));
                            } else if ("pin_lockout".equalsIgnoreCase(resultObject.getStatusCode())) {
                                Constant.isPINLockout = true;
                                message = getString(R.string.msg_pin_has_been_lockout);
                            } else {
                                msg.arg1 = 0;
                                message = Utils.getCryptoErrorMessage(resultObject.getStatusCode(), 1);
                                if (TextUtils.isEmpty(message)) {
                                    message = Utils.getErrorMessageKount(resultObject.getStatusCode());
                                }
                                if (TextUtils.isEmpty(message)) {
                                    message = Utils.getPaymentErrorMessage(resultObject.getStatusCode());
                                }
                                if (TextUtils.isEmpty(message)) {
                                    message = Utils.getStatusCodeAsMessage(resultObject.getStatusCode());
                                }
                            }
                            msg.obj = message;
                        }

                        GiftPaymentActivity.this.mHandler.sendMessage(msg);
                    } catch (VKNetworkException e) {
                        // A network failure is passed to the handler as MSG_HANDLE_EXCEPTION
                        // instead of as an order result.
                        e.printStackTrace();
                        Message msgError = new Message();
                        msgError.what = MSG_HANDLE_EXCEPTION;
                        msgError.obj = e;
                        GiftPaymentActivity.this.mHandler.sendMessage(msgError);
                    }
                } else {
                    RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);

                    Message msg = GiftPaymentActivity.this.mHandler.obtainMessage(MSG_ORDER_POINT_DONE);
                    msg.arg1 = 0;
                    try {
                        ItemPaymentResponse itemPaymentResponse;
                        if (isGiftCard) {
                            // Example: amount 20 at 10 points per unit gives 200 points, and a
                            // discount of 10 gives 20 points off, so 200 and 180 are sent. The int
                            // casts drop fractions after two-decimal rounding, so 12.5 points
                            // would be sent as 12.
                            double pointAmount = amount * giftItem.getPointsToPrice();
                            double finalPoint = Utils.getDouble2DecimalRoundingHALFUP(pointAmount);
                            double pointDiscount = 0;
                            if (giftItem.getDiscount() != 0) {
                                pointDiscount = giftItem.getDiscount() * finalPoint / 100;
                            }
                            isTransactionPIN = true;
                            // The current date goes with the request in the format
                            // Constant.DATE_FORMAT_STR_SIMPLE.
                            String date = Utils.commonConvertDateToFormat(new Date(), Constant.DATE_FORMAT_STR_SIMPLE);
                            result = WalletRequestUtils.getBuyGiftCardByPoint(giftItem.getIdGiftItem(), (int) finalPoint, Constant.uid, (int) (finalPoint - pointDiscount),
                                    giftItem.getIsGiftKardType(), senderKardId, date, receiverKardId, giftItem.getFkUser());
                            itemPaymentResponse = parseResponse(result);
                        } else {
                            // Product purchases send a one-element array: this item's id with a
                            // quantity of 1.
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("productId", giftItem.getIdGiftItem());
                                jsonObject.put("quantity",1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                            result = WalletRequestUtils.getBuyProductByPoint(jsonArray.toString(), Constant.uid);
                            itemPaymentResponse = parseArrayResponse(result);
                        }

                        // An "expire" response gives arg1 2, which the handler shows as a generic
                        // failure.
                        if ("expire".equalsIgnoreCase(result)) {
                            //Session expired
                            msg.arg1 = 2;
                        } else {
                            APIResultObject resultObject = new APIResultObject(result);
                            Constant.isPINLockout = false;
                            // Success here means the parsed response has a non-null message; the
                            // PIN preference is saved only when this path used the PIN.
                            if (itemPaymentResponse.getMessage() != null) {
                                msg.obj = itemPaymentResponse;
                                msg.arg1 = 1;
                                if (isTransactionPIN) {
                                    Utils.savePrefTransactionPIN();
                                }
                            } else {
                                String message = "";
                                // Only the two PIN status codes keep arg1 3 with a message. Any
                                // other failure gets arg1 0 and an empty message, and the handler
                                // shows the generic failure dialog.
                                msg.arg1 = 3;
                                if ("INVALID_PIN".equalsIgnoreCase(resultObject.getStatusCode())) {
                                    message = String.format(getString(R.string.msg_pin_incorrect_payment), Utils.getInvalidPINTimes(resultObject.getResult()));
                                } else if ("pin_lockout".equalsIgnoreCase(resultObject.getStatusCode())) {
                                    Constant.isPINLockout = true;
                                    message = getString(R.string.msg_pin_has_been_lockout);
                                } else {
                                    msg.arg1 = 0;
                                }
                                msg.obj = message;
                            }
                        }

                        GiftPaymentActivity.this.mHandler.sendMessage(msg);
                    } catch (VKNetworkException e) {
                        e.printStackTrace();

                        Message msgError = new Message();
                        msgError.what = MSG_HANDLE_EXCEPTION;
                        msgError.obj = e;
                        GiftPaymentActivity.this.mHandler.sendMessage(msgError);
                    }
                }
            }
        });
    }

    /**
     * Started from onCreate on a TaskExecuter thread. It posts the progress dialog through the
     * handler, then runs initOnBackground; the MSG_SHOW_INIT_DATA handler or an account-fetch
     * failure dismisses that dialog.
     */
    private class InitDataRunnable implements Runnable {

        public InitDataRunnable() {
        }

        @Override
        public void run() {
            GiftPaymentActivity.this.mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            initOnBackground();
        }
    }
}
