/*
 * Shows a confirmation screen after money is loaded onto an account. onCreate binds the views and
 * reads the account, amount, transaction id, fee, load status and a crypto flag from the launching
 * Intent. initData then picks one of several layouts by account type and fills it. The fee and
 * status strings are kept in fields that showFeeView and showStatusMasterCard read later, so they
 * must be set before initData runs. Tapping close passes a wallet-refresh action name to the base
 * class and returns RESULT_OK to the caller.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.globals.Constant;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

public class CardLoadedActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Extra keys the caller must use. The account under TARGET_VISIKARDACCOUNT is required,
     * because onCreate calls getExtras() and initData reads the account and its type directly.
     */
    public static final String TARGET_VISIKARDACCOUNT = "TARGET_VISIKARDACCOUNT";
    public static final String AMOUNT = "AMOUNT";
    public static final String KEY_TRANSACTION_ID = "KEY_TRANSACTION_ID";
    public static final String KEY_FEE = "KEY_FEE";
    public static final String KEY_STATUS_MASTER_CARD = "KEY_STATUS_MASTER_CARD";
    public static final String KEY_ADD_KK_AND_CRYPTO = "KEY_ADD_KK_AND_CRYPTO";


    private ImageView ivClose, ivCard,ivCryptoImage,ivLogoWhite;
    private TextView tvFullName, tvBalance, tvNameCard, tvTransactionId, tvLevelVerified,
            tvDescription, tvNumberCard,tvFee,tvCryptoName,tvCryptoMessage,tvCardLoad;
    private LantaRexAccount mTargetLantaRexAccount;
    /**
     * These two fields are static, so their values are shared by every instance of this activity
     * and stay set after it closes, until the next onCreate overwrites them.
     */
    public static String mAmountText = "";
    public static String mTransactionID = "";
    /**
     * fee may be absent, and showFeeView checks it with Utils.isNull. statusLoad is read directly
     * in showStatusMasterCard, so it must be present whenever the full-card branch of a "CC"
     * account runs.
     */
    public String fee = "";
    public String statusLoad = "";
    private boolean mIsAddMoneyWithCryptoCard = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_loaded);
        // The root is kept only as the target of the default font override at the end of onCreate.
        ScrollView relativeLayout = findViewById(R.id.rl_root);
        TextView header = findViewById(R.id.txt_kanoo_cash_card);
        // header and tvNameCard bind the same view id, so initData later either overwrites this
        // text or hides the view.
        header.setText(mContext.getResources().getString(R.string.kanoo_cashkard));
        ivClose = findViewById(com.lantarex.greencom.R.id.iv_close);
        ivCard = findViewById(R.id.kash_card_image);
        tvFullName = findViewById(R.id.txt_fullname);
        tvDescription = findViewById(com.lantarex.greencom.R.id.tv_description);
        tvFee = findViewById(com.lantarex.greencom.R.id.tv_fee);
        tvBalance = findViewById(R.id.txt_current_balance);
        tvNameCard = findViewById(R.id.txt_kanoo_cash_card);
        tvTransactionId = findViewById(com.lantarex.greencom.R.id.tv_transaction_id);
        tvLevelVerified = findViewById(R.id.txt_level_verified);
        tvNumberCard = findViewById(R.id.txt_card_number);
        ivCryptoImage = findViewById(R.id.iv_eth_card);
        ivLogoWhite = findViewById(R.id.iv_logo_white);
        tvCryptoName = findViewById(R.id.tv_eth_card_label);
        tvCryptoMessage = findViewById(R.id.tv_crypto_message);
        tvCardLoad = findViewById(R.id.label_card_loaded);
        ivClose.setOnClickListener(this);
        // getExtras() is dereferenced directly, so launching without any extras fails here.
        mTargetLantaRexAccount = getIntent().getExtras().getParcelable(TARGET_VISIKARDACCOUNT);
        mAmountText = getIntent().getStringExtra(AMOUNT);
        mTransactionID = getIntent().getStringExtra(KEY_TRANSACTION_ID);
        fee = getIntent().getStringExtra(KEY_FEE);
        statusLoad = getIntent().getStringExtra(KEY_STATUS_MASTER_CARD);
        // Defaults to false when absent. When true, initData shows the fee line whatever the
        // account type.
        mIsAddMoneyWithCryptoCard = getIntent().getBooleanExtra(KEY_ADD_KK_AND_CRYPTO, false);
        // Must follow the extras reads above, because initData uses every one of these fields.
        initData();
        Utils.overrideFont(relativeLayout, "fonts/gilroy_medium.ttf");
        // Weight-specific fonts come after the root override, so they replace its default on these
        // views.
        Utils.overrideFont(tvBalance, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(tvFee, "fonts/gilroy_bold.ttf");
        Utils.overrideFontItalic(tvDescription, "fonts/gilroy_mediumitalic.ttf");
    }

    /**
     * Fills the fields common to all accounts, then branches on the account type code: "CC", "GC",
     * "BA", "MASTER_KK", and then any type other than "BANK_ACCOUNT", which Utils.isDigitalCard
     * splits into a crypto panel or the default card. "BANK_ACCOUNT" gets only the common fields.
     */
    private void initData() {
        tvFullName.setText(mTargetLantaRexAccount.getFirstName() + " " + mTargetLantaRexAccount.getLastName());
        tvNumberCard.setText(Utils.getFormattedCardNumber(this, mTargetLantaRexAccount.getLast4()));
        // The amount is inserted by getString's format argument, so the outer String.format
        // receives already-formatted text.
        tvDescription.setText(String.format(getResources().getString(R.string.card_loaded_successfully, mAmountText)));
        tvBalance.setText(Utils.exchangeCurrency(mTargetLantaRexAccount.getCardBalance(), mTargetLantaRexAccount.getCurrency()));
        tvTransactionId.setText(mTransactionID);
        // The name label and expiry views start hidden. Only the branches that need them make them
        // visible again.
        tvNameCard.setVisibility(View.GONE);
        findViewById(R.id.txt_valid_thru).setVisibility(View.GONE);
        findViewById(R.id.txt_master_card_thru_time).setVisibility(View.GONE);
        // The literal is on the left, so a null Constant.status simply shows the not-verified
        // label.
        if ("APPROVED_VERIFIED".equalsIgnoreCase(Constant.status)) {
            tvLevelVerified.setText(R.string.kyc_verified);
        } else {
            tvLevelVerified.setText(R.string.kyc_not_verified);
        }
        // getAccountType() is called without a null check in every comparison below, so a type
        // code is required.
        if (mTargetLantaRexAccount.getAccountType().equals("CC")) {
            if (!mTargetLantaRexAccount.isDavinciCard()) {
                tvNameCard.setVisibility(View.VISIBLE);
                tvNameCard.setText(getResources().getString(R.string.credit_card));
                // Brand codes are matched case-insensitively. Any unmatched code, including null,
                // falls through to the unknown-card icon.
                if ("VISA".equalsIgnoreCase(mTargetLantaRexAccount.getCreditCardType())) {
                    GlideLoader.loadCircleView(mContext, R.drawable.visa_credit, ivCard, 20);
                } else if ("MSTR".equalsIgnoreCase(mTargetLantaRexAccount.getCreditCardType())) {
                    GlideLoader.loadCircleView(mContext, R.drawable.master_credit, ivCard, 20);
                } else if ("DISC".equalsIgnoreCase(mTargetLantaRexAccount.getCreditCardType())) {
                    GlideLoader.loadCircleView(mContext, R.drawable.discover_credit, ivCard, 20);

                } else if ("AMEX".equalsIgnoreCase(mTargetLantaRexAccount.getCreditCardType())) {
                    GlideLoader.loadCircleView(mContext, R.drawable.amex_credit, ivCard, 20);
                } else if ("DINE".equalsIgnoreCase(mTargetLantaRexAccount.getCreditCardType())) {
                    GlideLoader.loadCircleView(mContext, R.drawable.dine_credit, ivCard, 20);
                } else if ("JCB".equalsIgnoreCase(mTargetLantaRexAccount.getCreditCardType())) {
                    GlideLoader.loadCircleView(mContext, R.drawable.jcb_credit, ivCard, 20);
                } else {
                    GlideLoader.loadCircleView(mContext, R.drawable.unknow_credit, ivCard, 20);
                }
            } else {
                // Full-card variant: hides the small card and the digital panel and shows a card
                // face with number, expiry, holder name, amount and fee.
                findViewById(R.id.imv_line_between_card).setVisibility(View.GONE);
                findViewById(R.id.rl_digital_card_item).setVisibility(View.GONE);
                findViewById(R.id.rl_master_card_item).setVisibility(View.VISIBLE);
                findViewById(R.id.txt_valid_thru).setVisibility(View.VISIBLE);
                findViewById(R.id.txt_master_card_thru_time).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_master_card_number)).setText(Utils.getFormattedCardNumber(mContext,
                        mTargetLantaRexAccount.getLast4()));
                // A value whose first two dash-separated parts are p0 and p1 is shown as "p1/p0",
                // and any further parts are ignored. A value with no dash leaves the expiry blank.
                String[] array = mTargetLantaRexAccount.getCardExpiry().split("-");
                String expiry = "";
                if (array.length >= 2){
                    expiry = array[1] + "/" + array[0];
                }
                ((TextView) findViewById(R.id.txt_master_card_thru_time)).setText(expiry);
                ((TextView) findViewById(R.id.txt_master_card_name)).setText(mTargetLantaRexAccount.getFirstName() + " " + mTargetLantaRexAccount.getLastName());
                ((TextView) findViewById(R.id.tv_fund_master_card_cash)).setText("+" + mAmountText);
                ((TextView) findViewById(R.id.tv_fee_master_card)).setText(String.format(getString(R.string.fee), Utils.exchangeCurrency(fee)));
                // The pending-status check applies only in this full-card branch.
                showStatusMasterCard();
                Utils.overrideFont(findViewById(R.id.rl_master_card_item), "fonts/Poppins-SemiBold.ttf");
                Utils.overrideFont(findViewById(R.id.tv_fee_master_card), "fonts/Poppins-Medium.ttf");
                Utils.overrideFont(findViewById(R.id.tv_fund_master_card_cash), "fonts/Poppins-Medium.ttf");
            }
        } else if (mTargetLantaRexAccount.getAccountType().equals("GC")) {
            // The gift card thumbnail is loaded with a placeholder drawable and a corner value of
            // 50 over a transparent background. The other icons use 20.
            ivCard.setBackgroundResource(R.color.transparent);
            GlideLoader.loadCircleView(mContext, mTargetLantaRexAccount.getThumbnail(), R.drawable.gift_bg_barcode, ivCard, 50);
        } else if (mTargetLantaRexAccount.getAccountType().equals("BA")) {
            GlideLoader.loadCircleView(mContext, R.drawable.bankcard, ivCard, 20);
        } else if (mTargetLantaRexAccount.getAccountType().equals("MASTER_KK")) {
            GlideLoader.loadCircleView(mContext, R.drawable.card_master, ivCard, 20);
        } else if (!mTargetLantaRexAccount.getAccountType().equals("BANK_ACCOUNT")) {
            // Digital types hide the standard card and balance rows and show a crypto panel with
            // native balance, converted balance and wallet address.
            if (Utils.isDigitalCard(mTargetLantaRexAccount.getAccountType())) {
                findViewById(R.id.relative_card_item).setVisibility(View.GONE);
                findViewById(R.id.rl_balance_container).setVisibility(View.GONE);
                findViewById(R.id.rl_digital_card_item).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_crypto_balance).setVisibility(View.GONE);
                findViewById(R.id.tv_crypto_message).setVisibility(View.VISIBLE);
                ((TextView) findViewById(com.lantarex.greencom.R.id.tv_eth_card_balance)).setText(Utils.exchangeCurrency(mTargetLantaRexAccount.getCardBalance(), mTargetLantaRexAccount.getCurrency()));
                ((TextView) findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance)).setText(Utils.exchangeCurrency(mTargetLantaRexAccount.getCardBalanceConverted()));
                ((TextView) findViewById(R.id.tv_eth_card_address)).setText(mTargetLantaRexAccount.getWalletAddress());
                // Only "BTC", "ZVC"/"7UT" and "ETH" change the icon or label. Other digital types
                // keep the layout's defaults.
                if (mTargetLantaRexAccount.getAccountType().equals("BTC")) {
                    GlideLoader.loadCircleView(mContext, R.drawable.btc_card, ivCryptoImage, 20);
                    tvCryptoName.setText(getString(R.string.btc_card_label));
                } else if (mTargetLantaRexAccount.getAccountType().equals("ZVC") || mTargetLantaRexAccount.getAccountType().equals("7UT")){
                    ivLogoWhite.setVisibility(View.GONE);
                    tvCryptoName.setVisibility(View.INVISIBLE);
                    GlideLoader.loadCircleView(mContext, R.drawable.seven_card, ivCryptoImage, 20);
                } else if (mTargetLantaRexAccount.getAccountType().equals("ETH")){
                    tvCryptoName.setText(getString(R.string.eth_card_label));
                }
                // Replaces the description set at the top of initData with the crypto-specific
                // wording.
                tvDescription.setText(String.format(getResources().getString(R.string.card_loaded_successfully_eth_btc, mAmountText)));
                Utils.overrideFont(findViewById(R.id.rl_digital_card_item), "fonts/gilroy_semibold.ttf");
                Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance), "fonts/gilroy_regular.ttf");
                Utils.overrideFont(findViewById(R.id.tv_eth_card_address), "fonts/gilroy_regular.ttf");
            } else {
                showFeeView();
                tvNameCard.setVisibility(View.VISIBLE);
                tvNameCard.setText(mContext.getResources().getString(R.string.kanoo_cashkard));
                GlideLoader.loadCircleView(mContext, R.drawable.card_lime_front, ivCard, 20);
            }
        }
        // Runs after the branch, so the crypto flag adds the fee line even where the branch did
        // not. A second call from the default-card branch just sets the same text again.
        if (mIsAddMoneyWithCryptoCard) {
            showFeeView();
        }
    }

    /**
     * When Utils.isNull(fee) is true, tvFee keeps the visibility set in the layout.
     */
    private void showFeeView() {
        if (!Utils.isNull(fee)) {
            tvFee.setVisibility(View.VISIBLE);
            tvFee.setText(String.format(getString(R.string.fee), fee));
        }
    }

    /**
     * statusLoad is compared with the localized pending label, so the caller must pass that same
     * localized string. On a match the heading, message and footer switch to pending texts. Any
     * other status leaves the success texts.
     */
    private void showStatusMasterCard() {
        if (statusLoad.equalsIgnoreCase(getResources().getString(R.string.label_pending))) {
            tvCardLoad.setText(getString(R.string.txt_card_load_pending));
            tvCardLoad.setTextColor(getResources().getColor(R.color.color_transaction_tab));
            tvCryptoMessage.setVisibility(View.VISIBLE);
            tvCryptoMessage.setText(getString(R.string.msg_pending_master_card));
            tvDescription.setText(getString(R.string.msg_pending_footer));
        }
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The action name is passed to the base class's sendBroadcast before the result is set and
        // the screen finishes.
        if (v.getId() == com.lantarex.greencom.R.id.iv_close) {
            sendBroadcast("update_cash_card_list_wallet");
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
