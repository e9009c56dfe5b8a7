/*
 * Shows a load confirmation built from a notification payload. onCreate reads the account and a
 * serialized ItemData, starts a background balance fetch, fills the screen from ItemData in
 * initData and sends the wallet-refresh action. The fetch runs through TaskExecuter and posts its
 * results back with runOnUiThread. Those results therefore reach the screen after onCreate returns
 * and overwrite the balance views and the balance fields of mTargetLantaRexAccount. Close only
 * finishes, with no result set.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.webservice.GetKardBalanceResponse;

import org.json.JSONObject;

public class CardLoadedTopUpActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The keys carry the class name as a prefix, so they do not match the keys CardLoadedActivity
     * uses.
     */
    public static final String TARGET_VISIKARDACCOUNT = "CardLoadedTopUpActivity_TARGET_VISIKARDACCOUNT";
    public static final String KEY_DATA_NOTIFY = "CardLoadedTopUpActivity_KEY_DATA_NOTIFY";


    private ImageView ivClose, ivCard;
    private ItemData mItemData = null;
    private TextView tvFullName, tvBalance, tvNameCard, tvTransactionId, tvLevelVerified, tvDescription, tvDescription2, tvNumberCard;
    private LantaRexAccount mTargetLantaRexAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_loaded_top_up);
        ScrollView relativeLayout = findViewById(R.id.rl_root);
        TextView header = findViewById(R.id.txt_kanoo_cash_card);
        header.setText(mContext.getResources().getString(R.string.kanoo_cashkard));
        ivClose = findViewById(com.lantarex.greencom.R.id.iv_close);
        ivCard = findViewById(R.id.kash_card_image);
        tvFullName = findViewById(R.id.txt_fullname);
        tvDescription = findViewById(com.lantarex.greencom.R.id.tv_description);
        tvDescription2 = findViewById(R.id.tv_description_2);
        tvBalance = findViewById(R.id.txt_current_balance);
        tvNameCard = findViewById(R.id.txt_kanoo_cash_card);
        tvTransactionId = findViewById(com.lantarex.greencom.R.id.tv_transaction_id);
        tvLevelVerified = findViewById(R.id.txt_level_verified);
        tvNumberCard = findViewById(R.id.txt_card_number);
        ivClose.setOnClickListener(this);
        // getExtras() is dereferenced directly, and the account it holds is required by both
        // getBalance and initData.
        mTargetLantaRexAccount = getIntent().getExtras().getParcelable(TARGET_VISIKARDACCOUNT);
        // Started before mItemData is read. Its UI runnable is queued on the main thread, so it
        // runs only after this onCreate, including initData, has finished.
        getBalance(mTargetLantaRexAccount);
        // ItemData is required, because initData reads its timestamp, amount, type and transaction
        // id without checks.
        mItemData = (ItemData) getIntent().getSerializableExtra(KEY_DATA_NOTIFY);
        initData();
        // Unlike CardLoadedActivity, the refresh action is sent when the screen opens, not when it
        // closes.
        sendBroadcast("update_cash_card_list_wallet");
        Utils.overrideFont(relativeLayout, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(tvBalance, "fonts/gilroy_semibold.ttf");
        Utils.overrideFontItalic(tvDescription, "fonts/gilroy_mediumitalic.ttf");
        Utils.overrideFontItalic(tvDescription2, "fonts/gilroy_mediumitalic.ttf");
    }

    /**
     * Shows the progress dialog, then off the main thread requests the balance with the account's
     * token value and parses the "balance" and "convertedBalance" keys. Back on the UI thread, an
     * empty result shows the error alert. Otherwise each non-null value is stored on the account
     * and shown. On success the dialog is dismissed at the end of the UI runnable.
     */
    private void getBalance(final LantaRexAccount lantaRexAccount) {
        commonShowProgressDialog();
        TaskExecuter.getInstance(this).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GetKardBalanceResponse item = new GetKardBalanceResponse();
                    final String result = KashKardRequestUtils.getCardBalance(lantaRexAccount.getTokenValue());
                    // Unparseable JSON throws here and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(result);
                    // optString with a null default returns null for a missing key, which is what
                    // the null checks in the UI runnable test.
                    String convertedBalance = jsonObject.optString("convertedBalance", null);
                    item.setBalance(jsonObject.optString("balance", null));
                    item.setConvertedBalance(convertedBalance);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (TextUtils.isEmpty(result)) {
                                showAlertDialogError(getResources().getString(R.string.error_message));
                            } else {
                                if (null != item.getBalance()) {
                                    mTargetLantaRexAccount.setCardBalance(item.getBalance());
                                    // For "ETH" the native balance also goes to the crypto panel,
                                    // formatted with the fixed "ETH" code rather than the account
                                    // currency.
                                    if (mTargetLantaRexAccount.getAccountType().equals("ETH")) {
                                        ((TextView) findViewById(com.lantarex.greencom.R.id.tv_eth_card_balance)).setText(Utils.exchangeCurrency(mTargetLantaRexAccount.getCardBalance(), "ETH"));
                                    }
                                    tvBalance.setText(Utils.exchangeCurrency(mTargetLantaRexAccount.getCardBalance(), mTargetLantaRexAccount.getCurrency()));
                                }
                                // The converted balance is written to the crypto panel view for
                                // every account type.
                                if (null != item.getConvertedBalance()) {
                                    mTargetLantaRexAccount.setCardBalanceConverted(item.getConvertedBalance());
                                    ((TextView) findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance)).setText(Utils.exchangeCurrency(mTargetLantaRexAccount.getCardBalanceConverted()));
                                }
                            }
                            commonDismissProgressDialog();
                        }
                    });

                } catch (final Exception exception) {
                    exception.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Qualified with the class name because this call sits inside an
                            // anonymous Runnable.
                            CardLoadedTopUpActivity.super.handleException(exception);
                        }
                    });
                }
            }
        });
    }

    /**
     * Cancels the notification whose id is the timestamp cast to int. The cast keeps only the low
     * 32 bits, so 4294967297L becomes id 1.
     */
    private void initData() {
        cancelNotification((int) mItemData.getTimeStamp());
        tvFullName.setText(mTargetLantaRexAccount.getFirstName() + " " + mTargetLantaRexAccount.getLastName());
        tvNumberCard.setText(Utils.getFormattedCardNumber(this, mTargetLantaRexAccount.getLast4()));
        // The amount comes from ItemData as a number and is formatted with Utils.exchangeCurrency.
        tvDescription.setText(String.format(getResources().
                getString(R.string.card_loaded_successfully, Utils.exchangeCurrency(mItemData.getAmount().doubleValue()))));
        tvDescription2.setText(String.format(getResources().getString(R.string.format_load_money_success_description),
                mItemData.getBusinessName()));
        // A "topup-kk-by-card" item hides the second line that names the business. Other types
        // keep it.
        if (mItemData.getType().equalsIgnoreCase("topup-kk-by-card")) {
            tvDescription2.setVisibility(View.GONE);
        }
        tvTransactionId.setText(mItemData.getTransactionIdXBC());
        tvNameCard.setVisibility(View.GONE);
        if ("APPROVED_VERIFIED".equalsIgnoreCase(Constant.status)) {
            tvLevelVerified.setText(R.string.kyc_verified);
        } else {
            tvLevelVerified.setText(R.string.kyc_not_verified);
        }
        // A "CC" account uses its photo when the photo is non-blank, otherwise the default card
        // drawable.
        if (mTargetLantaRexAccount.getAccountType().equals("CC")) {
            tvNameCard.setVisibility(View.VISIBLE);
            tvNameCard.setText(getResources().getString(R.string.credit_card));
            if (mTargetLantaRexAccount.getPhoto() != null && !mTargetLantaRexAccount.getPhoto().trim().isEmpty()) {
                GlideLoader.loadCircleView(mContext, mTargetLantaRexAccount.getPhoto(), R.drawable.card_master_new, ivCard, 50);
            } else {
                GlideLoader.loadCircleView(mContext, R.drawable.card_master_new, ivCard, 20);
            }
        } else if (mTargetLantaRexAccount.getAccountType().equals("GC")) {
            ivCard.setBackgroundResource(R.color.transparent);
            GlideLoader.loadCircleView(mContext, mTargetLantaRexAccount.getThumbnail(), R.drawable.gift_bg_barcode, ivCard, 50);
        } else if (mTargetLantaRexAccount.getAccountType().equals("BA")) {
            GlideLoader.loadCircleView(mContext, R.drawable.bankcard, ivCard, 20);
        } else if (mTargetLantaRexAccount.getAccountType().equals("MASTER_KK")) {
            GlideLoader.loadCircleView(mContext, R.drawable.card_master, ivCard, 20);
        } else if (!mTargetLantaRexAccount.getAccountType().equals("BANK_ACCOUNT")) {
            // Here only "ETH" switches to the digital panel. Every other remaining type except
            // "BANK_ACCOUNT" shows the default card and reveals the card number row and
            // verification label.
            if (mTargetLantaRexAccount.getAccountType().equals("ETH")) {
                findViewById(R.id.relative_card_item).setVisibility(View.GONE);
                findViewById(R.id.rl_balance_container).setVisibility(View.GONE);
                findViewById(R.id.rl_digital_card_item).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_eth_card_address)).setText(mTargetLantaRexAccount.getWalletAddress());
                Utils.overrideFont(findViewById(R.id.rl_digital_card_item), "fonts/gilroy_semibold.ttf");
                Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance), "fonts/gilroy_regular.ttf");
                Utils.overrideFont(findViewById(R.id.tv_eth_card_address), "fonts/gilroy_regular.ttf");
            } else {
                findViewById(R.id.ln_card_number).setVisibility(View.VISIBLE);
                tvLevelVerified.setVisibility(View.VISIBLE);
                tvNameCard.setVisibility(View.VISIBLE);
                tvNameCard.setText(mContext.getResources().getString(R.string.kanoo_cashkard));
                GlideLoader.loadCircleView(mContext, R.drawable.card_lime_front, ivCard, 20);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.lantarex.greencom.R.id.iv_close) {
            finish();
        }
    }
}
