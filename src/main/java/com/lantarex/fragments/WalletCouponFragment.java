/*
 * Shows the wallet's held coupons, followed by event tickets, in one list, and loads coupons page
 * by page using the search text and a type filter. Each load is a LoadWalletCoupon run through
 * TaskExecuter. Its reply goes through mHandler to processHandlerMessage, which hands the coupon
 * JSON to initAdapter; initAdapter then calls getEventTicket, and that reply rebuilds the ticket
 * rows and ends the refresh. Scrolling to the end requests the next page, while search, a filter
 * choice, pull-to-refresh and broadcasts restart from page one. pageIndex, filter, isLoadingMore
 * and isNoLoadMore are shared between the UI callbacks and the loading task.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantarex.adapter.WalletCouponAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.item.ItemTicketEvent;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.WalletCouponDetail;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Gets the handler codes below through the superclass's processHandlerMessage, and implements
 * View.OnClickListener only for the four entries of the filter popup.
 */
public class WalletCouponFragment extends HomeSlideFragmentSupporter implements View.OnClickListener {

    /**
     * Set to the activity in onStart; hideKeyBoard, doSearch, onRefresh and the error toasts read
     * it, so they need onStart to have run first.
     */
    private Context context;

    /**
     * Changed in place by initAdapter and mainReceiver; the item click listener indexes it
     * directly, so every list position below its size is a coupon row.
     */
    private ArrayList<ItemPunchWallet> couponListItems;
    /**
     * Ticket rows, replaced as a whole each time LOAD_EVENT_TICKET_DONE is handled.
     */
    private ArrayList<ItemTicketEvent> ticketListItems;

    private WalletCouponAdapter couponAdapter;
    private VerticalListView couponListview;
    private TextView txtEmptyCoupon;
    private NavigationStateRelativeLayout couponLayout;

    /**
     * Handler code for the ticket reply, distinct from the POST_ codes 1 to 3 so
     * processHandlerMessage can tell the replies apart.
     */
    public static final int LOAD_EVENT_TICKET_DONE = 5;
    /**
     * Flag values that doSearch and LoadWalletCoupon compare against 1; any other value, such as
     * 0, means no progress dialog or no clearing.
     */
    public static final int IS_SHOW_PROGRESS_TRUE = 1;
    public static final int IS_CLEAR_DATA_TRUE = 1;
    private BroadcastReceiver mainReceiver;
    ItemData pushdata;

    private BroadcastReceiver updateCouponReceiver;

    /**
     * Set by initAdapter once a page returns fewer than 100 items, which stops scroll paging until
     * resetParam runs.
     */
    boolean isNoLoadMore;
    /**
     * Keeps onScroll from starting a second page load while one is running; LoadWalletCoupon
     * clears it at the end of run, on success or on a network failure.
     */
    boolean isLoadingMore;

    /**
     * Sent as the type argument of WalletRequestUtils.getWalletCoupon; FILTER_ALL is the starting
     * value.
     */
    public static final int FILTER_ALL = -1;
    public static final int FILTER_COUPON = 1;
    public static final int FILTER_PRODUCT = 2;
    public static final int FILTER_FREE_STUFF = 3;

    /**
     * Handler codes posted by LoadWalletCoupon.run.
     */
    private final static int POST_DATA_TIME_LINE = 1;
    private final static int POST_LOADING_ERROR = 2;
    private final static int POST_NETWORK_ERROR = 3;

