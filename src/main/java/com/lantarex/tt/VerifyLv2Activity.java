/*
 * Shows the result of a level-2 identity verification, taking the outcome from an ItemData extra.
 * On "Success" it shows the completed view and fires two requests, one for level-2 limits and one
 * for the card account. On any other status it lists the reasons and may offer a retry that asks
 * for the current KYC status. Replies arrive as event-bus events on the @Subscribe methods, which
 * drop events failing checkFilterName and then update views on the main thread. The activity is
 * registered on the bus for exactly the span between onCreate and onDestroy.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.ItemReasonAdapter;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetAccountEvent;
import com.lantarex.events.GetKYCLimitInfoEvent;
import com.lantarex.events.GetStatusKYCEvent;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnOneOffClickListener;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemKYCLimit;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.CallbackStartVerificationKYC;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VerifyLv2Activity extends BaseFragmentActivity implements View.OnClickListener {

    /* VIEW */
    private TextView mTvUpgradeStatus, mTvWhatCan, mTvHoldUp, mTvTransactDaily, mTvTransactMonthly;
    /**
     * Retry link: shown only on the failure path when the global status is not APPROVED_VERIFIED,
     * and hidden again once a status reply reports the user as verified.
     */
    private TextView mTvGetVerifyAgain;
    private VerticalListView mLvReason;
    private RelativeLayout rlLineBetweenCard;
    /**
     * initData makes exactly one of viewUpgradeFailed and viewUpgradeCompleted visible;
     * viewBenifit becomes visible only after a limit reply with data.
     */
    private View viewBenifit, viewUpgradeFailed, viewUpgradeCompleted;
    /*INFO*/
    private ItemData mItemData;
    private ItemReasonAdapter mReasonAdapter;
    /**
     * Guards the retry link; responseStatusKYC calls reset() on every status reply, success or
     * failure, so the link can be used again.
     */
    OnOneOffClickListener onOneOffClickListener = new OnOneOffClickListener() {
        @Override
        public void onOneClick(View v) {
            if (v.getId() == com.lantarex.greencom.R.id.tv_get_verify_again) {
                getStatusKYC();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops calling subscribers on a
        // destroyed activity.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before initData sends any request, so the subscribers below are in place when
        // the replies are posted.
        EventBus.getInstance().register(this);
        setContentView(R.layout.verify_lv2_upgrade_completed);
        // initView must run first because initData reads and changes the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        mTvUpgradeStatus = (TextView) findViewById(R.id.tv_upgrade_status);
        mTvWhatCan = (TextView) findViewById(R.id.what_can);
        mTvGetVerifyAgain = (TextView) findViewById(com.lantarex.greencom.R.id.tv_get_verify_again);
        //textview limit
        mTvHoldUp = (TextView) findViewById(R.id.holdup);
        mTvTransactDaily = (TextView) findViewById(R.id.transact);
        mTvTransactMonthly = (TextView) findViewById(R.id.load_wallet);
        mTvWhatCan = (TextView) findViewById(R.id.what_can);
        mLvReason = (VerticalListView) findViewById(R.id.lv_reason);
        viewBenifit = findViewById(R.id.ll_benefit);
        viewUpgradeCompleted = findViewById(R.id.view_upgrade_completed);
        viewUpgradeFailed = findViewById(R.id.view_upgrade_failed);
        rlLineBetweenCard = (RelativeLayout) findViewById(R.id.rl_line_between_card);
        // The divider between cards is always hidden on this screen.
        rlLineBetweenCard.setVisibility(View.GONE);
        findViewById(R.id.img_close_upgrade_completed).setOnClickListener(this);
        mTvGetVerifyAgain.setOnClickListener(onOneOffClickListener);
        //TF
        Utils.overrideFont(mTvUpgradeStatus, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(viewUpgradeFailed, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(viewUpgradeCompleted, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(mTvWhatCan, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(mTvGetVerifyAgain, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.layout_card), "fonts/Poppins-Bold.ttf");
    }

    private void initData() {
        mItemData = (ItemData) getIntent().getSerializableExtra("extra_notification_data");
        // The literal comes first, so a null status gives false and takes the failure branch
        // instead of throwing.
        if ("Success".equalsIgnoreCase(mItemData.getStatus())) {
            viewUpgradeCompleted.setVisibility(View.VISIBLE);
            mTvUpgradeStatus.setText(getString(R.string.txt_verification_completed));
            findViewById(R.id.rl_balance_container).setVisibility(View.GONE);
            // Both requests show the progress dialog; each matching reply dismisses it.
            getLevel2LimitInfo();
            getCardInfo();
        } else {
            // Constant.status is global state; if it already reads APPROVED_VERIFIED, the retry
            // link stays hidden even on this failure screen.
            if (!"APPROVED_VERIFIED".equalsIgnoreCase(Constant.status)) {
                mTvGetVerifyAgain.setVisibility(View.VISIBLE);
            }
            viewUpgradeFailed.setVisibility(View.VISIBLE);
            mTvUpgradeStatus.setText(getString(R.string.txt_verification_failed));
            List<String> listReason = new ArrayList<>();
            // Reasons come from the item's list when it is non-empty, else from dataKyc split on
            // ";" (e.g. "a;b" gives two rows), else the list stays empty and the adapter shows no
            // rows.
            if (mItemData.getReasons() != null && mItemData.getReasons().size() > 0) {
                listReason = mItemData.getReasons();
            } else if (mItemData.getDataKyc() != null) {
                String[] rs = mItemData.getDataKyc().split(";");
                // Arrays.asList gives a fixed-size list backed by the split array.
                listReason = Arrays.asList(rs);
            }
            mReasonAdapter = new ItemReasonAdapter(mContext, listReason);
            mLvReason.setAdapter(mReasonAdapter);
        }
    }

    private void getLevel2LimitInfo() {
        commonShowProgressDialog();
        // TAG goes with the request; the GetKYCLimitInfoEvent subscriber below handles the reply.
        LantarexController.getAllKYCLimit(TAG);
    }


    @Subscribe
    public void getLevel2LimitInfoResponse(final GetKYCLimitInfoEvent event) {
        if (!checkFilterName(event)) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    ItemKYCLimit itemKYCLimit = event.getItemKYCLimit();
                    // A successful reply with no limit item only dismisses the dialog and leaves
                    // the benefit section hidden.
                    if (itemKYCLimit != null) {
                        // Each format string takes one value: wallet, daily and monthly limits in
                        // turn.
                        mTvHoldUp.setText(String.format(mContext.getResources().getString(R.string.level2_hold_up), itemKYCLimit.getLevel2LimitWallet()));
                        mTvTransactDaily.setText(String.format(mContext.getResources().getString(R.string.level2_transact_up_daily), itemKYCLimit.getLevel2LimitDaily()));
                        mTvTransactMonthly.setText(String.format(mContext.getResources().getString(R.string.level2_transact_up_monthly), itemKYCLimit.getLevel2LimitMonthly()));
                        viewBenifit.setVisibility(View.VISIBLE);
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close_upgrade_completed) {
            finish();
        }
    }

    /**
     * Reached from the retry link; Constant.uid is the global user id sent with the request.
     */
    public void getStatusKYC() {
        commonShowProgressDialog();
        LantarexController.getStatusKYC(Constant.uid, TAG);
    }

    @Subscribe
    public void responseStatusKYC(final GetStatusKYCEvent event) {
        if (!checkFilterName(event)) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onOneOffClickListener.reset();
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // If the shared handler calls onStartVerificationKYC, this screen opens
                    // level-2 verification and closes itself.
                    Utils.handleCommonCaseKYCStatus(mContext, event, null, new CallbackStartVerificationKYC() {
                        @Override
                        public void onStartVerificationKYC() {
                            goToVerifyLv2();
                        }
                    }, null);
                    if (Utils.isKYCVerified()) {
                        mTvGetVerifyAgain.setVisibility(View.GONE);
                    }
                } else {
                    showAlertDialogDefault();
                }

            }
        });
    }

    private void goToVerifyLv2() {
        Utils.goToVerifyLevel2(mContext);
        // Finishing keeps this result screen from staying under the new verification flow.
        finish();
    }

    @Subscribe
    public void getAccountEvent(final GetAccountEvent event) {
        if (!checkFilterName(event)) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                try {
                    if (event.isSuccessful) {
                        // Only the first account in the reply is shown.
                        LantaRexAccount account = event.accountTokens.get(0).getLantaRexAccount();
                        findViewById(R.id.ln_card_number).setVisibility(View.VISIBLE);
                        findViewById(R.id.txt_level_verified).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.txt_fullname)).setText(account.getFirstName() + " " + account.getLastName());
                        ((TextView) findViewById(R.id.txt_card_number)).setText(Utils.getFormattedCardNumber(mContext, account.getLast4()));
                        ((TextView) findViewById(R.id.txt_kanoo_cash_card)).setText(Utils.addAppNameToString(R.string.kanoo_cashkard));
                        ((TextView) findViewById(R.id.txt_level_verified)).setText(R.string.kyc_verified);
                    } else {
                        showAlertDialogError(event.getErrorMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showAlertDialogError(Utils.getErrorMessage(mContext, e));
                }
            }

        });
    }

    private void getCardInfo() {
        commonShowProgressDialog();
        // The reply is handled by getAccountEvent above.
        VisipayController.getUserVisipayAccounts("KK", TAG);
    }

}
