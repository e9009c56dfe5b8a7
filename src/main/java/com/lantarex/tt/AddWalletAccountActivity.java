/*
 * Lets the user add a crypto wallet card for one currency. The launching intent's extra picks the
 * currency, label and card image, and tapping confirm sends an add-card request for that currency.
 * The reply arrives later as an AddCryptoCardEvent on the app event bus, so the activity is
 * registered from onCreate to onDestroy. On success it shows a message for the returned account
 * type and finishes with RESULT_OK. On failure it shows an error and re-enables confirm so the
 * user can retry.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.AddCryptoCardEvent;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.item.CryptoResponse;
import com.lantarex.utility.OnSingleClickListener;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

public class AddWalletAccountActivity extends MainToolbarActivity {

    /**
     * Intent extra keys. getData checks only whether a key is present, so the value stored under
     * it is ignored.
     */
    public static String TYPE_BTC_CARD = "type_btc_card";
    public static String TYPE_ETH_CARD = "type_eth_card";
    public static String TYPE_7UT_COIN_CARD = "type_7ut_coin_card";
    public static String TYPE_ZEVEN_COIN_CARD = "type_zeven_coin_card";

    /**
     * Sent as the currency of the add request. It stays "ETH" when the intent carries none of the
     * card extras that getData checks.
     */
    private String mCurrency = "ETH";

    private LinearLayout llConfirm;
    private TextView tvBalance, tvBalanceExchanged, tvTitle, tvLabel;
    private ImageView imgCard, ivLogoWhite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet_account);
        EventBus.getInstance().register(this);
        // initView must run before getData, because getData writes into views that initView looks
        // up.
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Checks the extras in a fixed order: BTC, then ETH, then 7UT. If an intent carries several
     * keys, the first match wins.
     */
    private void getData() {
        if(getIntent().hasExtra(TYPE_BTC_CARD)) {
            mCurrency = "BTC";
            tvLabel.setText(getText(R.string.btc_card_label));
            imgCard.setImageResource(R.drawable.btc_card);
        }
        else if(getIntent().hasExtra(TYPE_ETH_CARD)){
            mCurrency = "ETH";
            tvLabel.setText(getText(R.string.eth_card_label));
            imgCard.setImageResource(R.drawable.eth_card);
        }
        else if(getIntent().hasExtra(TYPE_7UT_COIN_CARD)) {
            mCurrency = "7UT";
            // The 7UT card hides the label and the white logo instead of setting its own label
            // text.
            tvLabel.setVisibility(View.INVISIBLE);
            ivLogoWhite.setVisibility(View.INVISIBLE);
            imgCard.setImageResource(R.drawable.seven_card);
        }
    }

    private void initView() {
        setDisplayBackArrow(true);
        setDisplayLogo(true);
        setDisplayHome(true);
        TextView tvToolbar = findViewById(R.id.txt_kanoo_cash_card);
        tvToolbar.setText(mContext.getResources().getString(R.string.kanoo_cashkard));
        //hide card kard
        findViewById(R.id.relative_card_item).setVisibility(View.GONE);
        findViewById(R.id.rl_line_between_card).setVisibility(View.GONE);
        findViewById(R.id.rl_balance_container).setVisibility(View.GONE);
        findViewById(R.id.rl_digital_card_item).setVisibility(View.VISIBLE);

        tvBalance = (TextView) findViewById(com.lantarex.greencom.R.id.tv_eth_card_balance);
        tvTitle = (TextView) findViewById(com.lantarex.greencom.R.id.tv_title);
        ivLogoWhite = findViewById(R.id.iv_logo_white);
        tvBalanceExchanged = (TextView) findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance);
        llConfirm = (LinearLayout) findViewById(R.id.ll_add_card_confirm);
        tvLabel = findViewById(R.id.tv_eth_card_label);
        imgCard = findViewById(R.id.iv_eth_card);

        llConfirm.setOnClickListener(mOnSingleClickListener);

        Utils.overrideFont(findViewById(R.id.tv_eth_card_label), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(tvBalance, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitle, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvBalanceExchanged, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.tv_add_card_confirm), "fonts/Poppins-SemiBold.ttf");
    }

    /**
     * The single-click listener reacts only to the confirm row, which is the only view it is
     * attached to here.
     */
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_add_card_confirm) {
                // Disabling confirm before sending stops a second request while one is pending. It
                // is re-enabled only on failure, because success finishes the activity.
                llConfirm.setEnabled(false);
                addWalletAccount();
            }

        }
    };

    /**
     * The progress dialog stays up until the reply event dismisses it. The request is tagged with
     * TAG and uses the stored token and device id.
     */
    private void addWalletAccount() {
        commonShowProgressDialog();
        VisipayController.addCryptoCard(Constant.token, Constant.deviceId, mCurrency, TAG);
    }

    @Subscribe
    public void responseAddCryptoCard(final AddCryptoCardEvent event) {
        // Events that fail checkFilterName are dropped without touching the dialog or the button.
        if (!checkFilterName(event)) {
            return;
        }
        // The handler may be called off the main thread, so dialog, toast, button and finish calls
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if(event.getStatus()) {
                    CryptoResponse item = event.getItem();
                    // The success message follows the account type in the response, not mCurrency.
                    // For example, a reply of "eth" matches ETH regardless of case, and any type
                    // other than BTC or ETH gets the third message.
                    if ("BTC".equalsIgnoreCase(item.getGroupAccountType())) {
                        showMessage(mContext, AddWalletAccountActivity.this.getResources().getString(R.string.btc_card_added_success));
                    } else if ("ETH".equalsIgnoreCase(item.getGroupAccountType())) {
                        showMessage(mContext, AddWalletAccountActivity.this.getResources().getString(R.string.eth_card_added_success));
                    } else {
                        showMessage(mContext, AddWalletAccountActivity.this.getResources().getString(R.string.zeven_card_added_success));
                    }
                    Intent intent = new Intent();
                    // An empty result intent with RESULT_OK tells the caller that a card was
                    // added.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    String mess = event.getErrorMessage();
                    // For 7UT the server's error text is replaced by a fixed local message. Other
                    // currencies show the event's own error message.
                    if ("7UT".equalsIgnoreCase(mCurrency)) {
                        mess = getString(R.string.txt_add_7ut_failed);
                    }
                    llConfirm.setEnabled(true);
                    showAlertDialogError(mess);
                }

            }
        });
    }
}
