/*
 * Shows an event ticket and its barcode. onCreate fills the ticket text from an ItemTicketEvent
 * extra, then runs LoadWalletBarcode on a TaskExecuter. That task fetches the QR data and posts
 * the result or an error code to mHandler. handleMessage dismisses the progress dialog and either
 * parses the barcode through initBarcode or shows a toast. Network exceptions are sent as
 * MSG_HANDLE_EXCEPTION, which only the base handler deals with.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemTicketEvent;
import com.lantarex.item.ItemWalletBarcode;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class WalletEventTicketDetail extends MainToolbarActivity {

    public static final String EVENT_TICKET_ITEM = "ticketItem";
    /**
     * msg.what codes used between the background task and handleMessage.
     */
    private static final int POST_BARCODE_DATA = 1;
    private static final int POST_LOADING_ERROR = 2;
    private static final int POST_NETWORK_ERROR = 3;
    private TextView kardContent;
    private TextView merchantName;
    private ImageView barcodeImage;
    private TextView barcodePin;
    private TextView kardAbout;
    private ItemTicketEvent mItem;
    private ItemWalletBarcode itemBarcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_coupon_detail_layout);
        setTitle(mContext.getResources().getString(R.string.txt_event));
        setDisplayBackArrow(true);
        // The extras must hold a serializable ItemTicketEvent under EVENT_TICKET_ITEM.
        mItem = (ItemTicketEvent) (getIntent().getExtras().getSerializable(EVENT_TICKET_ITEM));
        kardContent = (TextView) findViewById(R.id.coupon_discount_content);
        merchantName = (TextView) findViewById(R.id.merchant_name);
        kardAbout = (TextView) findViewById(R.id.gift_kard_about_merchant);
        barcodePin = (TextView) findViewById(R.id.code_pin);
        barcodeImage = (ImageView) findViewById(R.id.code_image);
        kardContent.setText(mItem.getItemEvent().getDescription());
        merchantName.setText(mItem.getItemEvent().getMerchantName());
        TextView postLocation = (TextView) findViewById(R.id.item_post_location);
        // The location line is set and shown only for a non-empty address.
        if (!mItem.getItemEvent().getAddress().equals("")) {
            postLocation.setText(mItem.getItemEvent().getAddress());
            postLocation.setVisibility(View.VISIBLE);
        }
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parses only the first 18 characters of the end date; a ParseException is printed and
            // leaves the valid-until text unchanged.
            Date date = sourceFormat.parse(mItem.getItemEvent().getEndDate().substring(0, 18));
            // LONG date style in the default locale.
            String strDate = DateFormat.getDateInstance(DateFormat.LONG).format(date);
            kardAbout.setText(String.format(mContext.getResources().getString(R.string.format_valid_until), strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Utils.overrideFont(barcodePin,"fonts/gilroy_bold.ttf");
        // The task's constructor shows the progress dialog here on the main thread, before execute
        // hands run() to the executor.
        final TaskExecuter executer = TaskExecuter.getInstance(this);
        executer.execute(new LoadWalletBarcode(mItem));
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case POST_BARCODE_DATA:
                commonDismissProgressDialog();
                String stringResult = (String) msg.obj;
                initBarcode(stringResult);
                // Drops any other queued barcode messages once one has been shown.
                mHandler.removeMessages(POST_BARCODE_DATA);
                break;
            case POST_LOADING_ERROR:
                Utils.showToast(mContext, mContext.getResources().getString(
                        R.string.error_message));
                commonDismissProgressDialog();
                break;
            case POST_NETWORK_ERROR:
                commonDismissProgressDialog();
                Utils.showToast(mContext, getResources().getString(R.string.network_problem));
                break;
        }
        super.handleMessage(msg);
    }


    /**
     * Parses the first element of the JSON array into itemBarcode; any parse error is swallowed,
     * and if itemBarcode is still null, POST_LOADING_ERROR shows the error toast.
     */
    private void initBarcode(final String stringResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsBarcode = new JSONArray(stringResult);
                    // An empty array such as "[]" leaves itemBarcode unset and leads to the error
                    // toast.
                    if (jsBarcode.length() > 0) {
                        itemBarcode = new ItemWalletBarcode(jsBarcode.getJSONObject(0));
                    }
                } catch (Exception e) {

                }
                if (itemBarcode == null) {
                    mHandler.sendEmptyMessage(POST_LOADING_ERROR);
                    return;
                }
                barcodePin.setText(itemBarcode.getGenerationCode());
                UILImageUtils.loadImage(barcodeImage, itemBarcode.getQrCode(), 0, 0, 0, 0, 0, 0, 0);
            }
        });
    }


    /**
     * Runs on the executor's thread and reports only through mHandler messages, so the views are
     * never touched from that thread.
     */
    private class LoadWalletBarcode implements Runnable {
        private ItemTicketEvent item;

        public LoadWalletBarcode(ItemTicketEvent item) {
            this.item = item;
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            try {
                // Both ids are converted to strings for the request.
                String ticketQRCode = KonnectRequestUtils.getEventTicketQRCode(String.valueOf(item.getIdEvents()),
                        String.valueOf(item.getIdTicket()));

                // A null, empty or non-array response all give POST_LOADING_ERROR; only a valid
                // JSON array is sent on as POST_BARCODE_DATA.
                if (ticketQRCode != null && !ticketQRCode.isEmpty()) {
                    if (RequestUtils.isValidJsonArray(ticketQRCode)) {
                        Message msg = new Message();
                        msg.what = POST_BARCODE_DATA;
                        msg.obj = ticketQRCode;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(POST_LOADING_ERROR);
                    }

                } else {
                    mHandler.sendEmptyMessage(POST_LOADING_ERROR);
                }
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                // Carries the exception itself as msg.obj for the base handler.
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

        }
    }


    public void onClickBackDetail(View v) {
        finish();
    }
}
