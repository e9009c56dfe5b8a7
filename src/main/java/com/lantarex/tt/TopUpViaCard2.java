/*
 * Second step of the card top-up: takes an amount, then requests the top-up using the stored user
 * token and the source card's token. onClick validates the amount and disables Continue.
 * getUserToken then reads the first stored user on a background thread, switches back to the UI
 * thread, shows the progress dialog and sends the request. The reply arrives as a
 * TopUpWithCardEvent. Its handler re-enables the button and then either opens the confirmation
 * screen with the transaction details or shows the error. A RESULT_OK from the confirmation screen
 * is passed up, and this screen then finishes. The event bus registration lasts from onCreate to
 * onDestroy.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.daos.UserDao;
import com.lantarex.database.room.entities.User;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.TopUpWithCardEvent;
import com.lantarex.requestutils.XBCController;
import com.lantarex.utility.FormatMoneyEditText;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

public class TopUpViaCard2 extends MainToolbarActivity implements View.OnClickListener {

    private TextView tvContinue;
    private FormatMoneyEditText edtAmount;
    private RelativeLayout rlRoot;
    private Dialog mDialog;
    public static final String KEY_SOURCE_CARD = "KEY_SOURCE_CARD_TopUpViaCard2";
    /**
     * TopUpViaCard1 puts the digits-only phone number here.
     */
    public static final String KEY_PHONE = "KEY_PHONE_TopUpViaCard2";
    private LantaRexAccount mSourceCard = null;
    private String mPhoneNumber = "";
    /**
     * Request code for the confirmation screen. Only a RESULT_OK for this code is passed up.
     */
    private final int REQUEST_TOPUP = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_via_card_input_amount);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_top_up_via_card_activity));
        // Registered before any request can be sent so that the reply reaches topUpWithCard. It is
        // undone in onDestroy.
        EventBus.getInstance().register(this);
        rlRoot = findViewById(R.id.rl_root);
        edtAmount = findViewById(com.lantarex.greencom.R.id.edt_amount);
        tvContinue = findViewById(com.lantarex.greencom.R.id.tv_continue);

        mPhoneNumber = getIntent().getStringExtra(KEY_PHONE);
        mSourceCard = getIntent().getParcelableExtra(KEY_SOURCE_CARD);

        tvContinue.setOnClickListener(this);

        Utils.overrideFont(rlRoot, "fonts/gilroy_medium.ttf");
    }


    @Override
    protected void onResume() {
        super.onResume();

        edtAmount.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.lantarex.greencom.R.id.tv_continue) {
            // An empty field shows the "required" dialog. An amount that parses to zero, such as
            // "0.00", shows the "invalid amount" dialog. Only a non-zero amount proceeds.
            if (TextUtils.isEmpty(edtAmount.getText().toString())) {
                Utils.showDialog(mContext, "", getResources().getString(R.string.toast_this_field_required),
                        mContext.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
            } else if (Double.valueOf(edtAmount.getAmount()) == 0) {
                Utils.showDialog(mContext, "", getResources().getString(R.string.toast_amount_invalid),
                        mContext.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
            } else {
                hideSoftKeyboard(this);
                // Disabled to block a second submission while the token lookup and the request are
                // pending. It is re-enabled when no token is found or when the reply event
                // arrives.
                tvContinue.setEnabled(false);
                getUserToken();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TOPUP) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setContentView(R.layout.progressdialog);
            mDialog.setCancelable(false);
            mDialog.show();
        } else {
            mDialog.show();
        }
    }

    void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Database access runs on the executor thread, and the request is then sent from the UI thread
     * after the token check.
     */
    private void getUserToken() {
        TaskExecuter.getInstance(this).execute(new Runnable() {
            @Override
            public void run() {
                final UserDao userDao = RoomController.getLantarexDatabase().userDao();
                // An empty table yields a fresh User instead of null, so the token check below
                // decides whether the request goes out.
                final User user = userDao.getAllUsers().size() > 0 ? userDao.getAllUsers().get(0) : new User();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (user != null && user.getToken() != null) {
                            showProgressDialog();
                            // The amount is read from the field at this moment. TAG lets
                            // checkFilterName match the reply to this screen.
                            XBCController.topUpWithCard(mPhoneNumber, edtAmount.getAmount(), user.getToken(),mSourceCard.getTokenValue(), TAG);
                        } else {
                            tvContinue.setEnabled(true);
                            Utils.showToast(MyApplication.instance, getString(R.string.error_message));
                        }
                    }
                });
            }

        });
    }

    @Subscribe
    public void topUpWithCard(final TopUpWithCardEvent event) {
        // Drops TopUpWithCardEvent replies that were meant for other screens.
        if (!checkFilterName(event))
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // Re-enabled on both success and failure, so the user can retry after an error.
                tvContinue.setEnabled(true);
                if (event.getStatus()) {
                    sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
                    Intent intent = new Intent(TopUpViaCard2.this, ToppedUpViaCardActivity.class);
                    intent.putExtra("ToppedUpViaCardActivity_KEY_TOP_UP_FROM", TopUpViaCard2.class.getSimpleName());
                    intent.putExtra("ToppedUpViaCardActivity_KEY_PHONE", mPhoneNumber);
                    // The amount is read from the field again when the reply arrives, and sent
                    // with the phone number, transaction id and source card.
                    intent.putExtra("ToppedUpViaCardActivity_KEY_AMOUNT", edtAmount.getAmount());
                    intent.putExtra("ToppedUpViaCardActivity_KEY_TRANSACTION_ID", event.getTransactionId());
                    intent.putExtra("ToppedUpViaCardActivity_KEY_SOURCE_CARD", mSourceCard);
                    // The confirmation screen's result returns to onActivityResult, which closes
                    // this screen on RESULT_OK.
                    startActivityForResult(intent, REQUEST_TOPUP);
                } else {
                    ToastUtils.showMessage(TopUpViaCard2.this, event.getErrorMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call, events posted later are no longer delivered to this activity.
        EventBus.getInstance().unregister(this);
    }
}
