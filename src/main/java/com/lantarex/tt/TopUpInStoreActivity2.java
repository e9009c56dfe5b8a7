/*
 * Shows a code that lets the user top up in a store. onCreate queues a background request for the
 * code that belongs to the phone number in the launching intent. The reply arrives as a
 * GetQRCodeTopUpEvent, which loadQRCode filters and renders three ways: as a QR image, as text
 * and, when the device has an NFC adapter, as the NFC service payload. While the activity is
 * started, a local broadcast receiver waits for a top-up notification and then opens the
 * confirmation screen with the notification's ItemData. A RESULT_OK from that screen is passed
 * back to the caller and closes this screen. The NFC status views are refreshed on every resume.
 */
package com.lantarex.tt;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetQRCodeTopUpEvent;
import com.lantarex.item.ItemData;
import com.lantarex.requestutils.XBCController;
import com.lantarex.utility.Utils;

public class TopUpInStoreActivity2 extends MainToolbarActivity implements View.OnClickListener {

    private ImageView ivQRCode;
    private TextView tvQRCode;
    private Dialog mDialog;
    /**
     * Overwritten in onCreate by the TOPUP_INSTORE_PHONE extra, so it is null if the launching
     * intent lacks that extra.
     */
    private String mPhoneNumber = "";
    private BroadcastReceiver mainReceiver;
    /**
     * Extra key that onReceive reads to get the ItemData carried by the top-up broadcast.
     */
    public static String KEY_DATA_NOTIFY = "KEY_DATA_NOTIFY_TopUpInStoreActivity2";
    public static String TOPUP_INSTORE_PHONE = "TOPUP_INSTORE_PHONE";
    /**
     * Request code for the confirmation screen. onActivityResult here does not check it, so any
     * RESULT_OK closes this screen.
     */
    private final int REQUEST_TOPUP = 2;
    private RelativeLayout rlPayInfo, rlRoot;
    private ImageView imgNFC;
    private TextView tvSupportNFC, labelMerchant;
    /**
     * Null when the device has no NFC hardware, which is why each use below checks it first.
     */
    private NfcAdapter mNfcAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_in_store_2);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_top_up_in_store_activity));
        // Must register before the request is queued, or the reply event could be posted with no
        // subscriber. It is undone in onDestroy.
        EventBus.getInstance().register(this);
        ivQRCode = findViewById(R.id.imv_qr_code);
        tvQRCode = findViewById(R.id.tv_code);
        labelMerchant = findViewById(R.id.label_merchant);
        imgNFC = findViewById(R.id.img_nfc);
        tvSupportNFC = findViewById(R.id.txt_support_nfc);
        rlRoot = findViewById(R.id.rl_root);
        rlPayInfo = findViewById(R.id.rl_layout_pay_info);
        rlPayInfo.setOnClickListener(this);

        mPhoneNumber = getIntent().getStringExtra(TOPUP_INSTORE_PHONE);
        // The LoadQRCode constructor runs here on the UI thread, so the progress dialog is already
        // showing when the request starts in the background.
        TaskExecuter.getInstance(mContext).execute(new LoadQRCode(mPhoneNumber));
        // This only builds the receiver. onStart registers it, so it has to exist before onStart
        // runs.
        initBroadcastReceiver();

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        Utils.overrideFont(rlRoot, "fonts/gilroy_medium.ttf");
        Utils.overrideFontBold(labelMerchant, "fonts/gilroy_bold.ttf");
    }

    /**
     * Runs the code request off the UI thread. The result is not returned from run; it arrives
     * later as a GetQRCodeTopUpEvent handled by loadQRCode.
     */
    private class LoadQRCode implements Runnable {
        String phoneNumber;

        LoadQRCode(String number) {
            showProgressDialog();
            phoneNumber = number;
        }

        @Override
        public void run() {
            // TAG travels with the request so that checkFilterName can match the reply to this
            // screen.
            XBCController.getQRCodeTopUpMinutes(phoneNumber, TAG);
        }
    }

    @Subscribe
    public void loadQRCode(final GetQRCodeTopUpEvent event) {
        // Every registered subscriber receives every posted event of this type, so replies meant
        // for other screens are dropped here.
        if (!checkFilterName(event))
            return;

        // The event may be posted from a background thread, and views and the dialog must only be
        // touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (event.getStatus()) {

                    // Without NFC hardware, only the QR image and the text code are shown.
                    if (mNfcAdapter != null){
                        initServiceNFC(mNfcAdapter, event.getQRCode());
                    }

                    generateQRCode(event.getQRCode());

                    tvQRCode.setText(event.getQRCode());
                } else
                    Utils.showToast(MyApplication.instance, event.getErrorMessage());
            }
        });
    }

    /**
     * Puts the NFC icon and caption into one of three states: no adapter gives a grey icon with
     * the "not supported" text, an enabled adapter gives a dark icon with the pay description, and
     * a disabled adapter gives a warning icon with the "disabled" text.
     */
    public void checkNFC() {

        if (mNfcAdapter == null) {
            imgNFC.setImageResource(R.drawable.display_nfc);
            imgNFC.setColorFilter(ContextCompat.getColor(mContext, R.color.dim_grey));
            tvSupportNFC.setText(getResources().getString(R.string.not_support_nfc));
        } else {

            if (mNfcAdapter.isEnabled()) {
                imgNFC.setImageResource(R.drawable.display_nfc);
                imgNFC.setColorFilter(ContextCompat.getColor(mContext, R.color.black_85));
                tvSupportNFC.setText(getResources().getString(R.string.pay_nfc_description));
            } else {
                imgNFC.setImageResource(R.drawable.nfc_active_warning);
                // Clears any tint left from an earlier state so the warning drawable shows its own
                // colours.
                imgNFC.setColorFilter(null);
                tvSupportNFC.setText(getResources().getString(R.string.disable_nfc));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so the status updates when the user comes back from the NFC
        // settings opened in onClick.
        checkNFC();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so top-up notifications are handled
        // only while the screen is started.
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(mainReceiver,
                        new IntentFilter("com.lantarex.tt.FCMIntentService.UPDATE_TOPUP_MINUTE"));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so its window is not left
        // attached to a destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
        stopServiceNFC();
        EventBus.getInstance().unregister(this);
    }

    private void initBroadcastReceiver() {
        mainReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the app is in the background, the screen just closes and does not launch the
                // confirmation.
                if (Utils.isAppInBackground(context)) finish();
                else {
                    sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
                    ItemData data = (ItemData) intent.getSerializableExtra(KEY_DATA_NOTIFY);
                    // The confirmation screen gets this class's simple name as its source and
                    // receives the broadcast's ItemData. Its result comes back to
                    // onActivityResult.
                    Intent i = new Intent(TopUpInStoreActivity2.this, ToppedUpViaCardActivity.class);
                    i.putExtra("ToppedUpViaCardActivity_KEY_TOP_UP_FROM", TopUpInStoreActivity2.class.getSimpleName());
                    i.putExtra("ToppedUpViaCardActivity_KEY_DATA", data);

                    startActivityForResult(i, REQUEST_TOPUP);
                }
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mainReceiver);
    }

    private void generateQRCode(String code) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // Encodes the code as a 200 by 200 module matrix, which BarcodeEncoder then turns into
            // a bitmap.
            BitMatrix bitMatrix = multiFormatWriter.encode(code, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            ivQRCode.setImageBitmap(cropBitmapToSquare(bitmap));
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * Trims 30 pixels from every edge. For example, a 200 by 200 bitmap yields the region starting
     * at (30,30) with size 140 by 140. Each side shrinks by 60 pixels, so a side of 60 pixels or
     * less would give a non-positive size, and createBitmap rejects that.
     */
    public Bitmap cropBitmapToSquare(Bitmap bmp) {
        System.gc();
        int max = bmp.getHeight();

        int offset = 30;
        return Bitmap.createBitmap(bmp, offset, offset, bmp.getWidth() - offset * 2, max - offset * 2);
    }

    /**
     * The dialog is created once and then reused. It cannot be cancelled, so it stays up until
     * dismissProgressDialog runs.
     */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is passed up to the caller with an empty intent, and this screen then
        // closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_layout_pay_info) {
            // Nothing happens when there is no adapter or when NFC is already enabled; only a
            // disabled adapter prompts the user.
            if (mNfcAdapter != null) {
                if (!mNfcAdapter.isEnabled()) {
                    Utils.showAlertDialog(mContext, "", getResources().getString(R.string.disable_nfc), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens the system NFC settings. onResume then refreshes the status
                            // views when the user returns.
                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                }
            }
        }
    }
}
