/*
 * Shows a merchant's specials in a two-column grid or a list and lets the user add a special to
 * the wallet. The list is requested through LantarexController, and results come back as Otto
 * events to the @Subscribe methods. onCreate reads the merchant id and the special flag, sets the
 * title, builds both layout managers, sets up the adapter, fetches the list and registers a
 * broadcast receiver that refetches the list. The adapter reports taps through
 * WeeklySpecialListener. Add-to-wallet remembers the tapped item and position so the response
 * handler can mark that row as in the wallet. isResumed limits the progress dialog and that row
 * refresh to times when the screen is in the foreground.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.WeeklySpecialAdapter;
import com.lantarex.events.AddSpecialCardEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.WeeklySpecialEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;

public class WeeklySpecialsActivity extends MainToolbarActivity implements MainToolbarActivity.OnIconClickListener,
        WeeklySpecialAdapter.WeeklySpecialListener {
    public static final String KEY_IS_SPECIAL = "key_is_special";
    public static final String KEY_MERCHANT_ID = "key_merchant_id";

    private WeeklySpecialAdapter mWeeklySpecialAdapter;
    private RecyclerView mRecyclerView;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * True selects the weekly-specials title and is also sent with the list request.
     */
    private boolean isSpecial =  false;
    /**
     * Item and adapter position from the last add-to-wallet or detail tap, read by
     * refreshCurrentItems when the add response arrives.
     */
    private ItemPunchWallet mCurrentSpecialItem;
    private int mCurrentPosition = 0;
    private LinearLayoutManager mLnManager;
    /**
     * Both managers are kept so switching mode only swaps which one the RecyclerView uses; the
     * grid has 2 columns.
     */
    private GridLayoutManager mGridManager;
    /**
     * Stays 0 when the intent has no merchant-id extra.
     */
    private long mIdKardMerchant;
    /**
     * True between onResume and onPause. The first fetch runs in onCreate before onResume, so it
     * shows no progress dialog.
     */
    private boolean isResumed = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_weekly_specials);
        // Registered before the fetch so the response event can reach responseWeeklySpecial, and
        // unregistered in onDestroy.
        EventBus.getInstance().register(this);
        setDisplayBackArrow(true);
        setDisplayGridIcon(true);
        setDisplayListIcon(true);
        setDisplayHome(false);
        setIconListener(this);
        if (getIntent() != null && getIntent().hasExtra(KEY_MERCHANT_ID)) {
            mIdKardMerchant = getIntent().getLongExtra(KEY_MERCHANT_ID,0);
        }
        if (getIntent() != null && getIntent().hasExtra(KEY_IS_SPECIAL)) {
            isSpecial = getIntent().getBooleanExtra(KEY_IS_SPECIAL,false);
        }
        if (isSpecial) {
            setTitle(getResources().getString(R.string.weekly_specials_text));
        }else {
            setTitle(getResources().getString(R.string.konnect_special));
        }
        mLnManager = new LinearLayoutManager(this);
        mGridManager = new GridLayoutManager(this, 2);
        init();
        fetchWeeklySpecialList();
        registerBroadcastReceiver();
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver and the event-bus registration made in onCreate.
        unregisterBroadcast(mBroadcastReceiver);
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    private void init(){
        // Starts in grid mode, which matches the grid manager and the hidden add button set below.
        setActiveGrid(true);
        mRecyclerView = findViewById(R.id.rcv_weekly_special);
        mWeeklySpecialAdapter = new WeeklySpecialAdapter(mContext, this);
        mRecyclerView.setLayoutManager(mGridManager);
        mWeeklySpecialAdapter.showAddBtn(false);
        mRecyclerView.setAdapter(mWeeklySpecialAdapter);
    }

    private void fetchWeeklySpecialList(){
        // Refetches triggered by the broadcast while the screen is in the foreground show the
        // dialog; the initial call does not.
        if (isResumed)
            commonShowProgressDialog();
        LantarexController.getWeeklySpecialList(mIdKardMerchant, Constant.latitude,  Constant.longitude, isSpecial);
    }

    @Subscribe
    public void responseWeeklySpecial(final WeeklySpecialEvent event) {
        // Otto delivers on the thread that posted the event, so adapter and dialog work is moved
        // onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event != null && event.getStatus()) {
                    // Clearing first makes each successful response replace the list rather than
                    // append to it.
                    mWeeklySpecialAdapter.clearData();
                    mWeeklySpecialAdapter.addList(event.getWeeklySpecialList());
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onGridIconClick(View view) {
        // After the toggle, grid mode uses the 2-column grid with the add button hidden, and list
        // mode uses the linear layout with the add button shown.
        changeStateGridListIcon();
        mRecyclerView.setLayoutManager(getSelectedGridIcon() ? mGridManager : mLnManager);

        mWeeklySpecialAdapter.showAddBtn(!getSelectedGridIcon());
        mRecyclerView.invalidate();
    }

    @Override
    public void onListIconClick(View view) {
        displayListView();
    }

    /**
     * Performs the same toggle as onGridIconClick, so it flips whichever mode is current.
     */
    private void displayListView() {
        changeStateGridListIcon();

        mRecyclerView.setLayoutManager(getSelectedGridIcon() ? mGridManager : mLnManager);

        mWeeklySpecialAdapter.showAddBtn(!getSelectedGridIcon());
        mRecyclerView.invalidate();
    }

    @Override
    public void OnWeeklySpecialClick(ItemPunchWallet item, int currentPosition) {
        // The item and position are stored for refreshCurrentItems. TAG goes with the request so
        // responseAddToWalletStatus can filter its response through checkFilterName.
        commonShowProgressDialog();
        mCurrentSpecialItem = item;
        mCurrentPosition = currentPosition;
        LantarexController.addSpecialCardToWallet(Constant.idKard, item, TAG);
    }

    @Override
    public void onItemSpecialClick(int currentPosition) {
        ItemPunchWallet item =  mWeeklySpecialAdapter.getItem(currentPosition);
        // campaign type 8 opens the punch card detail screen
        if (item != null && item.getCampaignType() == 8) {
            mCurrentSpecialItem = item;
            mCurrentPosition = currentPosition;
            Intent walletPunchDetailIntent = new Intent(WeeklySpecialsActivity.this, WalletPunchDetailActivity.class);
            walletPunchDetailIntent.putExtra("WalletPunchDetail_extra_item_punch", mCurrentSpecialItem);
            walletPunchDetailIntent.putExtra("open_screen_context", "MarketDetailHomeFragment");
            // The tapped item and a fixed screen-context string are passed as extras under request
            // code 821.
            startActivityForResult(walletPunchDetailIntent, 821);
        } else {
            // For other items the layout mode is toggled and the new layout scrolls to the tapped
            // position.
            displayListView();
            mRecyclerView.getLayoutManager().scrollToPosition(currentPosition);
        }
    }

    @Subscribe
    public void responseAddToWalletStatus(final AddSpecialCardEvent event) {
        // Responses to requests tagged by other screens are ignored.
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // Only a successful response marks the item as in the wallet, while the toast
                    // shows the event's message in both cases.
                    refreshCurrentItems();
                }
                commonDismissProgressDialog();
                Utils.showToast(WeeklySpecialsActivity.this, event.getErrorMessage());
            }
        });
    }

    private void refreshCurrentItems() {
        try {
            // When not resumed, the stored item is not marked. Any exception is printed and
            // swallowed, so the caller still dismisses the dialog and shows the toast.
            if (isResumed) {
                mCurrentSpecialItem.setInWallet(true);
                mWeeklySpecialAdapter.refreshView(mCurrentPosition);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A wallet update refetches and fully replaces the list through
                // responseWeeklySpecial.
                if ("update_punch_card_list_wallet".equals(action)) {
                    fetchWeeklySpecialList();
                }
            }
        };
        registerBroadcast(mBroadcastReceiver, "update_punch_card_list_wallet");
    }
}
