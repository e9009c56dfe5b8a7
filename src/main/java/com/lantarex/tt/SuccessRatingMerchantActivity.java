/*
 * Shows a thank-you screen after a merchant rating, built from the ItemData passed in the intent,
 * and lists that merchant's coupons so the user can add one to their wallet. onCreate registers
 * with the event bus before init sends the coupon request, and onDestroy unregisters. Both server
 * calls are asynchronous: their replies arrive as Otto events in the @Subscribe methods, which
 * move to the UI thread before touching views. The click handler and the add-to-wallet reply share
 * the remembered item and position.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.WeeklySpecialAdapter;
import com.lantarex.customcontrol.ResizableImageView;
import com.lantarex.events.AddSpecialCardEvent;
import com.lantarex.events.CouponListEvent;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;

public class SuccessRatingMerchantActivity extends BaseFragmentActivity implements
        WeeklySpecialAdapter.WeeklySpecialListener {


    private TextView mTvMessageSuccess;
    private ResizableImageView mImgMerchant;
    private RecyclerView mRecyclerView;
    private WeeklySpecialAdapter mWeeklySpecialAdapter;
    private ItemData mItemDataFCM;
    private LinearLayoutManager mLnManager;
    /**
     * Row index and item of the last special the user tapped; set in OnWeeklySpecialClick and read
     * when the wallet reply arrives, so the reply updates whichever row was tapped last.
     */
    private int mCurrentPosition = 0;
    private ItemPunchWallet mCurrentSpecialItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_rating_merchant);
        EventBus.getInstance().register(this);
        mLnManager = new LinearLayoutManager(this);
        // The extra is optional here, but init reads mItemDataFCM's merchant name, logo and
        // merchant id without a null check, so the activity expects it.
        if (getIntent().hasExtra("extra_notification_data")) {
            mItemDataFCM = (ItemData) getIntent().getSerializableExtra("extra_notification_data");
        }
        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void init() {
        findViewById(R.id.img_close_success_rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvMessageSuccess = findViewById(R.id.tv_message_thank_you);
        mImgMerchant = findViewById(R.id.resize_img_merchant);
        mRecyclerView = findViewById(R.id.rcv_coupon);
        mWeeklySpecialAdapter = new WeeklySpecialAdapter(mContext, this);
        mRecyclerView.setLayoutManager(mLnManager);
        mWeeklySpecialAdapter.showAddBtn(true);
        mRecyclerView.setAdapter(mWeeklySpecialAdapter);
        mTvMessageSuccess.setText(String.format(getResources()
                .getString(R.string.merchant_thank_you), mItemDataFCM.getMerchantName().toUpperCase()));
        Utils.loadImageRoundNone(mImgMerchant, mItemDataFCM.getLogo(), R.drawable.loading);
        Utils.overrideFont(findViewById(R.id.root_success_rating), "fonts/gilroy_medium.ttf");
        // The dialog shown here is dismissed in the success branch of responseCouponList.
        commonShowProgressDialog();
        LantarexController.getCouponList(mItemDataFCM.getFkKardMerchant(), TAG);
    }

    @Subscribe
    public void responseCouponList(final CouponListEvent event) {
        // Otto delivers each posted event to every registered subscriber of its type, so replies
        // that checkFilterName rejects are dropped here.
        if (!checkFilterName(event)) return;
        if (event != null && event.getStatus()) {
            // Otto runs handlers on the thread that posted the event, so the view and adapter work
            // is moved to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commonDismissProgressDialog();
                    mWeeklySpecialAdapter.addList(event.getCouponList());
                }
            });

        } else {
            showMessage(event.getErrorMessage());
        }
    }

    @Override
    public void OnWeeklySpecialClick(ItemPunchWallet item, int position) {
        // The item and position are stored before the request because the reply handler only
        // receives the event and needs them to know which row to mark.
        commonShowProgressDialog();
        mCurrentSpecialItem = item;
        mCurrentPosition = position;
        LantarexController.addSpecialCardToWallet(Constant.idKard, item, TAG);
    }

    @Subscribe
    public void responseAddToWalletStatus(final AddSpecialCardEvent event) {
        if (!checkFilterName(event)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success only the stored item is flagged as in the wallet and only its row is
                // redrawn; on either outcome the dialog closes and the event's message is shown as
                // a toast.
                if (event.getStatus()) {
                    mCurrentSpecialItem.setInWallet(true);
                    mWeeklySpecialAdapter.refreshView(mCurrentPosition);
                }
                commonDismissProgressDialog();
                Utils.showToast(SuccessRatingMerchantActivity.this, event.getErrorMessage());
            }
        });
    }

    /**
     * Left empty, so this callback has no effect on this screen.
     */
    @Override
    public void onItemSpecialClick(int position) {

    }
}
