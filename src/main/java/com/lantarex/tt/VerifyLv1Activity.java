/*
 * Level-1 verification screen that logs in with the stored Constant.email and Constant.password,
 * then loads the card account and shows the holder name, last four digits and balance. Control
 * runs through two bus replies in order: responseLoginApp calls getCardInfo on success, and
 * getAccountEvent fills the card views. From here the user either skips to home or starts the
 * level-2 flow. A successful result from that flow also goes home.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetAccountEvent;
import com.lantarex.events.LoginAppEvent;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

public class VerifyLv1Activity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTvName;
    private TextView mTvNumberCard;
    private TextView mtvBalance;
    private TextView tvIncrease;

    /**
     * Request code for the level-2 flow, so onActivityResult can recognise its result.
     */
    private int REQUEST_CODE_VERIFY_LV2 = 100;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        EventBus.getInstance().register(this);
        setContentView(R.layout.fragment_level1_verify);

        TextView kanoo_cashcard = (TextView) findViewById(R.id.kanoo_cashcard);
        kanoo_cashcard.setText(mContext.getResources().getString(R.string.kanoo_cashkard));

        tvIncrease = (TextView) findViewById(R.id.increase);
        findViewById(R.id.skip_level2).setOnClickListener(this);
        findViewById(R.id.get_level2_verified).setOnClickListener(this);

        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.root), "fonts/gilroy_medium.ttf");
        tvIncrease.setTypeface(null, Typeface.ITALIC);
        mTvName = (TextView) findViewById(R.id.tv_name_card);
        mTvNumberCard = (TextView) findViewById(R.id.tv_number_card);
        mtvBalance = (TextView) findViewById(R.id.tv_balance);

        // This dialog is closed in responseLoginApp whether login succeeds or fails.
        commonShowProgressDialog();
        LantarexController.loginApp(Constant.email, Constant.password, TAG);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_level2_verified:
                // Started for a result so that a completed level-2 flow can send the user home.
                startActivityForResult(new Intent(this , KardVerifyLv2FlowActivity.class),REQUEST_CODE_VERIFY_LV2);
                break;
            case R.id.skip_level2:
                goHome();
                break;
        }
    }

    /**
     * finish removes this screen after home is opened, so it does not stay behind it.
     */
    private void goHome() {
        Utils.goToHome(this);
        finish();
    }

    @Subscribe
    public void getAccountEvent(final GetAccountEvent event) {
        if (!checkFilterName(event))
            return;
        // The subscriber may run on the posting thread, so view updates go through the inherited
        // handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // Covers an empty token list, a non-numeric balance and missing fields. Each of
                // these shows the general error message.
                try {
                    if (event.isSuccessful) {
                        // Only the first account token is shown. A balance string such as "12.50"
                        // is parsed to 12.5 and formatted with the account currency.
                        LantaRexAccount lantaRexAccount = event.accountTokens.get(0).getLantaRexAccount();
                        mTvName.setText(lantaRexAccount.getFirstName() + " " + lantaRexAccount.getLastName());
                        mTvNumberCard.setText(lantaRexAccount.getLast4());
                        mtvBalance.setText(Utils.exchangeCurrency(Double.parseDouble(lantaRexAccount.getCardBalance()), lantaRexAccount.getCurrency()));
                    } else {
                        showAlertDialogError(event.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a successful event the failure happened here, so the generic message is
                    // shown instead of the server's.
                    showAlertDialogError(event.isSuccessful ? getString(R.string.error_message) : event.getErrorMessage());
                }
            }
        });
    }

    private void getCardInfo() {
        VisipayController.getUserVisipayAccounts("KK", TAG);
    }

    @Subscribe
    public void responseLoginApp(final LoginAppEvent event) {
        if (!checkFilterName(event))
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // A successful login is what starts the account request. On failure no account
                // data is loaded and the card views keep their layout values.
                if (event.getStatus()) {
                    getCardInfo();
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the level-2 flow leaves this screen. Any other result keeps the
        // user here to choose again.
        if(requestCode == REQUEST_CODE_VERIFY_LV2 && resultCode == RESULT_OK){
            goHome();
        }
    }
}