    /**
     * Page number sent with each request, starting at 1; onScroll advances it, resetParam sets it
     * back to 1, and a failed load-more steps it back by one.
     */
    private int pageIndex = 1;
    private int filter = FILTER_ALL;
    private EditText mSearchEdt;
    PopupWindow mPopupMenu;

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wallet_coupon_layout, container, false);

        ((MainNewActivity) getActivity()).setTitleWalletDefault();

        couponListview = view.findViewById(R.id.wallet_coupon_listview);
        txtEmptyCoupon = view.findViewById(R.id.wallet_coupon_show_result);
        couponLayout = view.findViewById(R.id.wallet_coupon_menu);
        // Shows the coupon entry of the wallet menu layout as the checked one.
        couponLayout.setChecked(true);
        couponListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long idview) {
                // A held coupon opens in WalletCouponDetail, as KonnectZoneCouponActivity opens
                // one; the ticket rows that follow the coupons open nothing.
                if (position < couponListItems.size()) {
                    Intent intent = new Intent(getActivity(), WalletCouponDetail.class);
                    intent.putExtra(WalletCouponDetail.EXTRA_ITEM_COUPON, couponListItems.get(position));
                    startActivity(intent);
                }
            }
        });
        ImageView mFilter = view.findViewById(R.id.btn_feed_filter_real);
        mFilter.setVisibility(View.GONE);
        // Opens the filter popup anchored below this button.
        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickWalletFilter(view);
            }
        });
        mSearchEdt = view.findViewById(com.lantarex.greencom.R.id.edt_search);
        mSearchEdt.setHint(getString(R.string.tv_search_coupon));
        // Any editor action, not only a search key, restarts from page one with the dialog shown
        // and the rows cleared; returning true consumes the action.
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                resetParam();
                hideKeyBoard();
                doSearch(IS_SHOW_PROGRESS_TRUE, IS_CLEAR_DATA_TRUE);
                return true;
            }
        });
        couponListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging stops for good once a short page has arrived.
                if (isNoLoadMore)
                    return;
                if (totalItemCount > 0) {
                    // True when the last row is on screen. Example: first 0 and count 10 of 10
                    // rows gives 10 >= 10, so page 2 is requested with doSearch(0, 0), with no
                    // dialog and no clearing, and its rows are appended.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        if (!isLoadingMore) {
                            pageIndex += 1;
                            isLoadingMore = true;
                            doSearch(0, 0);
                        }
                    }
                }
            }
        });
        ImageView filterReal = view.findViewById(R.id.btn_feed_filter_real);
        filterReal.setVisibility(View.GONE);

        Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
        // Only builds the two receivers; onStart registers them and onStop unregisters them.
        callRecive();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();
    }

    private void callRecive() {
        mainReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Push data from the wallet notification broadcast; the coupon row whose id equals
                // its transaction id is removed.
                pushdata = (ItemData) intent
                        .getSerializableExtra("com.lantarex.tt.FCMIntentService.UPDATE_EXTRA_ITEM_WALLET");
                if (couponListItems != null && pushdata != null) {
                    // At most one row is removed: the return ends the scan at the first match, so
                    // no index shifts under the loop.
                    for (int i = 0; i < couponListItems.size(); i++) {
                        if (pushdata.getIdTransaction() == couponListItems.get(i).getIdCoupon()) {
                            couponListItems.remove(i);
                            couponAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        };
        updateCouponReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Any "update_giftcard_receive" broadcast reloads page one with the dialog shown.
                onRefresh();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        context = getActivity();
        // On the first start this creates the shared lists and adapter and loads page one with the
        // dialog. On later starts it keeps the adapter, resets paging and reloads page one without
        // a dialog, still clearing the old rows.
        if (couponAdapter == null) {
            couponListItems = new ArrayList<>();
            ticketListItems = new ArrayList<>();
            couponAdapter = new WalletCouponAdapter(getActivity(), couponListItems, ticketListItems);
            couponListview.setAdapter(couponAdapter);
            TaskExecuter.getInstance(getActivity()).execute(
                    new LoadWalletCoupon(1, 1));
        } else {
            resetParam();
            TaskExecuter.getInstance(getActivity()).execute(
                    new LoadWalletCoupon(0, 1));
        }
        // Registered here and removed in onStop, so broadcasts sent while the fragment is stopped
        // are not received.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mainReceiver,
                        new IntentFilter("com.lantarex.tt.FCMIntentService.UPDATE_NOTIFICATION_WALLET_Coupon_Kard"));
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(updateCouponReceiver,
                        new IntentFilter("update_giftcard_receive"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mainReceiver);
        LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(updateCouponReceiver);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        // Drives the reply chain. POST_DATA_TIME_LINE fills the coupons and starts the ticket
        // request. The swipe refresh ends on an error code or after LOAD_EVENT_TICKET_DONE, not
        // after the coupon page itself.
        switch (msg.what) {
            case POST_DATA_TIME_LINE:
                commonDismissProgressDialog();
                String strData = (String) msg.obj;
                // arg1 carries the task's isEmptyData flag; a value of 1 clears the old rows
                // before this page is added.
                initAdapter(strData, msg.arg1);
                // Removes any other POST_DATA_TIME_LINE messages still queued, so only this reply
                // is applied.
                mHandler.removeMessages(POST_DATA_TIME_LINE);
                break;
            case POST_LOADING_ERROR:
                Utils.showToast(context, context
                        .getResources().getString(R.string.error_message));
                commonDismissProgressDialog();
                refreshCompleted();
                break;
            case POST_NETWORK_ERROR:
                commonDismissProgressDialog();
                Utils.showToast(context,
                        getResources().getString(R.string.network_problem));
                refreshCompleted();
                break;
            case LOAD_EVENT_TICKET_DONE:
                mHandler.removeMessages(LOAD_EVENT_TICKET_DONE);
                // Tickets are not paged, so every reply replaces the whole list.
                ticketListItems.clear();
                try {
                    JSONArray array = new JSONArray((String) msg.obj);
                    if (array.length() > 0) {
                        // Walks the array from its end, so a reply [A, B, C] is added as C, B, A;
                        // the contains check skips an entry equal to one already added.
                        for (int i = array.length() - 1; i > -1; i--) {
                            ItemTicketEvent item = new ItemTicketEvent(
                                    array.getJSONObject(i));
                            if (!ticketListItems.contains(item))
                                ticketListItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                couponAdapter.notifyDataSetChanged();
                refreshCompleted();
                break;
            // All other codes, including MSG_HANDLE_EXCEPTION posted on network errors, go to the
            // superclass.
            default:
                super.processHandlerMessage(msg);
                break;
        }
    }

    private void initAdapter(final String stringResult,
                             final int isEmptyData) {
        // Returns without touching any views once the fragment is detached.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (couponListItems == null)
                    couponListItems = new ArrayList<>();
                if (ticketListItems == null)
                    ticketListItems = new ArrayList<>();
                // Clearing also drops the tickets; getEventTicket at the end of this method
                // refills them.
                if (isEmptyData == IS_CLEAR_DATA_TRUE) {
                    couponListItems.clear();
                    ticketListItems.clear();
                }
                try {
                    JSONArray array = new JSONArray(stringResult);
                    if (array.length() > 0) {
                        // Adds items from last to first and skips any item equal to one already
                        // held, so a page that overlaps earlier rows adds no duplicates.
                        for (int i = array.length() - 1; i > -1; i--) {
                            ItemPunchWallet item = new ItemPunchWallet(
                                    array.getJSONObject(i));
                            if (!couponListItems.contains(item))
                                couponListItems.add(item);
                        }
                    }
                    // a page shorter than the requested size means there is nothing more to load
                    if (array.length() < 100)
                        isNoLoadMore = true;

                    // The empty text shows only when the first page is empty; an empty later page
                    // keeps the rows already shown.
                    if (array.length() == 0 && pageIndex == 1) {
                        txtEmptyCoupon.setVisibility(View.VISIBLE);
                    } else {
                        txtEmptyCoupon.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                }
                // Creates the adapter if none exists yet and otherwise refreshes it. This also
                // runs after a parse failure, which leaves the lists as they were apart from any
                // clearing.
                if (couponAdapter == null) {
                    couponAdapter = new WalletCouponAdapter(getActivity(), couponListItems, ticketListItems);
                    couponListview.setAdapter(couponAdapter);
                } else
                    couponAdapter.notifyDataSetChanged();
                // Every coupon page, load-more pages included, starts a new ticket request.
                getEventTicket();
            }
        });
    }

    public void getEventTicket() {
        TaskExecuter.getInstance(getActivity()).execute(
                new TaskExecuter.TaskTemplate<Void, String>() {

                    @Override
                    public String doInBackground(Void... params) {
                        // Keeps its initial value when the request fails. In that case
                        // onPostExecute still posts LOAD_EVENT_TICKET_DONE, after the
                        // MSG_HANDLE_EXCEPTION message.
                        String strResponse = "";
                        try {
                            strResponse = KonnectRequestUtils
                                    .getEventTicketInWallet();
                        } catch (VKNetworkException e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = MSG_HANDLE_EXCEPTION;
                            msg.obj = e;
                            mHandler.sendMessage(msg);
                        }
                        return strResponse;
                    }

                    @Override
                    public void onPostExecute(String result) {
                        super.onPostExecute(result);
                        Message msg = new Message();
                        msg.what = LOAD_EVENT_TICKET_DONE;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void onRefresh() {

        // Reloads with progress and clearing, using the current search text and filter, starting
        // again from the first page.
        resetParam();
        TaskExecuter.getInstance(context).execute(
                new LoadWalletCoupon(1, 1));
    }

    /**
     * Clears only the paging state before a new first-page load; the search text and filter are
     * kept.
     */
    public void resetParam() {
        isLoadingMore = false;
        isNoLoadMore = false;
        pageIndex = 1;
    }

    /**
     * Maps the two int flags onto a LoadWalletCoupon, where only 1 counts as true. Example: the
     * scroll listener's doSearch(0, 0) appends the next page without a dialog, while the search
     * action's doSearch(1, 1) shows the dialog and replaces the rows. The task reads pageIndex,
     * filter and the search text when it runs.
     */
    public void doSearch(int isShowProgress, int isClearData) {
        LoadWalletCoupon task;
        if (isShowProgress == 1) {
            if (isClearData == 1)
                task = new LoadWalletCoupon(1, 1);
            else
                task = new LoadWalletCoupon(1, 0);
        } else {
            if (isClearData == 1)
                task = new LoadWalletCoupon(0, 1);
            else
                task = new LoadWalletCoupon(0, 0);
        }
        TaskExecuter.getInstance(context).execute(task);
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token; HIDE_NOT_ALWAYS leaves the keyboard open if it was
        // shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(mSearchEdt.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds a new popup on every call and keeps it in mPopupMenu so that onClick can dismiss it;
     * all four menu entries call this fragment's onClick.
     */
    public void onClickWalletFilter(View view) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        hideKeyBoard();
        View popupView = layoutInflater.inflate(R.layout.coupons_filter_popup, null);
        popupView.setVisibility(View.GONE);
        mPopupMenu = new PopupWindow(popupView);
        mPopupMenu.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, so a tap outside the popup or the back key closes it; a
        // background drawable is set so that outside touches can dismiss it.
        mPopupMenu.setOutsideTouchable(true);
        mPopupMenu.setFocusable(true);
        mPopupMenu.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupView.findViewById(R.id.menu_all).setOnClickListener(this);
        popupView.findViewById(R.id.menu_coupons).setOnClickListener(this);
        popupView.findViewById(R.id.menu_products).setOnClickListener(this);
        popupView.findViewById(R.id.menu_free_stuff).setOnClickListener(this);
        mPopupMenu.showAsDropDown(view);
    }

    @Override
    public void onClick(View v) {
        // Each entry resets paging, sets its filter, reloads page one with the dialog shown and
        // the rows cleared, then closes the popup; the search text is kept.
        switch (v.getId()) {
            case R.id.menu_all:
                resetParam();
                filter = FILTER_ALL;
                doSearch(1, 1);
                mPopupMenu.dismiss();
                break;
            case R.id.menu_coupons:
                resetParam();
                filter = FILTER_COUPON;
                doSearch(1, 1);
                mPopupMenu.dismiss();
                break;
            case R.id.menu_products:
                resetParam();
                filter = FILTER_PRODUCT;
                doSearch(1, 1);
                mPopupMenu.dismiss();
                break;
            case R.id.menu_free_stuff:
                resetParam();
                filter = FILTER_FREE_STUFF;
                doSearch(1, 1);
                mPopupMenu.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one coupon page through TaskExecuter. The flags fixed in the constructor decide
     * whether the dialog is shown and whether arg1 tells initAdapter to clear the rows.
     */
    private class LoadWalletCoupon implements Runnable {

        private int isShowProgress;
        private int isEmptyData;

        public LoadWalletCoupon(int isShowProgress, int isEmptyData) {
            super();
            this.isEmptyData = isEmptyData;
            this.isShowProgress = isShowProgress;
            // The dialog appears when the task is built, on the caller's thread, and the POST_
            // handlers in processHandlerMessage close it.
            if (isShowProgress == 1)
                commonShowProgressDialog();
        }

        @Override
        public void run() {
            try {
                // Sets the guard for load-more pages, which also covers tasks started from
                // somewhere other than onScroll.
                if (pageIndex > 1)
                    isLoadingMore = true;
                // The page size of 100 here must match the 100 that initAdapter uses to detect the
                // last page.
                String result = WalletRequestUtils
                        .getWalletCoupon(
                                mSearchEdt.getText().toString(),
                                filter,
                                pageIndex,
                                100);
                // A null, empty or non-array body is reported as a loading error, and no rows
                // change.
                if (result == null || result.isEmpty()
                        || !RequestUtils.isValidJsonArray(result)) {
                    mHandler.sendEmptyMessage(POST_LOADING_ERROR);
                } else {
                    Message msg = new Message();
                    msg.what = POST_DATA_TIME_LINE;
                    msg.arg1 = isEmptyData;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
                isLoadingMore = false;
            } catch (VKNetworkException e) {
                e.printStackTrace();
                // A failed load-more page is requested again on the next scroll.
                if (pageIndex > 1)
                    pageIndex -= 1;
                isLoadingMore = false;
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        }

    }
}
