/*
 * Takes a withdrawal amount for an account passed in the intent, asks for PIN confirmation and
 * then requests the withdrawal through VisipayController. handleWithdraw checks the amount and
 * opens the PIN confirmation flow. The PIN can come back three ways: onActivityResult for the PIN
 * request code, the PIN-inputted broadcast, or the authentication-success broadcast. Each of the
 * three calls processWithdrawTransaction. The reply arrives as an Otto event in withdrawResponse,
 * which on success opens the QR-code screen with the amount and account. A RESULT_OK for request
 * code 1 closes this screen with RESULT_OK as well.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetQRCodeTopUpEvent;
import com.lantarex.globals.Constant;
import com.lantarex.utility.FormatMoneyEditText;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

public class WithdrawActivity extends MainToolbarActivity {
    /**
     * Extra key for the LantaRexAccount parcelable; its currency sets up the input field and its
     * token value is sent with the withdrawal.
     */
    public static final String KEY_DATA ="KEY_DATA_WithdrawActivity";
    private Button btnWithdraw;
    private LantaRexAccount mAccount;

    private FormatMoneyEditText edtInputMoney;

    /**
     * Window root view, passed to Utils.setDataToCard to fill in the card views.
     */
    private View view;

    private BroadcastReceiver mReceiverAuthenticationQ5idResult;
    private BroadcastReceiver mReceiverPinTransactionInputted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        EventBus.getInstance().register(this);
        setTitle(getString(R.string.title_enter_amount_withdraw));
        setDisplayHome(true);
        setDisplayBackArrow(true);

        view = this.getWindow().getDecorView().getRootView();

        // initView must run before getData, because getData writes the currency into edtInputMoney
        // and the account into the card views.
        initView();
        getData();
        initEvent();
        handleBroadCast();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mReceiverAuthenticationQ5idResult);
        unregisterBroadcast(mReceiverPinTransactionInputted);
        super.onDestroy();
    }

    private void handleBroadCast() {
        mReceiverAuthenticationQ5idResult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // No PIN arrives with this broadcast, so the stored Constant.transactionPIN is
                // prepared through Utils before the withdrawal is sent.
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN);
                processWithdrawTransaction();
            }
        };
        registerBroadcast(mReceiverAuthenticationQ5idResult, "AUTHENTICATION_Q5ID_SUCCESS_BROADCAST");

        mReceiverPinTransactionInputted = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This broadcast carries the PIN data in its intent, which Utils.handlePINData
                // reads before the withdrawal is sent.
                Utils.handlePINData(intent);
                processWithdrawTransaction();
            }
        };
        registerBroadcast(mReceiverPinTransactionInputted, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED");
    }


    private void initView() {
        edtInputMoney = findViewById(R.id.edt_input_money_withdraw);

        btnWithdraw = findViewById(com.lantarex.greencom.R.id.btn_withdraw);

        TextView tvNameCard = findViewById(R.id.tv_name_card);
        tvNameCard.setText(mContext.getResources().getString(R.string.kanoo_cashkard));

        String hint = getString(R.string.enter_amount);
        SpannableString ss1=  new SpannableString(hint);
        // Shrinks the whole hint text to 80% of the field's text size.
        ss1.setSpan(new RelativeSizeSpan(0.8f), 0,hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtInputMoney.setHint(ss1);

        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.root_view), "fonts/Poppins-SemiBold.ttf");
    }


    private void getData() {
        if (getIntent().hasExtra(KEY_DATA)) {
            mAccount = getIntent().getParcelableExtra(KEY_DATA);
            if (mAccount != null) {
                // Without the extra, or with a null account, the currency and card views stay
                // unset and mAccount stays null.
                edtInputMoney.setCurrency(mAccount.getCurrency());
                Utils.setDataToCard(view, mAccount, R.drawable.card_lime_front);
            }
        }
    }

    private void initEvent() {
        btnWithdraw.setOnClickListener(view -> handleWithdraw());
    }


    private void handleWithdraw() {
        // Empty input triggers a warning and is never parsed.
        if (!(edtInputMoney.getText().toString().length() > 0)) {
            Utils.showAlertDialog(this, getString(R.string.title_warning), getString(R.string.message_warning_input_money));
            return;
        }

        // An amount that parses to 0.0 or less shows the zero-amount warning; only a positive
        // amount goes on to PIN confirmation.
        if (Double.parseDouble(edtInputMoney.getAmount()) > 0) {
            Utils.openConfirmPINWithAuthenticationMethod(this,
                    EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN);
        }else {
            Utils.showAlertDialog(this, getString(R.string.title_warning), getString(R.string.money_error_zero));
        }
    }

    private void processWithdrawTransaction() {
        // The amount is parsed to double and turned back into text for the request, so an amount
        // parsing to 25 is sent as "25.0".
        double amount = Double.parseDouble(edtInputMoney.getAmount());

        commonShowProgressDialog();
        // TAG marks the request so withdrawResponse can accept only its own reply through
        // checkFilterName.
        VisipayController.withdrawMoney(mAccount.getTokenValue(), String.valueOf(amount), TAG);

    }

    @Subscribe
    public void withdrawResponse(final GetQRCodeTopUpEvent event) {
        // Events from requests tagged by other screens are ignored.
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // On success the transaction PIN preference is saved. The QR screen opens only
                    // when a QR code came back, using the amount parsed again from the field.
                    Utils.savePrefTransactionPIN();
                    if (event.getQRCode() != null) {
                        Utils.goToScanQRCodeActivity(WithdrawActivity.this, event.getQRCode(),
                                Double.parseDouble(edtInputMoney.getAmount()),
                                mAccount, "KEY_TYPE_WITHDRAW");
                    }
                } else {
                    // PIN errors go to Utils.handleErrorPIN along with
                    // Constant.isTransactionFinger; any other failure shows the error message.
                    if (event.getPinErrorModel() != null && event.getPinErrorModel().isPINError()) {
                        Utils.handleErrorPIN(mContext, event.getErrorMessage(), Constant.isTransactionFinger, WithdrawActivity.this);
                    } else {
                        showAlertDialogError(event.getErrorMessage());
                    }
                }
                // Dismissed after both the success and the failure branch.
                commonDismissProgressDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 returning OK closes this screen with OK too. The PIN request code
            // reads the PIN from the result intent and sends the withdrawal.
            if (requestCode == 1) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == EnterPINActivity.KEY_REQUEST_TRANSACTION_PIN) {
                Utils.handlePINData(data);
                processWithdrawTransaction();
            }
        }
    }
}
