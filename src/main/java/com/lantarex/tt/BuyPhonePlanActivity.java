/*
 * Screen that loads phone plans for Constant.phone, lets the user pick one, and hands the chosen
 * plan to TopUpViaCardActivity. The request runs through TaskExecuter and returns as a
 * GetPhonePlanEvent on the event bus. The reply is accepted only when its filter name matches this
 * class's TAG. The activity registers with the bus in onCreate and unregisters in onDestroy. A
 * successful top-up result finishes this screen with RESULT_OK.
 */
package com.lantarex.tt;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.PhonePlanAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetPhonePlanEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemPhonePlan;
import com.lantarex.requestutils.XBCController;
import com.lantarex.utility.ItemClickListener;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class BuyPhonePlanActivity extends MainToolbarActivity implements View.OnClickListener, ItemClickListener {
    private RecyclerView mRvListPhonePlan;
    private TextView tvContinue;
    private RelativeLayout rlRoot;
    private Dialog mDialog;
    private ArrayList<ItemPhonePlan> mListPhonePlan;
    private PhonePlanAdapter mPhonePlanAdapter;
    /**
     * Request code used to recognise the top-up result in onActivityResult.
     */
    private final int REQUEST_TOPUP_CARD = 1111;
    /**
     * Index of the selected plan. It stays -1 until a row is clicked, and the continue button
     * stays disabled until then.
     */
    private int mCurrentPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_phone_plan);

        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_select_phone_plan_activity));

        EventBus.getInstance().register(this);

        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mRvListPhonePlan = (RecyclerView) findViewById(R.id.rv_list_phone_plan);
        tvContinue = (TextView) findViewById(com.lantarex.greencom.R.id.tv_continue);
        tvContinue.setOnClickListener(this);
        // Disabled until a plan is chosen, so onClick never reads mCurrentPosition while it is -1.
        tvContinue.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvListPhonePlan.setLayoutManager(layoutManager);
        mRvListPhonePlan.setHasFixedSize(true);

        // The GetPhonePlan constructor shows the progress dialog here on the UI thread. Its run
        // method only issues the request, passing TAG so the reply can be matched.
        TaskExecuter.getInstance(mContext).execute(new GetPhonePlan(Constant.phone));

        mListPhonePlan = new ArrayList<>();
        mPhonePlanAdapter = new PhonePlanAdapter(mListPhonePlan, this, this);
        mRvListPhonePlan.setAdapter(mPhonePlanAdapter);

        Utils.overrideFont(rlRoot, "fonts/gilroy_medium.ttf");
    }

    @Subscribe
    public void getPhonePlan(final GetPhonePlanEvent event) {
        // Ignores replies meant for other screens that share the bus.
        if (!checkFilterName(event)) {
            return;
        }
        // Switches to the UI thread before touching the dialog and adapter.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (event.getStatus()) {
                            initData(event.getItemPhonePlans());
                        } else {
                            // Uses the application instance as the toast context.
                            Utils.showToast(MyApplication.instance, event.getErrorMessage());
                        }
                    }
                });
    }

    private void initData(ArrayList<ItemPhonePlan> itemPhonePlans) {
        // An empty result only shows a toast, and the adapter keeps its current data.
        if (itemPhonePlans.size() == 0) {
            showMessage(mContext, getString(R.string.toast_no_phone_plan));
        } else {
            // Points mListPhonePlan at the same list the adapter now shows, so mCurrentPosition
            // selects the plan the user tapped.
            mListPhonePlan = itemPhonePlans;
            mPhonePlanAdapter.setData(itemPhonePlans);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.lantarex.greencom.R.id.tv_continue) {
            Intent intent = new Intent(this, TopUpViaCardActivity.class);
            intent.putExtra(TopUpBTCActivity.TOPUP_BTC_TYPE, TopUpViaCardActivity.TOPUP_BTC_PHONE_PLAN);
            // Sends the selected ItemPhonePlan under KEY_DATA, with the type extra marking a
            // phone-plan top-up.
            intent.putExtra(TopUpViaCardActivity.KEY_DATA, mListPhonePlan.get(mCurrentPosition));
            startActivityForResult(intent, REQUEST_TOPUP_CARD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TOPUP_CARD) {
            // Only a successful top-up closes this screen. The result is passed back with an empty
            // Intent. Cancelled or failed results leave the list open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    @Override
    public void onClick(View view, int position, boolean isLongClick) {
        // Each click marks the button active and overwrites the selection. Clicking again simply
        // changes which plan is sent.
        tvContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_continue_phone_plan_active));
        tvContinue.setEnabled(true);
        mCurrentPosition = position;
    }

    void showProgressDialog() {
        // The dialog is built once and reused. Unlike the base class, dismissing it keeps the
        // instance.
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
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy. No more events reach this instance once it is
        // destroyed.
        EventBus.getInstance().unregister(this);
        dismissProgressDialog();
    }

    /**
     * Shows the progress dialog when it is constructed, not when run, so it must be created on the
     * UI thread. The network call happens later in run on the executor's thread.
     */
    private class GetPhonePlan implements Runnable {
        String phoneNumber;

        GetPhonePlan(String phoneNumber) {
            showProgressDialog();
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void run() {
            XBCController.getPhonePlan(phoneNumber, TAG);
        }
    }
}
