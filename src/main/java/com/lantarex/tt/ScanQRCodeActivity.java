/*
 * Shows a QR code taken from the starting intent and waits for a broadcast saying the scanned
 * operation has finished. When the intent names a withdraw or refund scan, a card panel replaces
 * the header; the withdraw panel also shows the amount. onCreate must run handleData before
 * initBroadcast, because handleData sets scanType and initBroadcast picks its broadcast key from
 * it. On the broadcast, the screen either closes with RESULT_OK or opens the success screen. A
 * later KEY_REQUEST result of RESULT_OK closes this screen too, passing the OK on to its own
 * caller.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.item.ItemData;
import com.lantarex.utility.Utils;

import me.grantland.widget.AutofitTextView;

public class ScanQRCodeActivity extends MainToolbarActivity {
    public static final String KEY_QR_CODE = "KEY_QR_CODE";
    public static final String KEY_SCAN_SUCCESS = "KEY_SCAN_SUCCESS";
    public static final String KEY_AMOUNT="KEY_AMOUNT";
    public static final String KEY_TYPE_SCAN="KEY_TYPE_SCAN";
    public static final String KEY_TYPE_WITHDRAW="KEY_TYPE_WITHDRAW";
    public static final String KEY_TYPE_REFUND="KEY_TYPE_REFUND";
    public static final String KEY_ACCOUNT="KEY_ACCOUNT";
    /**
     * Request code checked in onActivityResult; results that arrive with any other code are
     * ignored.
     */
    public static final int KEY_REQUEST=1001;
    /**
     * Starts empty and is only ever set to one of the two type constants, so the switch in
     * initBroadcast never sees null; with no type extra, the default order key is kept.
     */
    private String scanType="";
    private RelativeLayout root;
    private RelativeLayout layoutWithdraw,layoutRefund,layoutHeader;
    private AutofitTextView tvCode, tvMessage;
    private ImageView imgQRCode;
    private String mQRCode;
    private BroadcastReceiver mBroadcast;
    private LantaRexAccount mAccount;
    private double mMoneyWithdraw;
    private AutofitTextView tvMoney;
    private TextView tvHeader;
    private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        setDisplayBackArrow(true);
        setDisplayHome(true);
        setDisplayLogo(false);
        setDisplayTitle(true);
        setTitle(getString(R.string.order_list_title));
        initView();
        handleData();
        initBroadcast();
    }

    @Override
    protected void onDestroy() {
        // mBroadcast is always set here, because onCreate always calls initBroadcast.
        unregisterBroadcast(mBroadcast);
        super.onDestroy();
    }

    private void initBroadcast() {
        this.mBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without the notification payload are ignored.
                if (intent.hasExtra("extra_notification_data")) {
                    // In the background the success screen is not opened; this screen just returns
                    // RESULT_OK and closes.
                    if (Utils.isAppInBackground(context)){
                        ScanQRCodeActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                    else {
                        // The payload is passed on with scanType, so the success screen knows
                        // which kind of scan finished.
                        ItemData data = (ItemData) intent.getSerializableExtra("extra_notification_data");
                        Utils.goToScanQRCodeSuccessActivity(ScanQRCodeActivity.this, data,scanType);
                    }

                }
            }
        };
        // Each scan type listens on its own key: a withdraw scan registers
        // "key_withdraw_completed", a refund scan "key_refund_completed", and anything else keeps
        // this order key.
        String key = "key_update_order_completed";
        switch (scanType) {
            case KEY_TYPE_REFUND:
                key = "key_refund_completed";
                break;
            case KEY_TYPE_WITHDRAW:
                key = "key_withdraw_completed";
                break;
        }
        registerBroadcast(this.mBroadcast, key);
    }

    private void initView() {
        root = (RelativeLayout) findViewById(R.id.root_scan_qr);
        // The title view id comes from the R class of another package, not this one.
        tvHeader=(TextView)findViewById(com.lantarex.greencom.R.id.tv_title_header);
        tvMessage = (AutofitTextView) findViewById(R.id.tv_message_scan_qr);
        tvCode = (AutofitTextView) findViewById(R.id.tv_code_scan_qr);
        tvMoney=(AutofitTextView)findViewById(R.id.tv_money_withdraw_scan_qr);
        imgQRCode = (ImageView) findViewById(R.id.img_scan_qr_code);
        layoutWithdraw=(RelativeLayout)findViewById(R.id.layout_withdraw_qr_code);
        layoutRefund=(RelativeLayout)findViewById(R.id.layout_refund_qr_code);
        layoutHeader=(RelativeLayout)findViewById(R.id.layout_header_scan_qr);
        tvHeader.setText(getString(R.string.title_header_scan_qr));
        tvHeader.setTextSize(18);
        tvHeader.setTextColor(getResources().getColor(R.color.black_50));
        // Both card panels start hidden; handleData shows at most one of them.
        layoutRefund.setVisibility(View.GONE);
        layoutWithdraw.setVisibility(View.GONE);
        tvMessage.setText(getString(R.string.message_scan_qr));
        ((TextView) findViewById(R.id.layout_card_withdraw).findViewById(R.id.tv_name_card)).setText(mContext.getResources().getString(R.string.kanoo_cashkard));

        ((TextView)findViewById(R.id.layout_refund_qr_code).findViewById(R.id.tv_name_card)).setText(mContext.getResources().getString(R.string.kanoo_cashkard));

        // The semi-bold calls come after the root call, so any view touched by both ends up
        // semi-bold.
        Utils.overrideFont(root,"fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.layout_refund_qr_code),"fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.layout_card_withdraw),"fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(tvMoney,"fonts/Poppins-SemiBold.ttf");

    }

    private void handleData() {
        // The code is shown only when this extra is present; initQRCode also skips null or empty
        // text.
        if (getIntent().hasExtra(KEY_QR_CODE)) {
            mQRCode = getIntent().getStringExtra(KEY_QR_CODE);
            initQRCode(mQRCode);
        }
        if(getIntent().hasExtra(KEY_TYPE_SCAN)) {
            // A missing amount reads as 0. The account is read for both panel types and is not
            // checked for null.
            mMoneyWithdraw=getIntent().getDoubleExtra(KEY_AMOUNT,0);
            mAccount=getIntent().getParcelableExtra(KEY_ACCOUNT);
            // A type other than withdraw or refund leaves scanType empty and shows no panel.
            switch (getIntent().getStringExtra(KEY_TYPE_SCAN)) {
                case KEY_TYPE_WITHDRAW:
                    scanType =KEY_TYPE_WITHDRAW;
                    initViewWithdraw();
                    break;
                case KEY_TYPE_REFUND:
                    scanType =KEY_TYPE_REFUND;
                    initViewRefund();
                    break;
            }

        }
    }

    private void initQRCode(String mQRCode) {
        // With an empty code, the text and image keep their layout defaults.
        if (!TextUtils.isEmpty(mQRCode)) {
            tvCode.setText(mQRCode);
            Utils.generateQRCode(mQRCode, imgQRCode);
        }
    }

    /**
     * Needs mAccount from handleData, because it is dereferenced for the currency. The amount goes
     * through Utils.formatStringRemoveDecimal, and the result goes into the string resource
     * together with the converted currency.
     */
    private void initViewWithdraw(){
        layoutWithdraw.setVisibility(View.VISIBLE);
        layoutHeader.setVisibility(View.GONE);
        view=findViewById(R.id.layout_withdraw_qr_code);
        setTitle(getString(R.string.title_withdraw_in_store));
        Utils.setDataToCard(view,mAccount,R.drawable.card_lime_front);
        tvMoney.setText(getString(R.string.balance_confirm_withdraw, Utils.convertCurrency(mAccount.getCurrency()),Utils.formatStringRemoveDecimal(mMoneyWithdraw)));
    }
    /**
     * Same as the withdraw panel, but no amount is shown.
     */
    private void initViewRefund(){
        layoutRefund.setVisibility(View.VISIBLE);
        layoutHeader.setVisibility(View.GONE);
        view=findViewById(R.id.layout_refund_qr_code);
        setTitle(getString(R.string.title_refund_in_store));
        Utils.setDataToCard(view,mAccount,R.drawable.card_lime_front);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for KEY_REQUEST is passed on; a cancel leaves this screen open.
        if(requestCode==KEY_REQUEST){
            if(resultCode==RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
