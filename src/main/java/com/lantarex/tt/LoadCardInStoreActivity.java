/*
 * Shows a store top-up code for one account passed in the launch intent, as both a QR image and
 * text, and can also hand the code to an NFC service. onCreate binds the views and fills the card
 * area by account type. It then reads the stored user's token on a worker thread and queues a
 * request whose answer arrives later as a GetQRCodeTopUpEvent on the event bus. A push-driven
 * broadcast receiver moves the user on to the loaded-card screen once the top-up happens. Event
 * bus, receiver and NFC service are all released in onDestroy.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.entities.User;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetQRCodeTopUpEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;
import com.lantarex.requestutils.XBCController;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

public class LoadCardInStoreActivity extends MainToolbarActivity implements View.OnClickListener {

    /**
     * Extra key for the LantaRexAccount this screen shows. onCreate reads it without a null check,
     * so every launch must supply it.
     */
    public static final String KEY_DATA = "KEY_DATA_" + LoadCardInStoreActivity.class.getSimpleName();
    /**
     * Extra key for the ItemData carried by the top-up broadcast; the receiver forwards that data
     * to CardLoadedTopUpActivity.
     */
    public static final String KEY_DATA_NOTIFY = "KKEY_DATA_NOTIFY_" + LoadCardInStoreActivity.class.getSimpleName();

    /**
     * Extra key for an error text placed in an Intent whose action is KEY_SHOW_TOAST when the code
     * request fails.
     */
    public static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE_" + LoadCardInStoreActivity.class.getSimpleName();
    public static final String KEY_SHOW_TOAST = "KEY_SHOW_TOAST_" + LoadCardInStoreActivity.class.getSimpleName();

    private ImageView ivQRCode;
    private TextView tvQRCode, labelMerchant;
    private ImageView ivTargetCard;
    private TextView tvTargetCardName;
    private TextView tvTargetCardNumber;
    private TextView tvTargetBalance, tvTargetVerify;
    private TextView tvTargetFullName;

    private ImageView ivNFC;
    private TextView tvSupportNFC;
    private RelativeLayout rlPay;
    private RelativeLayout rlRoot;

    /**
     * Null when the device has no NFC hardware; checkNFC, onClick and loadQRCode each branch on
     * that null.
     */
    private NfcAdapter mNfcAdapter;

    /**
     * Account read from KEY_DATA; initDataCard, the receiver and the request all dereference it.
     */
    private LantaRexAccount mTargetLantaRexAccount;
    private BroadcastReceiver mainReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_card_in_store);

        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_load_card_in_store_activity));

        EventBus.getInstance().register(this);

        ivQRCode = (ImageView) this.findViewById(R.id.imv_qr_code);
        tvQRCode = (TextView) this.findViewById(R.id.tv_code);
        labelMerchant = (TextView) this.findViewById(R.id.label_merchant);
        ivTargetCard = (ImageView) this.findViewById(R.id.kash_card_image);
        tvTargetCardName = (TextView) this.findViewById(R.id.tv_name_card);
        tvTargetCardNumber = (TextView) this.findViewById(R.id.tv_number_card);
        tvTargetBalance = (TextView) this.findViewById(R.id.tv_balance);
        tvTargetFullName = (TextView) this.findViewById(R.id.tv_full_name);
        tvTargetVerify = (TextView) this.findViewById(R.id.tv_code_verify);
        ivNFC = (ImageView) this.findViewById(R.id.iv_nfc);
        tvSupportNFC = (TextView) this.findViewById(R.id.txt_support_nfc);
        rlPay = (RelativeLayout) findViewById(R.id.rl_pay);

        tvTargetCardName.setText(mContext.getResources().getString(R.string.kanoo_cashkard));

        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        rlPay.setOnClickListener(this);
        // Must be read before initDataCard below and before getUserToken, because both dereference
        // it.
        mTargetLantaRexAccount = getIntent().getParcelableExtra(KEY_DATA);

        // Read once here; onResume re-checks only the enabled state through checkNFC.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        initDataCard();
        Utils.overrideFont(rlRoot, "fonts/gilroy_medium.ttf");
        Utils.overrideFontBold(labelMerchant, "fonts/gilroy_bold.ttf");
        initBroadcastReceiver();

        // Starts the asynchronous code request; the progress dialog it opens stays up until
        // loadQRCode handles the reply.
        getUserToken();
    }

    /**
     * Shows the progress dialog, then reads the user from the Room database off the main thread
     * and queues a second task that sends the request with that user's token.
     */
    private void getUserToken() {
        commonShowProgressDialog();
        TaskExecuter.getInstance(this).execute(new Runnable() {
            @Override
            public void run() {
                 // Takes the first stored user, so at least one user row must exist or get(0)
                 // throws on the worker thread.
                 User user = RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);
                 TaskExecuter.getInstance(mContext).execute(new LoadQRCode(mTargetLantaRexAccount, user.getToken()));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds the receiver for the top-up-completed action and registers it; onDestroy unregisters
     * it.
     */
    private void initBroadcastReceiver() {
        mainReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores the event while the app is in the background, so no screens are launched
                // then.
                if (Utils.isAppInBackground(context))
                    return;
                sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
                // Opens the main screen before starting CardLoadedTopUpActivity, so the new screen
                // is launched after it and shows on top.
                Utils.goToMainActivity(mContext);

                // The extra may be absent; the result is passed on unchecked to the next screen.
                ItemData notifyData = (ItemData) intent.getSerializableExtra(KEY_DATA_NOTIFY);

                Intent amountI = new Intent(LoadCardInStoreActivity.this, CardLoadedTopUpActivity.class);
                amountI.putExtra("CardLoadedTopUpActivity_TARGET_VISIKARDACCOUNT", mTargetLantaRexAccount);
                amountI.putExtra("CardLoadedTopUpActivity_KEY_DATA_NOTIFY", notifyData);
                startActivity(amountI);
            }
        };
        registerBroadcast(mainReceiver, "com.lantarex.tt.FCMIntentService.UPDATE_TOPUP_KASHKARD");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fills the card area by account type. Name and balance start hidden, and only MASTER_KK and
     * the final fallback show the balance again. For example, an account of type "GC" shows only
     * its thumbnail, with gift_bg_barcode as the placeholder.
     */
    private void initDataCard() {
        tvTargetFullName.setText(mTargetLantaRexAccount.getFirstName() + " " + mTargetLantaRexAccount.getLastName());
        tvTargetCardNumber.setText(mTargetLantaRexAccount.getLast4());
        tvTargetBalance.setText(Utils.exchangeCurrency(Double.valueOf(mTargetLantaRexAccount.getCardBalance()), mTargetLantaRexAccount.getCurrency()));
        tvTargetCardName.setVisibility(View.GONE);
        tvTargetBalance.setVisibility(View.GONE);
        // Verification label depends on the global Constant.status, compared without case, not on
        // the account shown.
        if ("APPROVED_VERIFIED".equalsIgnoreCase(Constant.status))
            tvTargetVerify.setText(R.string.kyc_verified);
        else
            tvTargetVerify.setText(R.string.kyc_not_verified);
        /**
         * load by type of card
         */
        if (mTargetLantaRexAccount.getAccountType().equals("CC")) {
            // A photo that is empty or only whitespace falls back to the built-in master card
            // drawable.
            if (mTargetLantaRexAccount.getPhoto() != null && !mTargetLantaRexAccount.getPhoto().trim().isEmpty())
                GlideLoader.loadCircleView(LoadCardInStoreActivity.this, mTargetLantaRexAccount.getPhoto(), R.drawable.card_master_new, ivTargetCard, 20);
            else
                GlideLoader.loadViewDrawable(mContext, R.drawable.card_master_new, ivTargetCard);
        } else if (mTargetLantaRexAccount.getAccountType().equals("GC")) {
            ivTargetCard.setBackgroundResource(R.color.transparent);
            GlideLoader.loadView(LoadCardInStoreActivity.this, mTargetLantaRexAccount.getThumbnail(), R.drawable.gift_bg_barcode, ivTargetCard);
        } else if (mTargetLantaRexAccount.getAccountType().equals("BA")) {
            ivTargetCard.setImageResource(R.drawable.bankcard);
        } else if (mTargetLantaRexAccount.getAccountType().equals("MASTER_KK")) {
            tvTargetBalance.setVisibility(View.VISIBLE);
            GlideLoader.loadViewDrawable(mContext, R.drawable.card_master, ivTargetCard);
        } else if (mTargetLantaRexAccount.getAccountType().equals("BANK_ACCOUNT")) {
            // bank accounts keep the default card view
        } else {
            // ETH accounts swap the whole card view for the digital-card layout, showing an ETH
            // balance, a converted balance and the wallet address.
            if (mTargetLantaRexAccount.getAccountType().equals("ETH")) {
                this.findViewById(com.lantarex.greencom.R.id.rl_card).setVisibility(View.GONE);
                this.findViewById(R.id.rl_digital_card_item).setVisibility(View.VISIBLE);

                TextView tvEthBalance = this.findViewById(com.lantarex.greencom.R.id.tv_eth_card_balance);
                tvEthBalance.setText(Utils.exchangeCurrency(mTargetLantaRexAccount.getCardBalance(), "ETH"));

                TextView tvBalance = this.findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance);
                tvBalance.setText(Utils.exchangeCurrency(mTargetLantaRexAccount.getCardBalanceConverted()));

                TextView tvAddress = this.findViewById(R.id.tv_eth_card_address);
                tvAddress.setText(mTargetLantaRexAccount.getWalletAddress());

                Utils.overrideFont(findViewById(R.id.rl_digital_card_item), "fonts/gilroy_semibold.ttf");
                Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.tv_eth_card_exchange_balance), "fonts/gilroy_regular.ttf");
                Utils.overrideFont(findViewById(R.id.tv_eth_card_address), "fonts/gilroy_regular.ttf");
            } else {
                tvTargetBalance.setVisibility(View.VISIBLE);
                tvTargetCardName.setVisibility(View.VISIBLE);
                GlideLoader.loadViewDrawable(mContext, R.drawable.card_lime_front, ivTargetCard);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the NFC settings screen opened by onClick
        // refreshes the indicator.
        checkNFC();

    }

    @Override
    protected void onDestroy() {
        // Unregisters the bus and the receiver before super.onDestroy so no late event or
        // broadcast reaches a finished activity.
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mainReceiver);
        stopServiceNFC();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pay:
                // Acts only when NFC exists but is switched off; the dialog's positive button
                // opens system NFC settings and its negative button just closes it.
                if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
                    Utils.showAlertDialog(mContext, "", getResources().getString(R.string.disable_nfc), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }

                break;
        }
    }

    /**
     * Encodes the code as a 200 by 200 QR matrix, renders it to a bitmap and crops the margin
     * before display; an encoding failure is only logged and leaves the image empty.
     */
    private void generateQRCode(String qrcode) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(qrcode, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap_qr = barcodeEncoder.createBitmap(bitMatrix);
            ivQRCode.setImageBitmap(cropBitmapToSquare(bitmap_qr));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts 30 px from every edge. A 200 by 200 bitmap becomes 140 by 140, starting at (30,30); the
     * result is square only if the input is.
     */
    public Bitmap cropBitmapToSquare(Bitmap bmp) {
        System.gc();

        int h = bmp.getHeight();
        int px = 30;

        h = h - (px * 2);
        return Bitmap.createBitmap(bmp, px, px, bmp.getWidth() - (px * 2), h);
    }

    /**
     * Bus callback for the reply to LoadQRCode; it can be delivered off the main thread, so UI
     * work is posted with runOnUiThread.
     */
    @Subscribe
    public void loadQRCode(final GetQRCodeTopUpEvent event) {
        // Drops events that fail checkFilterName, so replies to other screens' requests are
        // skipped.
        if (!checkFilterName(event)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    Utils.savePrefTransactionPIN();
                    if (mNfcAdapter != null) {
                        // Hands the same code to the NFC service before drawing it; onDestroy
                        // stops that service.
                        initServiceNFC(mNfcAdapter, event.getQRCode());
                    }

                    generateQRCode(event.getQRCode());
                    tvQRCode.setText(event.getQRCode());
                } else {
                    Utils.savePrefTransactionPIN();
                    // A PIN error goes out through the PIN-error broadcast; any other failure
                    // sends its message through Utils.sendBroadcast. Both paths then close the
                    // screen.
                    if (event.getPinErrorModel() != null && event.getPinErrorModel().isPINError()) {
                        Utils.sendBroadcastErrorPIN(mContext, event.getErrorMessage());
                    }else {
                        Intent intent = new Intent(KEY_SHOW_TOAST);
                        intent.putExtra(KEY_ERROR_MESSAGE, event.getErrorMessage());
                        Utils.sendBroadcast(MyApplication.instance, event.getErrorMessage());
                    }
                    finish();
                }
                // Runs on success and failure alike, closing the dialog opened in getUserToken.
                commonDismissProgressDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK closes this screen with RESULT_OK too; other
        // results leave it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Sets the NFC indicator to one of three states: no hardware (grey icon), present but off
     * (warning icon), or enabled (dark icon with pay instructions).
     */
    public void checkNFC() {
        if (mNfcAdapter == null) {
            ivNFC.setImageResource(R.drawable.display_nfc);
            ivNFC.setColorFilter(ContextCompat.getColor(mContext, R.color.dim_grey));
            tvSupportNFC.setText(getResources().getString(R.string.not_support_nfc));
        } else if (!mNfcAdapter.isEnabled()) {
            ivNFC.setImageResource(R.drawable.nfc_active_warning);
            ivNFC.setColorFilter(null);
            tvSupportNFC.setText(getResources().getString(R.string.disable_nfc));
        } else {
            ivNFC.setImageResource(R.drawable.display_nfc);
            ivNFC.setColorFilter(ContextCompat.getColor(mContext, R.color.black_85));
            tvSupportNFC.setText(getResources().getString(R.string.pay_nfc_description));

        }
    }

    /**
     * Background task that sends the top-up code request. The reply comes back on the event bus,
     * tagged with TAG.
     */
    private class LoadQRCode implements Runnable {
        LantaRexAccount lantaRexAccount;
        String token;
        LoadQRCode(LantaRexAccount lantaRexAccount, String token){
            this.lantaRexAccount = lantaRexAccount;
            this.token = token;
        }
        @Override
        public void run() {
            // Reads the token value from the activity's account field, not from the copy stored in
            // this task.
            XBCController.getQRCodeTopUpKashKard(mTargetLantaRexAccount.getTokenValue(), token, TAG);
        }
    }
}
