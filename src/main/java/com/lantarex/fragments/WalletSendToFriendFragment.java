/*
 * Runs the screen that sends money from one LantaRexAccount to a friend, from amount entry and fee
 * lookup through PIN confirmation to the transfer and the success screen. onCreate reads the
 * friend and account from the arguments and subscribes to the EventBus. onViewCreated binds the
 * views, registers two PIN broadcast receivers, requests a KashKard or master KashKard token in
 * the background, and fetches an exchange rate for digital cards. Background work reports back as
 * Message codes handled in processHandlerMessage, while network results arrive as @Subscribe
 * events that switch to the UI thread. The send button is disabled while the amount is edited and
 * re-enabled when the keyboard hides, which also triggers a fee lookup that is cached per amount.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.base.BaseWalletGiftFragment;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.ExchangeRateEvent;
import com.lantarex.events.GetFeeBetweenKKAndCryptoEvent;
import com.lantarex.events.GetFeeByTypeEvent;
import com.lantarex.events.SendMoneyToPeopleEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.InvitePeople;
import com.lantarex.mvvm.view.custom.FormatMoneyDecimalAndCryptoEditText;
import com.lantarex.mvvm.view.utils.CommonUtils;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.SendMoneyActivity;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.OnSingleClickListener;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;
import com.lantarex.visipay.webservice.GetKashKardResp;
import com.lantarex.visipay.webservice.MasterKashKardResp;

import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity must be a SendMoneyActivity, because onCreate casts getActivity() to it.
 * Amount edits arrive through OnAmountChangedListener, and keyboard show and hide events arrive
 * through OnKeyboardVisibilityListener.
 */
