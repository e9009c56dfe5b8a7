/*
 * Shows one wallet coupon's details and lets the user delete it. onCreateView reads the coupon and
 * mode flags from the fragment arguments, fills the text, the amount badge and a list of tappable
 * business locations, and builds a local broadcast receiver. onStart shows the barcode straight
 * from the coupon when it has both a generation code and a QR image URL; otherwise it fetches the
 * barcode in the background. onStart also registers the receiver, and onStop unregisters it.
 * Background work reports back only by posting codes to mHandler, and processHandlerMessage acts
 * on them by dismissing the progress dialog, showing the barcode or a toast, or finishing the
 * activity.
 */
package com.lantarex.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemGiftBusinessLocation;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.item.ItemWalletBarcode;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.KonnectMapActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class WalletCouponDetailFragment extends BaseFragment {
    /**
     * Distance limit compared with Utils.calcDistance results in onCreateView; a location at or
     * under it counts as in range.
     */
    public static final float DISTANCE_SHOW = 300;
    public static final int RTUI_COUPON_CAMPAIGN_TYPE = 0;
    /**
     * Message codes posted to mHandler by background work and the broadcast receiver;
     * processHandlerMessage switches on them.
     */
    private static final int POST_BARCODE_DATA = 1;
    private static final int POST_LOADING_ERROR = 2;
    private static final int POST_NETWORK_ERROR = 3;
    private static final int POST_DELETE_COUPON_RESULT = 4;
    private static final int FINISH = 5;

    private TextView kardContent, kardAbout, barcodePin, merchantName, tvVoucherAmount, tvAmountPercent,
            btnDelete, kardLocationTitle, kardTermsTitle;
    private ImageView barcodeImage, ivPercent;
    private LinearLayout locationLayout, footerLayout;
    /**
     * Set from the fragment arguments in onCreateView; Bundle.getBoolean gives false for a missing
     * key.
     */
    private boolean isPunchMode = false, isFromKonnect = false, isCouponHotel = false;
    private ItemPunchWallet itemCoupon;
    private Context context;
    private ItemWalletBarcode itemBarcode;
    /**
     * Toast text written by the delete task just before it posts POST_DELETE_COUPON_RESULT; the
     * handler reads this field, not the message.
     */
    private String deleteResult = "";
    /**
     * Built by callRecive during onCreateView, so it already exists when onStart registers it.
     */
    private BroadcastReceiver mainReceiver;
    /**
     * Last wallet item received by the broadcast receiver.
     */
    ItemData pushdata;

    @Override
    public void onStart() {
        super.onStart();
        // Cached here for the toasts in processHandlerMessage and the padding math in initBarcode,
        // so those depend on onStart having run first.
        this.context = getActivity();
        String conditions = itemCoupon.getTextImage1();

        if (!isPunchMode && itemCoupon.getCampaignType() != 5) {
            conditions = itemCoupon.getTextImage1();
            String remain = context.getResources().getString(R.string.wallet_coupon_sales_off_suffix);
        } else {
            conditions = itemCoupon.getTextImage1();
        }


        if (itemCoupon != null) {
            // load barcode
            if (!itemCoupon.getGenerationCode().isEmpty() && !itemCoupon.getQrCode().isEmpty()) {
                barcodePin.setText(itemCoupon.getGenerationCode());
                UILImageUtils.loadImage(barcodeImage, itemCoupon.getQrCode(), 0, 0, 0, 0, 0, 0, 0);
            } else {
                // The LoadWalletBarcode constructor shows the progress dialog on this thread
                // before the executor runs the request.
                TaskExecuter.getInstance(getActivity()).execute(new LoadWalletBarcode(itemCoupon));
            }
        }

        /**Register push notification*/
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mainReceiver,
                new IntentFilter("com.lantarex.tt.FCMIntentService.UPDATE_NOTIFICATION_WALLET_Coupon_Kard"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
       
        /** unregister push*/
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mainReceiver);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These keys must match the ones the caller puts in the arguments. The coupon is used
        // without a null check throughout onCreateView.
        itemCoupon = getArguments().getParcelable("WalletCouponDetail_extra_item_coupon");
        isPunchMode = getArguments().getBoolean("WalletCouponDetail_extra_is_punch_kard_type");
        isFromKonnect = getArguments().getBoolean("WalletCouponDetail_extra_from_konnect");
        isCouponHotel = getArguments().getBoolean("WalletCouponDetail_extra_is_coupon_hotel_type");
        View view = inflater.inflate(R.layout.wallet_coupon_detail_layout, container, false);
        kardContent = (TextView) view.findViewById(R.id.coupon_discount_content);
        kardAbout = (TextView) view.findViewById(R.id.gift_kard_about_merchant);
        kardLocationTitle = (TextView) view.findViewById(R.id.gift_kard_title_location);
        kardTermsTitle = (TextView) view.findViewById(R.id.gift_kard_title_terms);
        locationLayout = (LinearLayout) view.findViewById(R.id.item_title_location);
        barcodePin = (TextView) view.findViewById(R.id.code_pin);
        barcodeImage = (ImageView) view.findViewById(R.id.code_image);
        footerLayout = (LinearLayout) view.findViewById(R.id.footer);
        merchantName = (TextView) view.findViewById(R.id.merchant_name);
        tvVoucherAmount = (TextView) view.findViewById(R.id.tv_voucher_amount);
        tvAmountPercent = (TextView) view.findViewById(R.id.tv_amount_percent);
        ivPercent = (ImageView) view.findViewById(R.id.iv_percent_off);
        //check whether any coupon location is within DISTANCE_SHOW of the user
        boolean isValidRange = false;
        // Scans the coupon's locations against the position held in Constant.latitude and
        // Constant.longitude, and stops at the first one within DISTANCE_SHOW.
        for (int i = 0; i < itemCoupon.getBusinessLocation().size(); i++) {
            ItemGiftBusinessLocation item = itemCoupon.getBusinessLocation().get(i);
            float distance = Utils.calcDistance(item.getLatitude(), item.getLongitude(), Constant.latitude, Constant.longitude);
            if (distance <= DISTANCE_SHOW) {
                isValidRange = true;
                break;
            }
        }
        if (!isValidRange) {
            itemCoupon.getCampaignType();
        }
        /**Delete*/
        btnDelete = (TextView) view.findViewById(R.id.btn_delete);
        // Deletion only starts after the user confirms in dialogComfirmDelete.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogComfirmDelete();
            }
        });

        // Hotel coupons never show the footer that holds the delete button.
        if (isCouponHotel) {
           
            footerLayout.setVisibility(View.GONE);
        }
        kardContent.setText(itemCoupon.getConditions());
        // The format_valid_until string gets the coupon's expiry date filled in.
        kardAbout.setText(String.format(mContext.getResources().getString(R.string.format_valid_until), itemCoupon.getExpireDate()));
        merchantName.setText(itemCoupon.getMerchantName());
        int campaignType = itemCoupon.getCampaignType();
        // The campaign type picks the amount badge. Type 5 hides the percent text and icon, type 2
        // shows the percent off, and type 4 shows a dollar voucher amount. Any other type leaves
        // the views as the layout defines them.
        switch (campaignType) {
            case 5:
                tvAmountPercent.setVisibility(View.GONE);
                ivPercent.setVisibility(View.GONE);
                break;
            case 2:
                // A percent off of 20 shows as "20", next to the percent icon.
                tvAmountPercent.setText(String.valueOf(itemCoupon.getPercentOff()));
                tvAmountPercent.setVisibility(View.VISIBLE);
                ivPercent.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvVoucherAmount.setVisibility(View.VISIBLE);
                // The whole-dollar amount always gets two decimals: 7 shows as "$7.00". Because the
                // default locale is used, some locales show a comma instead, as "$7,00".
                tvVoucherAmount.setText(String.format(Locale.getDefault(), "$%.2f", (double) itemCoupon.getVoucherAmount()));
                break;
        }

        // Each location gets its own inflated row with its address text, and tapping a row opens
        // the map on that location.
        ArrayList<ItemGiftBusinessLocation> locationList = itemCoupon.getBusinessLocation();
        if (locationList != null && locationList.size() > 0) {
            locationLayout.setVisibility(View.VISIBLE);
            for (ItemGiftBusinessLocation item : locationList) {
                // Inflated with no parent, so the row gets its width and height from the
                // LayoutParams passed to addView.
                LinearLayout vi = (LinearLayout) inflater.inflate(R.layout.wallet_gift_coupon_location_layout, null);
                vi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reads the location from the view's tag, which is set below to the
                            // row's own location.
                            ItemGiftBusinessLocation pos = (ItemGiftBusinessLocation) view.getTag();
                            ItemLocaleze itemLocation;
                            ArrayList<ItemLocaleze> arrLocation = new ArrayList<>();

                            itemLocation = new ItemLocaleze();
                            itemLocation.setImage(itemCoupon.getImageSpecial());
                            itemLocation.setLatitude(pos.getLatitude());
                            itemLocation.setLongitude(pos.getLongitude());
                            itemLocation.setBusinessName(itemCoupon.getMerchantName());
                            itemLocation.setCityAddress(pos.getOptionLocation());
                            arrLocation.add(itemLocation);

                            // The map gets a list with this one location and target index 0, its
                            // only entry.
                            Intent intent = new Intent(getActivity(), KonnectMapActivity.class);
                            intent.putExtra("KonnectMapActivity_ext_data_item", arrLocation);
                            intent.putExtra("KonnectMapActivity_ext_target_index", 0);
                            startActivity(intent);
                        } catch (Exception ex) {
                        }
                    }
                });

                TextView tv = (TextView) vi.findViewById(R.id.item_post_location);
                tv.setText(item.getOptionLocation());
                vi.setTag(item);
                locationLayout.addView(vi, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                vi.postInvalidate();
            }
        }
        // Non-punch type 5 coupons opened from Konnect also hide the footer.
        if (!isPunchMode && itemCoupon.getCampaignType() == 5
                && isFromKonnect) {
            view.findViewById(R.id.footer).setVisibility(View.GONE);
        }
        // The whole view gets the medium font first, and the specific views are set after it so
        // their heavier fonts are the ones they keep.
        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(barcodePin, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(tvAmountPercent, "fonts/gilroy_extrabold.ttf");
        Utils.overrideFont(tvVoucherAmount, "fonts/gilroy_extrabold.ttf");
        Utils.overrideFont(kardLocationTitle, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(kardTermsTitle, "fonts/gilroy_semibold.ttf");
        // Only builds the receiver; it is registered later, in onStart.
        callRecive();
        return view;
    }


    /**
     * Builds the receiver. A broadcast whose wallet item's transaction id equals this coupon's id
     * posts FINISH, so the activity is closed through the handler and not from inside onReceive.
     */
    private void callRecive() {
        mainReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                pushdata = (ItemData) intent.getSerializableExtra("com.lantarex.tt.FCMIntentService.UPDATE_EXTRA_ITEM_WALLET");

                if (pushdata != null) {

                    // Broadcasts with no item or with another coupon's id are ignored.
                    if (itemCoupon.getIdCoupon() == pushdata.getIdTransaction()) {
                        mHandler.sendEmptyMessage(WalletCouponDetailFragment.FINISH);
                    }
                }

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case POST_BARCODE_DATA:
                commonDismissProgressDialog();
                initBarcode((String) msg.obj);
                // Drops any other queued barcode messages, so a barcode result is applied only
                // once.
                mHandler.removeMessages(POST_BARCODE_DATA);
                break;
            case POST_LOADING_ERROR:
                Utils.showToast(context, context.getResources().getString(R.string.error_message));
                commonDismissProgressDialog();
                break;
            case POST_NETWORK_ERROR:
                commonDismissProgressDialog();
                Utils.showToast(context, getResources().getString(R.string.network_problem));
                break;
            case POST_DELETE_COUPON_RESULT:
                Utils.showToast(context, deleteResult);
                // The activity closes after the toast whether the delete succeeded or failed.
                getActivity().finish();
                break;
            case FINISH:
                getActivity().finish();
                break;
        }
        // The base class gets every message, including MSG_HANDLE_EXCEPTION, which the background
        // tasks post and this switch does not handle.
        super.processHandlerMessage(msg);
    }

  

    /**
     * Fetches the coupon's barcode and posts the raw JSON text as POST_BARCODE_DATA. It posts
     * POST_LOADING_ERROR for a null, empty or non-array reply, and MSG_HANDLE_EXCEPTION with the
     * exception when the network call fails. It must be built on the UI thread, because its
     * constructor shows the progress dialog.
     */
    private class LoadWalletBarcode implements Runnable {
        private ItemPunchWallet item;

        public LoadWalletBarcode(ItemPunchWallet item) {
            this.item = item;
            WalletCouponDetailFragment.this.commonShowProgressDialog();
        }

        @Override
        public void run() {
            try {
                String result = WalletRequestUtils.getGiftBarcode(item.getIdCoupon(), item.getIdCampaignSpecail());
                if (result != null && !result.isEmpty() && RequestUtils.isValidJsonArray(result)) {
                    Message msg = new Message();
                    msg.what = POST_BARCODE_DATA;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(POST_LOADING_ERROR);
                }
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Does nothing once the fragment has no activity. It parses the first object of the JSON array
     * into itemBarcode and shows its code. It uses the server's QR image URL if one is given, and
     * otherwise draws a QR code from the generation code locally.
     */
    private void initBarcode(final String stringResult) {
        if (getActivity() == null) {
            return;
        }
        // Forced onto the UI thread because the work below touches views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray data = new JSONArray(stringResult);

                    // An empty array stores no barcode, and any parse error is swallowed, so both
                    // cases end in the null check below.
                    if (data.length() > 0) {
                        itemBarcode = new ItemWalletBarcode(data.getJSONObject(0));
                    }
                } catch (Exception e) {
                }
                // Only reached with no barcode if nothing was parsed now and no barcode was stored
                // by an earlier call; the handler then shows the error toast.
                if (itemBarcode == null) {
                    mHandler.sendEmptyMessage(POST_LOADING_ERROR);
                    return;
                }

                barcodePin.setText(itemBarcode.getGenerationCode());

                if (!itemBarcode.getQrCode().equals("")) {
                    UILImageUtils.loadImage(barcodeImage,itemBarcode.getQrCode(),0,0,0,0,0,0,0);
                } else {
                    Bitmap myBitmap = Utils.createQRCode(itemBarcode.getGenerationCode());
                    if (myBitmap != null) {
                        // The 5dp padding is converted to pixels by the screen density; at density
                        // 2.0 it is 10 px on each side.
                        int padding = (int) (5 * context.getResources().getDisplayMetrics().density);
                        barcodeImage.setPadding(padding, padding, padding, padding);
                        barcodeImage.setImageBitmap(myBitmap);
                    }
                }
            }
        });
    }

    /**
     * Yes runs doDeleteGiftKard; No just closes the dialog.
     */
    private void dialogComfirmDelete() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_kard_dlg_delete)
                .setMessage(R.string.delete_kard_dlg_coupon)
                .setPositiveButton(R.string.yes_upbercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteGiftKard();
                    }
                })
                .setNegativeButton(getString(R.string.no_upbercase), null)
                .create()
                .show();
    }


    /**
     * Shows the progress dialog, then sends the campaign id and gift-kard flag to the delete
     * endpoint in the background. The result is turned into a success or failure message in
     * deleteResult, and POST_DELETE_COUPON_RESULT shows it and closes the screen.
     */
    private void doDeleteGiftKard() {
        commonShowProgressDialog();
        TaskExecuter.getInstance(getActivity()).execute(new TaskExecuter.TaskTemplate<Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                try {
                    // The server's raw reply text is handed to onPostExecute.
                    return WalletRequestUtils.deleteCouponWallet(itemCoupon.getIdCampaignSpecail(), itemCoupon.getIsGiftKard());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    // The network error goes to the base handler through MSG_HANDLE_EXCEPTION, and
                    // "Ignore" is then returned as a marker.
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
                return "Ignore";
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                commonDismissProgressDialog();
                // With the marker, no result toast is shown and the screen stays open. A server
                // reply equal to "Ignore", in any letter case, is treated the same way.
                if ("Ignore".equalsIgnoreCase(result)) {
                    return;
                }
                // A null, empty or non-array reply counts as a failed delete.
                if (result == null || result.isEmpty() || !RequestUtils.isValidJsonArray(result)) {
                    deleteResult = getActivity().getResources().getString(R.string.delete_coupon_kard_failed);
                } else {
                    try {
                        JSONArray data = new JSONArray(result);
                        // Success only when the first object's "messages" field is exactly
                        // "SUCCESS". An empty array makes getJSONObject throw JSONException, which
                        // is also reported as a failure.
                        if (data.getJSONObject(0).getString("messages").equals("SUCCESS")) {
                            deleteResult = getActivity().getResources().getString(R.string.delete_coupon_kard_successfully);
                        } else {
                            deleteResult = getActivity().getResources().getString(R.string.delete_coupon_kard_failed);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        deleteResult = getActivity().getResources().getString(R.string.delete_coupon_kard_failed);
                    }
                }
                // The toast and finish happen in processHandlerMessage, after deleteResult is set.
                mHandler.sendEmptyMessage(POST_DELETE_COUPON_RESULT);
            }
        });
    }

}
