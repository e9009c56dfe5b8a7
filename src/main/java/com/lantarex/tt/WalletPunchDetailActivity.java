/*
 * Shows one punch card in two modes chosen by the open-screen-context extra: a wallet mode that
 * offers delete and loads the card's barcode in a background task, and a new-card mode that shows
 * name, image and text and offers adding it. Background tasks post message codes to mHandler, and
 * handleMessage turns them into progress dialogs, toasts, barcode drawing or finishing. The add
 * reply comes over the event bus and redeem notifications over a broadcast receiver, both
 * registered in onCreate and released in onDestroy. A successful add and a delete that gets a
 * reply both end in finishActivityResult.
 */
package com.lantarex.tt;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.customcontrol.PunchRatingBar;
import com.lantarex.events.AddSpecialCardEvent;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.item.ItemWalletBarcode;
import com.lantarex.mvvm.repository.model.RedeemableLocation;
import com.lantarex.mvvm.view.activity.PunchCardTermConditionsActivity;
import com.lantarex.mvvm.viewmodel.KonnectZoneViewModel;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletPunchDetailActivity extends MainToolbarActivity implements View.OnClickListener {

    /**
     * Intent key for the ItemPunchWallet parcelable; onCreate reads it without a null check, so
     * every caller must supply it.
     */
    public static final String EXTRA_ITEM_PUNCH = "WalletPunchDetail_extra_item_punch";
    /**
     * Intent key for a boolean; when true the barcode panel is shown as soon as the barcode loads,
     * provided the card is not yet full.
     */
    public static final String EXTRA_ITEM_PUNCH_TAP = "WalletPunchDetail_extra_item_punch_tap";

    /**
     * Message codes handled in handleMessage; codes without a case there, such as POST_ITEM_DATA,
     * and inherited ones such as MSG_HANDLE_EXCEPTION fall through to the superclass handler.
     */
    private static final int MSG_SHOW_DIALOG = 0;
    private static final int POST_BARCODE_DATA = 1;
    private static final int POST_LOADING_ERROR = 2;
    private static final int POST_NETWORK_ERROR = 3;
    private static final int FINISH = 4;
    private static final int POST_ITEM_DATA = 5;
    private static final int POST_ITEM_ID = 6;
    private static final int POST_DELETE_PUNCHKARD_RESULT = 7;
    private static final int POST_SCAN_COMPLETED = 8;
    /**
     * Poll interval for POST_ITEM_ID in milliseconds: 30 * 1000 = 30000.
     */
    private static final int DELAY_30S = 30 * 1000;

    private TextView btnAddToWallet;
    private TextView btnRemovePunchCard;
    private LinearLayout mPunchBarcodeHolder;
    private RelativeLayout mPunchDialogHolder;

    private ItemPunchWallet mPunchItem;
    private ItemWalletBarcode mPunchBarcode;
    private TextView tvRedeemableStoresLocation;
    private ImageView mPunchBarcodeImage;
    private TextView mPunchBarcodePin;
    /**
     * Copied from EXTRA_ITEM_PUNCH_TAP and read in initBarcode after each barcode load.
     */
    private boolean mIsRedeemNow;

    /**
     * Compared case-insensitively with SCREEN_PUNCH_IN_WALLET; null or any other value selects the
     * new-card mode.
     */
    private String mOpenScreenContext;
    public static final String EXTRA_OPEN_SCREEN_CONTEXT = "open_screen_context";
    public static final String SCREEN_PUNCH_IN_WALLET = "WalletPunchFragment";
    public static final String SCREEN_PUNCH_IN_STORE = "MarketDetailHomeFragment";

    private BroadcastReceiver mReceiver;
    /**
     * Holds the toast text chosen by the delete task; it is written before
     * POST_DELETE_PUNCHKARD_RESULT is sent and read when that message is handled.
     */
    private String deleteResult = "";
    private KonnectZoneViewModel mKonnectZoneViewModel;

    /**
     * This method is called when the mActivity is first initially launched,
     * usually this is where you will do most of your work in the mActivity,
     * such as initializing your views and data variables.
     *
     * @param savedInstanceState contains any saved data from a previous running instance
     *                           of the mActivity. The value of the parameter will be null if this is the
     *                           first time the mActivity has been launched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_punch_detail);
        setDisplayBackArrow(true);
        setDisplayTitle(true);
        setDisplayHome(true);
        // The view model must exist before initEvent attaches its observers.
        mKonnectZoneViewModel = new ViewModelProvider(this).get(KonnectZoneViewModel.class);
        EventBus.getInstance().register(this);
        // Must be non-null, because its fields are read below with no check.
        mPunchItem = getIntent().getParcelableExtra(EXTRA_ITEM_PUNCH);
        mIsRedeemNow = getIntent().getBooleanExtra(EXTRA_ITEM_PUNCH_TAP, false);
        mOpenScreenContext = getIntent().getStringExtra(EXTRA_OPEN_SCREEN_CONTEXT);
        if (isPunchInWallet()) {
            setTitle(getString(R.string.title_wallet_punch_in_wallet));
        } else {
            setTitle(getString(R.string.title_wallet_punch_detail));
        }

        /*
         * Views for punch detail
         */
        mPunchBarcodeImage = findViewById(R.id.punch_detail_barcode_image);
        mPunchBarcodePin = findViewById(R.id.punch_detail_barcode_pin);
        TextView punch_current = findViewById(R.id.tv_current_punch);
        TextView tv_description_added = findViewById(R.id.tv_description_added);
        tvRedeemableStoresLocation = findViewById(com.lantarex.greencom.R.id.tv_redeemable_stores_location);
        TextView tv_conditions = findViewById(R.id.tv_conditions);
        PunchRatingBar punchRating = findViewById(R.id.punch_detail_rating);

        mPunchBarcodeHolder = findViewById(R.id.punch_detail_barcode);
        mPunchDialogHolder = findViewById(R.id.punch_detail_dialog);

        btnAddToWallet = findViewById(com.lantarex.greencom.R.id.btn_add_to_my_wallet);
        btnRemovePunchCard = findViewById(R.id.btn_delete);
        TextView tvTermsAndConditions = findViewById(R.id.tv_terms_and_conditions);

        // The count label is filled only when getCurrentStamp() is 0; otherwise it keeps its
        // layout text.
        if (mPunchItem.getCurrentStamp() == 0) {
            punch_current.setText(String.valueOf(mPunchItem.getCurrentBuy()));
        }
        punchRating.setRating(mPunchItem.getCurrentBuy(), mPunchItem.getTimeBuy());
        tv_description_added.setText(mPunchItem.getCampaignDetail());
        // A conditions value that is empty or exactly "0" hides the label instead of showing it.
        if (TextUtils.isEmpty(mPunchItem.getConditions()) || "0".equals(mPunchItem.getConditions())) {
            tv_conditions.setVisibility(View.GONE);
        } else {
            tv_conditions.setText(mPunchItem.getConditions());
        }

        btnAddToWallet.setOnClickListener(this);
        btnRemovePunchCard.setOnClickListener(this);
        tvTermsAndConditions.setOnClickListener(this);
        tvRedeemableStoresLocation.setOnClickListener(this);
        // Stays hidden until the location observer in initEvent sees a non-empty list.
        tvRedeemableStoresLocation.setVisibility(View.GONE);
        //Put view by data
        initViewByData();
        initEvent();
        initReceiver();
        Utils.overrideFont(findViewById(R.id.wallet_coupon_detail), "fonts/gilroy_medium.ttf");
        Utils.overrideFont(tvRedeemableStoresLocation, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvTermsAndConditions, "fonts/Poppins-Regular.ttf");
    }

    /**
     * Switches between the in-wallet layout and the new-card layout. Only the in-wallet branch
     * starts a barcode load, whose result arrives later as POST_BARCODE_DATA, POST_LOADING_ERROR
     * or MSG_HANDLE_EXCEPTION.
     */
    private void initViewByData() {
        if (isPunchInWallet()) {
            findViewById(R.id.layout_punch_added).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_punch_new).setVisibility(View.GONE);
            btnAddToWallet.setVisibility(View.GONE);
            btnRemovePunchCard.setVisibility(View.VISIBLE);
            // Constructing LoadWalletBarcode already queues MSG_SHOW_DIALOG, so the progress
            // dialog is requested before the task runs.
            TaskExecuter.getInstance(this).execute(new LoadWalletBarcode(mPunchItem));
        } else {
            findViewById(R.id.layout_punch_added).setVisibility(View.GONE);
            findViewById(R.id.layout_punch_new).setVisibility(View.VISIBLE);

            final TextView tvPunchName = findViewById(R.id.tv_punch_name);
            final ImageView imPunch = findViewById(R.id.im_gift_card).findViewById(com.lantarex.greencom.R.id.img_view);
            final TextView tvDescriptionNew = findViewById(R.id.tv_description_new);

            tvPunchName.setText(mPunchItem.getCouponName());
            GlideLoader.loadView(this, mPunchItem.getImageSpecial(), imPunch);
            tvDescriptionNew.setText(mPunchItem.getTextImage1());

            // Only offer adding when the punch card isn't in the wallet yet
            btnRemovePunchCard.setVisibility(View.GONE);
            if (mPunchItem.isInWallet()) {
                btnAddToWallet.setVisibility(View.GONE);
            } else {
                btnAddToWallet.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initEvent() {
        // The link becomes visible once a non-empty list arrives; an empty list leaves it as it
        // was, and nothing here hides it again.
        mKonnectZoneViewModel.getMRedeemableLocationList().observe(this, locations -> {
            if (locations.size() > 0) {
                tvRedeemableStoresLocation.setVisibility(View.VISIBLE);
            }
        });
        // Maps the view model's loading flag onto the shared progress dialog.
        mKonnectZoneViewModel.getMLoading().observe(this, isLoading -> {
            if (isLoading) {
                commonShowProgressDialog();
            } else {
                commonDismissProgressDialog();
            }
        });
        // Locations are requested only for a positive user key; with 0 or less the link stays
        // hidden.
        if (mPunchItem.getFkUser() > 0) {
            mKonnectZoneViewModel.getRedeemableLocationList(mPunchItem.getFkUser());
        }
    }

    /**
     * Closes this screen when a redeem notification refers to the shown card. A notification
     * matches when its transaction id equals either the coupon id or the special-campaign id; for
     * example, coupon 12 and campaign 40 match a transaction id of 12 or of 40.
     */
    private void initReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Without this check the cast below would get null and the id comparison would
                // throw.
                if (!intent.hasExtra("extra_notification_data")) return;
                ItemData data = (ItemData) intent.getSerializableExtra("extra_notification_data");
                if (data.getIdTransaction() == mPunchItem.getIdCoupon() ||
                        data.getIdTransaction() == mPunchItem.getIdCampaignSpecail()) {
                    // The success screen is opened only while the app is in the foreground, but
                    // this screen finishes in both cases.
                    if (!Utils.isAppInBackground(mContext)) {
                        Utils.goToSuccessSpecialCardActivity(mContext, data, 1);
                    }
                    finish();
                }
            }
        };
        registerBroadcast(mReceiver, "notification_redeem_punched_card");
    }

    /**
     * Runs each posted code; most branches close the progress dialog opened by MSG_SHOW_DIALOG or
     * by a direct call.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_DIALOG:
                commonShowProgressDialog();
                break;
            case POST_BARCODE_DATA:
                commonDismissProgressDialog();
                initBarcode((String) msg.obj);
                // Drops any further queued barcode results so the same barcode is not drawn twice.
                mHandler.removeMessages(POST_BARCODE_DATA);
                break;
            case POST_LOADING_ERROR:
                Utils.showToast(this, R.string.text_error_loading);
                commonDismissProgressDialog();
                break;
            case POST_NETWORK_ERROR:
                commonDismissProgressDialog();
                Utils.showToast(this, getResources().getString(R.string.network_problem));
                break;
            case FINISH:
                finish();
                break;
            // Polls the server for the card's current punch count. Example with timeBuy 10 and
            // currentBuy 3: a reply of 4 stores 4, reloads the barcode and posts POST_ITEM_DATA; a
            // reply of 3 reschedules this check in 30 s; a reply of 10 reloads even when the
            // stored count was already 10.
            case POST_ITEM_ID:
                // Get the new punch Id after 30s
                String result = "";
                try {
                    result = WalletRequestUtils.getNewPunchId(mPunchItem.getIdCoupon());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message messageException = new Message();
                    messageException.what = MSG_HANDLE_EXCEPTION;
                    messageException.obj = e;
                    mHandler.sendMessage(messageException);
                }
                try {
                    if (!result.isEmpty() && RequestUtils.isValidJsonArray(result)) {
                        JSONArray obj = new JSONArray(result);
                        // Only the first element of the reply is read, and a missing currentBuy
                        // counts as 0.
                        JSONObject jobj = obj.getJSONObject(0);
                        int punchBuy = jobj.optInt("currentBuy", 0);
                        if (punchBuy != mPunchItem.getCurrentBuy() || punchBuy >= mPunchItem.getTimeBuy()) {
                            // The punch count changed: reload the barcode
                            mPunchItem.setCurrentBuy(punchBuy);
                            TaskExecuter.getInstance(this).execute(new LoadWalletBarcode(mPunchItem));
                            mHandler.sendEmptyMessage(POST_ITEM_DATA);
                        } else {
                            // Punch card is not scanned
                            // Get the new punch Id after 30s
                            mHandler.sendEmptyMessageDelayed(POST_ITEM_ID, DELAY_30S);
                        }
                    }
                } catch (JSONException e) {
                    // Get the new punch Id after 30s
                    mHandler.sendEmptyMessageDelayed(POST_ITEM_ID, DELAY_30S);
                    e.printStackTrace();
                }
                break;
            case POST_DELETE_PUNCHKARD_RESULT:
                // deleteResult was set by the delete task just before this message was sent.
                Utils.showToast(this, deleteResult);
                // Reached on both success and failure, so any delete attempt that gets a reply
                // closes the screen with a "delete" result.
                finishActivityResult("delete");
                break;
            case POST_SCAN_COMPLETED:
                break;
            default:
                super.handleMessage(msg);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back closes the screen without calling setResult, so the caller gets the default
        // cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    /**
     * Shows the dialog and sends the add request; the reply arrives later as an
     * AddSpecialCardEvent handled in addPunchCardToWalletResponse.
     */
    private void addPunchCardToWallet() {
        commonShowProgressDialog();
        LantarexController.addSpecialCardToWallet(Constant.idKard, mPunchItem, TAG);
    }

    @Subscribe
    public void addPunchCardToWalletResponse(AddSpecialCardEvent event) {
        // Events that checkFilterName rejects are ignored; the request above is sent with this
        // screen's TAG.
        if (!checkFilterName(event)) return;
        // Otto calls subscribers on the posting thread, so the dialog and toast work is moved to
        // the UI thread.
        runOnUiThread(() -> {
            commonDismissProgressDialog();
            if (event.getStatus()) {
                finishActivityResult("add");
            } else {
                Utils.showToast(mContext, event.getErrorMessage());
            }
        });
    }

    /**
     * Returns RESULT_OK with the given action, "add" or "delete", in the "action" extra, and
     * broadcasts "update_punch_card_list_wallet" before closing.
     */
    private void finishActivityResult(String action) {
        Intent intent = new Intent();
        intent.putExtra("action", action);
        setResult(RESULT_OK, intent);
        sendBroadcast("update_punch_card_list_wallet");
        finish();
    }

    /**
     * Parses the barcode reply and draws it. Only the first array element is used, and parse
     * errors are swallowed, leaving mPunchBarcode as it was; if it is still null,
     * POST_LOADING_ERROR is posted instead.
     */
    private void initBarcode(final String stringResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArray = new JSONArray(stringResult);
                    if (jsonArray.length() > 0) {
                        mPunchBarcode = new ItemWalletBarcode(jsonArray.getJSONObject(0));
                    }
                } catch (Exception e) {
                }
                if (mPunchBarcode == null) {
                    mHandler.sendEmptyMessage(POST_LOADING_ERROR);
                    return;
                }
                mPunchBarcodePin.setText(mPunchBarcode.getGenerationCode());
                // A non-empty QR code value is loaded as an image, with gift_bg_barcode as the
                // fallback drawable, and trimmed once loaded; an empty value makes the code be
                // generated locally from the generation code.
                if (!mPunchBarcode.getQrCode().equals("")) {
                    UILImageUtils.loadImageCallback(mPunchBarcodeImage, mPunchBarcode.getQrCode(), 1, 0, 0, 0 ,0, 0, R.drawable.gift_bg_barcode, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                mPunchBarcodeImage.setImageBitmap(cropBitmapToSquare(loadedImage));
                            }
                        }
                    });
                } else {
                    Bitmap bmp = Utils.createQRCode(mPunchBarcode.getGenerationCode());
                    if (bmp != null) {
                        mPunchBarcodeImage.setImageBitmap(bmp);
                    }
                }

                // The barcode panel is revealed only after a successful load, so redeem-now never
                // shows an empty panel.
                if (mIsRedeemNow) {
                    showBarCodeToRedeem();
                }
            }
        });
    }

    /**
     * Cuts a 30-pixel border off every side: a 200 x 180 source becomes a 140 x 120 bitmap taken
     * from (30, 30). A source of 60 pixels or less in either dimension gives a non-positive size,
     * which Bitmap.createBitmap rejects with an exception.
     */
    public Bitmap cropBitmapToSquare(Bitmap source) {
        System.gc();
        int h = source.getHeight();
        return Bitmap.createBitmap(source, 30, 30, source.getWidth() - 60, h - 60);
    }

    /**
     * Fetches the barcode for one card off the UI path and reports through mHandler:
     * POST_BARCODE_DATA carries the JSON string, POST_LOADING_ERROR covers a null, empty or
     * non-array reply, and MSG_HANDLE_EXCEPTION carries a network exception.
     */
    private class LoadWalletBarcode implements Runnable {
        private ItemPunchWallet item;

        public LoadWalletBarcode(ItemPunchWallet item) {
            this.item = item;
            // Sent from the constructor, so the dialog is requested as soon as the task object is
            // created, before it is queued.
            mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
        }

        @Override
        public void run() {
            String result = "";
            try {
                result = WalletRequestUtils.getGiftBarcode(item.getIdCoupon(), item.getIdCampaignSpecail());
                if (result == null || result.isEmpty() || !RequestUtils.isValidJsonArray(result)) {
                    mHandler.sendEmptyMessage(POST_LOADING_ERROR);
                } else {
                    Message message = new Message();
                    message.what = POST_BARCODE_DATA;
                    message.obj = result;
                    mHandler.sendMessage(message);
                }
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = MSG_HANDLE_EXCEPTION;
                message.obj = e;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Swaps the dialog holder for the barcode holder only while the card is not full: with timeBuy
     * 10, a count of 9 shows the barcode and a count of 10 leaves the dialog.
     */
    private void showBarCodeToRedeem() {
        if (mPunchItem.getCurrentBuy() < mPunchItem.getTimeBuy()) {
            mPunchBarcodeHolder.setVisibility(View.VISIBLE);
            mPunchDialogHolder.setVisibility(View.GONE);
        }
    }

    private boolean isPunchInWallet() {
        return SCREEN_PUNCH_IN_WALLET.equalsIgnoreCase(mOpenScreenContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lantarex.greencom.R.id.btn_add_to_my_wallet:
                // The add request is sent only for a card not already in the wallet;
                // initViewByData also hides the button in that case.
                if (mPunchItem != null && !mPunchItem.isInWallet()) {
                    addPunchCardToWallet();
                }
                break;
            case R.id.btn_delete:
                dialogComfirmDelete();
                break;
            case com.lantarex.greencom.R.id.tv_redeemable_stores_location:
                // The list is null until the view model has delivered one, so the link does
                // nothing before then.
                ArrayList<RedeemableLocation> locations = mKonnectZoneViewModel.getMRedeemableLocationList().getValue();
                if (locations != null && locations.size() > 0) {
                    Utils.goToRedeemableLocationsActivity(this, locations);
                }
                break;
            case R.id.tv_terms_and_conditions:
                Intent i = new Intent(this, PunchCardTermConditionsActivity.class);
                i.putExtra("term_conditions_data", mPunchItem.getSpecailDetail());
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases what onCreate registered; pending POST_ITEM_ID polls are removed only when the
     * activity is finishing, not on a configuration change.
     */
    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mReceiver);
        stopServiceNFC();
        super.onDestroy();
        if (isFinishing()) {
            mHandler.removeMessages(POST_ITEM_ID);
        }
        mKonnectZoneViewModel = null;
    }

    /**
     * The delete runs only after the positive button; the negative button just closes the dialog.
     */
    private void dialogComfirmDelete() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_kard_dlg_delete)
                .setMessage(R.string.confirm_delete_punch_kard)
                .setPositiveButton(R.string.yes_upbercase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeletePunchKard();
                    }
                })
                .setNegativeButton(getString(R.string.no_upbercase), null).create().show();
    }

    /**
     * Deletes the card on a background task, then reports through POST_DELETE_PUNCHKARD_RESULT
     * with the chosen text in deleteResult.
     */
    private void doDeletePunchKard() {
        commonShowProgressDialog();
        TaskExecuter.getInstance(this).execute(new TaskExecuter.TaskTemplate<Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                String result = "";
                try {
                    result = WalletRequestUtils.deleteCouponWallet(mPunchItem.getIdCampaignSpecail(), mPunchItem.getIsGiftKard());
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = MSG_HANDLE_EXCEPTION;
                    message.obj = e;
                    mHandler.sendMessage(message);
                    // "Ignore" marks that the network error was already posted as
                    // MSG_HANDLE_EXCEPTION, so onPostExecute returns without a delete toast or
                    // closing.
                    result = "Ignore";
                }
                return result;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                commonDismissProgressDialog();
                if ("Ignore".equalsIgnoreCase(result))return;
                if (result != null && !result.isEmpty() && RequestUtils.isValidJsonArray(result)) {
                    try {
                        JSONArray data = new JSONArray(result);
                        JSONObject obj = data.getJSONObject(0);
                        String message = obj.getString("messages");
                        // Only an exact "SUCCESS" counts; any other messages value, a JSON error
                        // or an invalid reply gives the failure text.
                        if (message.equals("SUCCESS")) {
                            deleteResult = getResources().getString(R.string.message_delete_punch_kard_successfully);
                        } else {
                            deleteResult = getResources().getString(R.string.message_delete_punch_kard_failed);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        deleteResult = getResources().getString(R.string.message_delete_punch_kard_failed);
                    }
                } else {
                    deleteResult = getResources().getString(R.string.message_delete_punch_kard_failed);
                }
                mHandler.sendEmptyMessage(POST_DELETE_PUNCHKARD_RESULT);
            }
        });
    }
}