public class WalletSendToFriendFragment extends BaseWalletGiftFragment implements
        FormatMoneyDecimalAndCryptoEditText.OnAmountChangedListener,
        BaseFragment.OnKeyboardVisibilityListener {
    /**
     * Argument keys: newInstance writes ARG_FRIEND, ARG_ITEM and ARG_HAS_TOKEN, and onCreate reads
     * them back.
     */
    public static final String ARG_FRIEND = "friend";
    public static final String ARG_ITEM = "item";
    public static final String ARG_TRANSACTION_ID = "transaction_id";
    public static final String ARG_GO_TO_WALLET = "go_to_wallet";
    public static final String ARG_FEE = "fee";
    public static final String ARG_MONEY = "money";
    public static final String ARG_COMMENT = "comment";
    public static final String ARG_HAS_TOKEN = "already_has_token";

    /**
     * Message codes handled by processHandlerMessage. super.processHandlerMessage receives every
     * message first, so these values must not collide with codes that the base handler acts on,
     * such as MSG_HANDLE_EXCEPTION.
     */
    private static final int MSG_SHOW_PROGRESS = 0;
    private static final int MSG_HIDE_PROGRESS = 1;
    private static final int MSG_GET_KASHKARD_TOKEN = 2;
    private static final int MSG_ERROR = 3;
    private static final int MISSING_FIELDS = 4;
    private static final int INVALID_USER = 6, NO_USER_ACTIVE_TOKENS = 7, NO_DEFAULT_CARD = 8, MSG_SEND_TO_KASHKARD_TOKEN = 9, MSG_GET_KASHKARD_USERS_SUCCESS = 10;

    private ImageView reciverImg;
    private TextView reciverName, tvFee;
    private EditText message;
    /**
     * The recipient and the sending account; both are read from the arguments in onCreate, and
     * most methods below dereference them without null checks.
     */
    private InvitePeople mFriend;
    private LantaRexAccount lantaRexAccount;
    private TextView tvGiveToFriend;
    /**
     * amount holds the value captured by validateAmount, and sendMoneyByCardType sends that value
     * rather than re-reading the input. transactionId starts empty and is passed to the success
     * screen by the MSG_SEND_TO_KASHKARD_TOKEN branch.
     */
    private String amount, accountId, transactionId = "";
    private boolean mIsDigitalCard = false;
    private boolean isAlreadyHasToken = false;
    private Double amountToTransfer;
    /**
     * Fee cache: mPreAmount is the last amount a fee was requested for and mPreFeeInDouble is the
     * fee stored for it, so fetchFee can skip the request when the amount has not changed.
     * mFeeInDouble is the fee shown and passed to the success screen.
     */
    private double mFeeInDouble = 0.0, mPreAmount = 0.0, mPreFeeInDouble = 0.0;
    /**
     * Stays at 1.0 until fetchExchangeRateReponse succeeds, so until then toUSDValue returns its
     * input unchanged.
     */
    private double mExchangeRate = 1.0;
    private String mCurrency = "";
    private TextView tvFeeEquivalent;
    private FormatMoneyDecimalAndCryptoEditText amountInputEdt;
    private TextView tvAmountInputEquivalent;
    /**
     * Set true only by validateAmount and cleared by whichever PIN receiver fires first, so a
     * single confirmation leads to at most one broadcast-driven send.
     */
    private boolean isReceiveBroadCast = false;
    private BroadcastReceiver mReceiverPinTransactionInputted, mReceiverAuthenticationQ5idResult;

    public WalletSendToFriendFragment() {
    }

    /**
     * Builds the fragment without ARG_HAS_TOKEN, so getBoolean reads false and onViewCreated
     * fetches a token for KK and MASTER_KK accounts.
     */
    public static WalletSendToFriendFragment newInstance(InvitePeople invitePeople, LantaRexAccount lantaRexAccount) {
        WalletSendToFriendFragment fragment = new WalletSendToFriendFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FRIEND, invitePeople);
        args.putParcelable(ARG_ITEM, lantaRexAccount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing isAlreadyHasToken as true skips the token request in onViewCreated.
     */
    public static WalletSendToFriendFragment newInstance(InvitePeople invitePeople, LantaRexAccount lantaRexAccount, boolean isAlreadyHasToken) {
        WalletSendToFriendFragment fragment = new WalletSendToFriendFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FRIEND, invitePeople);
        args.putParcelable(ARG_ITEM, lantaRexAccount);
        args.putBoolean(ARG_HAS_TOKEN, isAlreadyHasToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Every branch runs on the handler's thread, so the views it touches can be updated here
        // even when the message was posted from a TaskExecuter runnable.
        switch (msg.what) {
            case MSG_SHOW_PROGRESS:
                commonShowProgressDialog();
                break;
            case MSG_HIDE_PROGRESS:
                commonDismissProgressDialog();
                break;
            case MSG_GET_KASHKARD_TOKEN:
                // Reached after a token request succeeds; the only visible effect is that the
                // keyboard is shown for amount entry.
                showKeyBoard(true);
                msg.obj.toString().split(":");
                break;

            case MSG_SEND_TO_KASHKARD_TOKEN:

                msg.obj.toString().split(":");

                // Takes the amount from the input text with the currency removed, then parses it
                // with Double.valueOf, so text that is not a plain number after stripping throws
                // here.
                String amountReceiver = Utils.removeCurrency(amountInputEdt.getText().toString(), lantaRexAccount.getCurrency());
                Utils.goToSuccessSendMoney(mContext, mFriend, lantaRexAccount,
                        Utils.exchangeCurrency(Double.valueOf(amountReceiver), lantaRexAccount.getCurrency()),
                        Utils.exchangeCurrency(mFeeInDouble, lantaRexAccount.getCurrency()), transactionId, message.getText().toString(), true);
                // Ends the whole sending activity once the success screen has been opened.
                getActivity().finish();
                break;

            case MSG_GET_KASHKARD_USERS_SUCCESS:
                JSONArray arr = null;
                try {

                    // Expects an object shaped like {"accounts":{"account":[{"accountId":...}]}}.
                    // An empty array leaves accountId at its previous value, and any JSONException
                    // stops processing before getKashKardToken is called.
                    JSONObject mainobj = new JSONObject(msg.obj.toString());
                    arr = mainobj.getJSONObject("accounts").getJSONArray("account");

                    // log the number of accounts, then keep the last account id
                    Log.e("OBJECTLENGTH", "objectlength" + arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        accountId = ((JSONObject) arr.get(i)).getString("accountId");

                    }
                    getKashKardToken(accountId);
                } catch (JSONException ex) {

                }

                break;


            // Each of the error codes below only shows msg.obj as a toast, and the workers place a
            // resource string there.
            case MSG_ERROR:
                ToastUtils.showMessage(getActivity(), msg.obj.toString());
                break;
            case MISSING_FIELDS:
                ToastUtils.showMessage(getActivity(), msg.obj.toString());
                break;
            case INVALID_USER:
                ToastUtils.showMessage(getActivity(), msg.obj.toString());
                break;
            case NO_USER_ACTIVE_TOKENS:
                ToastUtils.showMessage(getActivity(), msg.obj.toString());
                break;
            case NO_DEFAULT_CARD:
                ToastUtils.showMessage(getActivity(), msg.obj.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus registration lasts from onCreate to onDestroy rather than following the
        // view, so event handlers can run while the view does not exist.
        EventBus.getInstance().register(this);
        ((SendMoneyActivity) getActivity()).setTitle(mContext.getResources().getString(R.string.send_money));
        mFriend = (InvitePeople) getArguments().getSerializable(ARG_FRIEND);
        // ARG_ITEM must be present, because lantaRexAccount is dereferenced immediately below.
        lantaRexAccount = getArguments().getParcelable(ARG_ITEM);
        // An absent ARG_HAS_TOKEN reads as false, as with the two-argument newInstance.
        isAlreadyHasToken = this.getArguments().getBoolean(ARG_HAS_TOKEN);
        // mIsDigitalCard controls decimal places, which fee request is made, which fee value is
        // stored and whether the USD equivalent lines are shown.
        mIsDigitalCard = Utils.isDigitalCard(lantaRexAccount.getAccountType());
        mCurrency = lantaRexAccount.getCurrency();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_give_to_friend, container, false);
        //Change font
        Utils.overrideFont(v, "fonts/gilroy_medium.ttf");
        // The title view receives the same font as the rest of the inflated tree.
        Utils.overrideFont(v.findViewById(R.id.wallet_add_bank_account_title), "fonts/gilroy_medium.ttf");


        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reciverImg = view.findViewById(R.id.friend_avatar);
        reciverName = view.findViewById(R.id.friend_name);
        tvFee = view.findViewById(com.lantarex.greencom.R.id.tv_fee);
        tvFeeEquivalent = view.findViewById(R.id.tv_fee_equivalent);
        amountInputEdt = view.findViewById(R.id.money_value);

        tvAmountInputEquivalent = view.findViewById(R.id.tv_amount_input_equivalent);
        message = view.findViewById(R.id.message);
        reciverName.setText(mFriend.getName());
        tvGiveToFriend = view.findViewById(R.id.give_to_friend);
        // The single-click wrapper routes the button to validateAmount.
        tvGiveToFriend.setOnClickListener(mOnSingleClickListener);
        initView(view);
        // Receivers are registered before the user can press send, so a PIN broadcast cannot
        // arrive before one is listening.
        handleBroadCast();
        // Only the "KK" and "MASTER_KK" account types request a token, each for the friend's
        // account id; all other types skip this step.
        if (!isAlreadyHasToken) {
            if (lantaRexAccount.getAccountType().equals("KK")) {
                getKashKardToken(mFriend.getAccountId());
            } else if (lantaRexAccount.getAccountType().equals("MASTER_KK")) {
                getMasterKashKardToken(mFriend.getAccountId());
            }
        }
        // Non-digital accounts hide both "≈ USD" lines, so onAmountCryptoChanged and handleViewFee
        // only write to views that are visible.
        if (mIsDigitalCard) {
            fetchExchangeRate();
        } else {
            tvFeeEquivalent.setVisibility(View.GONE);
            tvAmountInputEquivalent.setVisibility(View.GONE);
        }
        // From here on, hiding the keyboard enables the send button and fetches the fee through
        // onVisibilityChanged.
        setKeyboardVisibilityListener(this);
    }
    @Override
    public void onDestroyView() {
        // The keyboard is hidden and the receivers from handleBroadCast are unregistered before
        // the view goes away.
        sendBroadcast("action_hide_keyboard");
        unregisterBroadcast(mReceiverAuthenticationQ5idResult);
        unregisterBroadcast(mReceiverPinTransactionInputted);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-enables send when the fragment returns to the foreground, for example after the PIN
        // screen closes. The null check covers a resume before onViewCreated has run.
        if (tvGiveToFriend != null)
            tvGiveToFriend.setEnabled(true);
    }


    /**
     * Creates both PIN-result receivers and registers them under their action strings. Either one
     * can trigger sendMoney, but only while isReceiveBroadCast is set.
     */
    private void handleBroadCast() {
        String AUTHENTICATION_Q5ID_SUCCESS_BROADCAST = "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST";
        mReceiverAuthenticationQ5idResult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that were not started by validateAmount are ignored.
                if (!isReceiveBroadCast) {
                    return;
                }
                // The flag is cleared before sending, so the other receiver, or a repeat of this
                // broadcast, does nothing.
                isReceiveBroadCast = false;
                // After Q5id authentication, the stored Constant.transactionPIN is used as the PIN
                // sent to the server, rather than data from the intent.
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN);
                sendMoney(lantaRexAccount.getCurrency());
            }
        };
        // Both receivers are registered here and unregistered in onDestroyView.
        registerBroadcast(mReceiverAuthenticationQ5idResult, AUTHENTICATION_Q5ID_SUCCESS_BROADCAST);

        mReceiverPinTransactionInputted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isReceiveBroadCast) {
                    return;
                }
                isReceiveBroadCast = false;
                // Here the PIN comes from the broadcast intent itself.
                Utils.handlePINData(intent);
                sendMoney(lantaRexAccount.getCurrency());

            }
        };
        registerBroadcast(mReceiverPinTransactionInputted, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED");


    }

    /**
     * Only the give_to_friend view is handled; clicks from any other id fall through the switch.
     */
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.give_to_friend:
                    validateAmount();
                    break;
            }
        }
    };

    void initView(View v) {
        reciverName.setText(mFriend.getName());
        // Falls back to the default people icon when the friend has no image URL.
        if (mFriend.getImageUrl() != null) {
            GlideLoader.loadViewWithoutCache(mContext, mFriend.getImageUrl(), reciverImg);
        } else {
            GlideLoader.loadViewDrawable(mContext, R.drawable.mykard_icon_people, reciverImg);

        }
        // The fee label starts at zero in the account's currency format until fetchFee runs.
        tvFee.setText(Utils.exchangeCurrency(0.0, lantaRexAccount.getCurrency()));
        setTypeForInputAmountEditText();
    }

    /**
     * Sets up the amount input for the account's currency
     */
    private void setTypeForInputAmountEditText() {
        // Digital accounts use the decimal places that CommonUtils assigns to the currency, and
        // other accounts keep the input's default.
        if (mIsDigitalCard) {
            amountInputEdt.setDecimalPlaceCrypto(CommonUtils.INSTANCE.getDecimalPlaceFromCurrency(lantaRexAccount.getCurrency()));
        }
        amountInputEdt.setCurrency(lantaRexAccount.getCurrency());
        amountInputEdt.setAmountChangedListener(this);
        // Any text change disables the send button, and only onVisibilityChanged enables it again.
        // The user therefore has to close the keyboard, which refreshes the fee, before sending.
        amountInputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (tvGiveToFriend.isEnabled()) {
                    CommonUtils.INSTANCE.disableView(tvGiveToFriend);
                }
            }
        });
        // The initial zero amount passes through the watcher above, so the button begins disabled.
        amountInputEdt.setText(Utils.exchangeCurrency(0.0, lantaRexAccount.getCurrency()));

    }

    /**
     * Runs on the TaskExecuter thread and reports back only through mHandler. The progress dialog
     * is shown first and hidden before the result message is posted.
     */
    private void getKashKardToken(final String accountID) {
        TaskExecuter.getInstance(getActivity()).execute(new Runnable() {

            @Override
            public void run() {
                try {
                    mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                    GetKashKardResp getKashKardResp = new GetKashKardResp();
                    String json = KashKardRequestUtils.getKashCardToken(accountID);
                    // An empty response is parsed as "{}" so that parsing does not throw, and it
                    // is then caught by the TextUtils.isEmpty check below.
                    JSONObject jsonObject = new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
                    String statusCode = jsonObject.optString("statusCode");
                    String status = jsonObject.optString("status");
                    getKashKardResp.setCurrency(jsonObject.optString("currency"));
                    getKashKardResp.setKashKardToken(jsonObject.optString("kashKardToken"));

                    mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
                    Message msg = new Message();
                    // The checks run in order: empty response, the three known statusCode values,
                    // status "1" as a generic error, and otherwise success. For example,
                    // statusCode "no_default_card" gives NO_DEFAULT_CARD even when status is also
                    // "1".
                    if (TextUtils.isEmpty(json)) {
                        msg.what = MSG_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.error_message);
                    } else if (statusCode.equals("invalid_user")) {
                        msg.what = INVALID_USER;
                        msg.obj = mContext.getResources().getString(R.string.error_invalid_user);
                    } else if (statusCode.equals("no_user_active_tokens")) {
                        msg.what = NO_USER_ACTIVE_TOKENS;
                        msg.obj = mContext.getResources().getString(R.string.error_no_user_active_tokens);
                    } else if (statusCode.equals("no_default_card")) {
                        msg.what = NO_DEFAULT_CARD;
                        msg.obj = mContext.getResources().getString(R.string.error_no_default_card);
                    } else if (status.equals("1")) {
                        msg.what = MSG_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.error_message);
                    } else {
                        msg.what = MSG_GET_KASHKARD_TOKEN;
                        // On success the result is sent as "token:currency" in a single string.
                        msg.obj = getKashKardResp.getKashKardToken() + ":" + getKashKardResp.getCurrency();

                    }
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    // -1 is the base MSG_HANDLE_EXCEPTION: the base handler dismisses the progress
                    // dialog and shows the exception's message.
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Follows the same sequence and the same statusCode ordering as getKashKardToken, but for the
     * master card token. The raw response is parsed without the "{}" substitution.
     */
    private void getMasterKashKardToken(final String accountID) {
        TaskExecuter.getInstance(getActivity()).execute(new Runnable() {

            @Override
            public void run() {
                try {
                    mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                    MasterKashKardResp getKashKardResp = new MasterKashKardResp();
                    String json = KashKardRequestUtils.getMasterCardToken(accountID);
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.optString("status");
                    String statusCode = jsonObject.optString("statusCode");
                    getKashKardResp.setMasterKashKardToken(jsonObject.optString("masterKashKardToken"));
                    getKashKardResp.setCurrency(jsonObject.optString("currency"));
                    mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);

                    Message msg = new Message();
                    if (TextUtils.isEmpty(json)) {
                        msg.what = MSG_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.error_message);
                    } else if (statusCode.equals("invalid_user")) {
                        msg.what = INVALID_USER;
                        msg.obj = mContext.getResources().getString(R.string.error_invalid_user);
                    } else if (statusCode.equals("no_user_active_tokens")) {
                        msg.what = NO_USER_ACTIVE_TOKENS;
                        msg.obj = mContext.getResources().getString(R.string.error_no_user_active_tokens);
                    } else if (statusCode.equals("no_default_card")) {
                        msg.what = NO_DEFAULT_CARD;
                        msg.obj = mContext.getResources().getString(R.string.error_no_default_card);
                    } else if (status.equals("1")) {
                        msg.what = MSG_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.error_message);
                    } else {
                        msg.what = MSG_GET_KASHKARD_TOKEN;
                        // Sent as MSG_GET_KASHKARD_TOKEN, so the master token and the regular
                        // token take the same path in the handler.
                        msg.obj = getKashKardResp.getMasterKashKardToken() + ":" + getKashKardResp.getCurrency();

                    }
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Checks the entered amount and starts PIN confirmation. The send itself happens later, from a
     * PIN receiver or from onActivityResult.
     */
    private void validateAmount() {

        // getAmount is the unformatted numeric value; an empty value does nothing and shows no
        // error.
        if (TextUtils.isEmpty(amountInputEdt.getAmount())) return;
        amount = amountInputEdt.getAmount();

        if (!TextUtils.isEmpty(amount)) {
            try {
                amountToTransfer = Double.parseDouble(amount);

                // With no account the method returns quietly, leaving the button enabled.
                if (lantaRexAccount == null) {
                    return;
                }

                // Zero and negative values show an alert. For example, "0.00" parses to 0.0 and is
                // rejected.
                if (amountToTransfer <= 0) {
                    showAlertDialogError(getString(R.string.money_error_zero));
                    return;
                }
                // The button is disabled to block a second submission; onResume or a failed send
                // response enables it again.
                tvGiveToFriend.setEnabled(false);
                // The flag is armed just before the PIN screen opens, so only a broadcast
                // triggered by this request is acted on.
                isReceiveBroadCast = true;
                Utils.hideKeyBoard(amountInputEdt);
                Utils.openConfirmPINWithAuthenticationMethod(this, EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the transaction PIN request sends the money; cancellation and other
        // request codes fall through. This path does not check isReceiveBroadCast.
        if (resultCode == Activity.RESULT_OK && requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
            Utils.handlePINData(data);
            sendMoney(lantaRexAccount.getCurrency());
        }
    }

    @Override
    public void onAmountChanged(String amount) {
    }

    private void sendMoneyByCardType(String currency) {
        // mFriend.getId() must be numeric, because Long.parseLong throws otherwise. TAG goes with
        // the request, and the response handlers pass each event through checkFilterName.
        LantarexController.sendMoneyToPeople(mContext,
                lantaRexAccount.getTokenValue(),
                Long.parseLong(mFriend.getId()),
                amount,
                currency,
                mContext.getResources().getString(R.string.name_category_send_money), TAG);
    }

    /**
     * Reply to sendMoneyByCardType. It may arrive off the UI thread, so all view work is posted
     * with runOnUiThread.
     */
    @Subscribe
    public void responseSendMoneyToPeople(final SendMoneyToPeopleEvent event) {
        // Events rejected by checkFilterName are ignored, so responses meant for other screens do
        // not act here.
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // On success the PIN preference is saved and a KYC chart update is broadcast
                    // before the activity moves on.
                    Utils.savePrefTransactionPIN();
                    sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
                    // The amount shown on the success screen is re-read from the input and parsed
                    // again, and the fee is the cached mFeeInDouble.
                    final String amount = amountInputEdt.getAmount();
                    Utils.goToSuccessSendMoney(
                            mContext,
                            mFriend,
                            lantaRexAccount,
                            Utils.exchangeCurrency(Double.parseDouble(amount), lantaRexAccount.getCurrency()),
                            Utils.exchangeCurrency(mFeeInDouble, lantaRexAccount.getCurrency()),
                            event.getTransactionId(),
                            message.getText().toString(),
                            true);
                    requireActivity().finish();
                } else {
                    // On failure the button becomes usable again. PIN errors go to handleErrorPIN,
                    // and all other errors show the server's message in an alert.
                    tvGiveToFriend.setEnabled(true);
                    if (event.getPinErrorModel() != null && event.getPinErrorModel().isPINError()) {
                        Utils.handleErrorPIN(mContext, event.getErrorMessage(), Constant.isTransactionFinger, getActivity());
                    } else showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    /**
     * The progress dialog shown here is dismissed in responseSendMoneyToPeople.
     */
    private void sendMoney(String currency) {
        commonShowProgressDialog();
        sendMoneyByCardType(currency);
    }

    /**
     * Called whenever the keyboard hides. It requests a fee only when the amount differs from the
     * last amount requested. For example, typing 10 requests a fee; editing back to 10 reuses
     * mPreFeeInDouble with no network call.
     */
    private void fetchFee() {
        if (TextUtils.isEmpty(amountInputEdt.getAmount())) {
            return;
        }
        double amountDouble = Double.parseDouble(amountInputEdt.getAmount());
        if (amountDouble > 0) {
            // Recording mPreAmount before the request lets repeated keyboard hides with the same
            // value use the cache. The error handlers reset it to 0 so the next hide tries again.
            if (mPreAmount != amountDouble) {
                mPreAmount = amountDouble;
                if (mIsDigitalCard) {
                    handleGetFeeBetweenKKAndCrypto();
                } else {
                    getFeeByType(amountInputEdt.getAmount());
                }
            } else {
                // On a cache hit only the fee label is redrawn; the USD equivalent line keeps its
                // current text.
                mFeeInDouble = mPreFeeInDouble;
                tvFee.setText(Utils.exchangeCurrency(mFeeInDouble, lantaRexAccount.getCurrency()));
            }
        } else {
            // A zero amount clears both the fee and the cache, so any later positive amount
            // triggers a new request.
            mFeeInDouble = 0;
            mPreAmount = 0;
            handleViewFee(0, 0);
        }
    }

    private void getFeeByType(String transferAmount) {
        commonShowProgressDialog();
        // Non-digital accounts request the "p2p_transfer" fee type, and the reply arrives as a
        // GetFeeByTypeEvent.
        VisipayController.getFeeByType("p2p_transfer", transferAmount, TAG);
    }

    @Subscribe
    public void getFeeByTypeResponse(final GetFeeByTypeEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    handleGetFeeByTypeEvent(event);
                } else {
                    // Resetting mPreAmount means the same amount is requested again on the next
                    // keyboard hide instead of using a fee that was never received.
                    mPreAmount = 0;
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    private void handleGetFeeByTypeEvent(GetFeeByTypeEvent event) {
        // A missing fee leaves the previous fee and label unchanged.
        if (event.getFee() == null) {
            return;
        }
        // The same server value is passed for both arguments, because handleViewFee uses only the
        // first one for non-digital accounts.
        handleViewFee(Double.parseDouble(event.getFee()), Double.parseDouble(event.getFee()));
    }

    /**
     * Re-parses the current input, which fetchFee has already checked is non-empty and positive.
     */
    private void handleGetFeeBetweenKKAndCrypto() {
        getFeeBetweenKKAndCrypto(lantaRexAccount.getCurrency(), lantaRexAccount.getWalletAddress(),
                getTypeOfTransfer(), Double.parseDouble(amountInputEdt.getAmount()));

    }

    /**
     * Maps the account type, ignoring case, to a transfer type: BTC, ETH and 7UT have their own
     * values, and any other type gives an empty string.
     */
    private String getTypeOfTransfer() {
        if ("BTC".equalsIgnoreCase(lantaRexAccount.getAccountType())) {
            return "p2p_btc_transfer";
        } else if ("ETH".equalsIgnoreCase(lantaRexAccount.getAccountType())) {
            return "p2p_eth_transfer";
        } else if ("7UT".equalsIgnoreCase(lantaRexAccount.getAccountType())) {
            return "p2p_7ut_transfer";
        } else {
            return "";
        }
    }


    /**
     * Requests the transfer fee for a digital card account
     */
    private void getFeeBetweenKKAndCrypto(String currency, String walletAddress, String typeTransfer, double transactionAmount) {
        // The reply arrives as a GetFeeBetweenKKAndCryptoEvent; the progress dialog is dismissed
        // there after the fee is handled.
        commonShowProgressDialog();
        VisipayController.getFeeBetweenKKAndCrypto(currency, walletAddress, typeTransfer, transactionAmount, 0.0, ""
                , TAG);
    }

    @Subscribe
    public void getFeeBetweenKKAndCryptoResponse(final GetFeeBetweenKKAndCryptoEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // Passes both fee values, and handleViewFee keeps event.getFee() because this
                    // path applies to digital cards.
                    handleViewFee(event.getConvertedFeeInUsd(), event.getFee());
                } else {
                    // A failed lookup clears the cache key so the next keyboard hide requests the
                    // fee again.
                    mPreAmount = 0;
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    /**
     * Stores the fee for the account type, draws it in the account currency, and for digital cards
     * also shows its USD equivalent.
     */
    private void handleViewFee(double fee, double feeCrypto) {
        // Updates the displayed fee and the cached fee together, keeping a later cache hit in
        // fetchFee consistent with this response.
        saveFeeData(mIsDigitalCard ? feeCrypto : fee);
        tvFee.setText(Utils.exchangeCurrency(mFeeInDouble, lantaRexAccount.getCurrency()));
        if(mIsDigitalCard){
            tvFeeEquivalent.setText(cryptoToUSDEquivalent(mFeeInDouble));
        }
    }

    private void saveFeeData(double mFeeInDouble) {
        this.mFeeInDouble = mFeeInDouble;
        this.mPreFeeInDouble = mFeeInDouble;
    }

    /**
     * Formats a crypto amount as "≈" followed by its USD value.
     */
    private String cryptoToUSDEquivalent(double crypto) {
        return "≈"+ Utils.exchangeCurrency(toUSDValue(crypto),"USD");
    }

    /**
     * 1 crypto = 1/mExchangeRate USD
     * x crypto = 1/mExchangeRate * x USD
     */
    private double toUSDValue(double crypto) {
        // Worked example: with mExchangeRate 0.5, 2 crypto gives 1 / 0.5 × 2 = 4 USD. A rate of 0
        // yields Infinity, because double division does not throw.
        return 1 / mExchangeRate * crypto;
    }

    /**
     * Fetches the fee once the keyboard is hidden
     */
    @Override
    public void onVisibilityChanged(boolean isKeyboardShown) {
        // When the keyboard closes, the button disabled by the text watcher is enabled again and
        // the fee is brought up to date with the final amount.
        if(!isKeyboardShown) {
            CommonUtils.INSTANCE.enableView(tvGiveToFriend);
            fetchFee();
        }
    }

    /**
     * Updates the USD equivalent line on each crypto amount change; the null check covers
     * callbacks that arrive before onViewCreated assigns the input.
     */
    @Override
    public void onAmountCryptoChanged(String amountCryptoInput) {
        // The amount from getAmount is parsed directly, so it must be a valid number whenever it
        // is not empty.
        if(amountInputEdt!=null && !TextUtils.isEmpty(amountInputEdt.getAmount())){
            double amount = Double.parseDouble(amountInputEdt.getAmount());
            tvAmountInputEquivalent.setText(cryptoToUSDEquivalent(amount));
        }
    }

    private void fetchExchangeRate(){
        commonShowProgressDialog();
        // The rate direction depends on mIsDigitalCard, and the only caller runs this when
        // mIsDigitalCard is true.
        String type = mIsDigitalCard ? "buy" : "sell";
        VisipayController.getExchangeRate(mCurrency, type, TAG);
    }

    @Subscribe
    public void fetchExchangeRateReponse(final ExchangeRateEvent event){
        // Returns early when the fragment is detached, because the bus registration can outlive
        // the activity.
        if(!checkFilterName(event) || getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(() -> {
            commonDismissProgressDialog();
            if(event.getStatus()){
                // The rate is rounded HALF_UP to the currency's decimal format and parsed back. On
                // failure mExchangeRate keeps its previous value, 1.0 if no rate has arrived yet.
                mExchangeRate = Double.parseDouble(Utils.exchangeCurrencyWithoutSign(Double.parseDouble(event.getExchangeRate()), RoundingMode.HALF_UP,mCurrency));
            }
        });
    }
}
