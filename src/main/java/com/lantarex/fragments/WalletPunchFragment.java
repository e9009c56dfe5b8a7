/*
 * Shows the user's punch cards in a paged, searchable list. Each load is a LoadWalletPunch run
 * through TaskExecuter: it reads the search text and the shared paging fields mPageIndex and
 * mCurrentPageSize, fetches a JSON array and posts it to mHandler. processHandlerMessage then
 * passes the result to initAdapter, which rebuilds or extends mPunchListItems on the UI thread.
 * Loads start from view creation, pull-to-refresh, a search action, two broadcasts, or an idle
 * scroll on the last row while isLoadingMore is set. resetParam runs before each first-page load
 * except the one in onCreateView, so paging restarts at page 1 with 50 rows.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.adapter.WalletPunchAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.WalletPunchDetailActivity;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class WalletPunchFragment extends HomeSlideFragmentSupporter implements WalletPunchAdapter.OnRatingBarClickListener {
    /**
     * Backing rows for the list; eventListener hands this list to mPunchAdapter, and initAdapter
     * clears and fills it in place.
     */
    private ArrayList<ItemPunchWallet> mPunchListItems = new ArrayList<ItemPunchWallet>();
    private VerticalListView mPunchListView;
    private EditText mSearchEdt;
    /**
     * Message codes handled in processHandlerMessage; for the first two, arg1 carries the clear
     * flag of the request.
     */
    private static final int POST_DATA_TIME_LINE = 1;
    private static final int POST_LOADING_ERROR = 2;
    private static final int POST_NETWORK_ERROR = 3;
    private WalletPunchAdapter mPunchAdapter;
    private NavigationStateRelativeLayout punchLayout;
    private BroadcastReceiver mainReceiver;
    private TextView txtEmptyPunchKard;
    /**
     * Both flags are compared with 1; callers pass 0 for "append" or "no progress dialog".
     */
    public static final int IS_CLEAR_DATA_TRUE = 1;
    public static final int IS_SHOW_PROGRESS_TRUE = 1;
    /**
     * One-based page number sent with each request; the scroll listener advances it and
     * restoreLoadMore steps it back when a load-more fails.
     */
    private int mPageIndex = 1;
    /**
     * Rows asked for per request; 50 by default, but a broadcast can raise it so one request
     * reloads every row already shown.
     */
    private int mCurrentPageSize = 50;
    /**
     * True when another page may exist: set by resetParam, by a full page in initAdapter, or by
     * restoreLoadMore after a failure.
     */
    boolean isLoadingMore;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainNewActivity) getActivity()).setTitleWalletDefault();
        View contentView = inflater.inflate(R.layout.wallet_punch_layout, container, false);
        mPunchListView = (VerticalListView) contentView.findViewById(R.id.wallet_punch_listview);
        txtEmptyPunchKard = (TextView) contentView.findViewById(R.id.wallet_punch_kard_show_result);
        ImageView imgSwithView = (ImageView) contentView.findViewById(R.id.btn_feed_filter_real);
        // The filter switch in the shared layout is hidden on this screen.
        imgSwithView.setVisibility(View.GONE);
        punchLayout = (NavigationStateRelativeLayout) contentView.findViewById(R.id.wallet_punch_menu);
        punchLayout.setChecked(true);
        mSearchEdt = (EditText) contentView.findViewById(com.lantarex.greencom.R.id.edt_search);
        mSearchEdt.setHint(getString(R.string.tv_search_punch_card));
        Utils.overrideFont(contentView, "fonts/gilroy_semibold.ttf");
        eventListener();
        handleBroadcast();
        // isLoadingMore starts false and resetParam is not called here, so scroll paging only
        // begins if this first page comes back full.
        loadData(IS_SHOW_PROGRESS_TRUE, IS_CLEAR_DATA_TRUE);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super tears the view down, so a late broadcast cannot start a reload
        // for a view that is gone.
        unregisterBroadcast(mainReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress dialog in case a load is still running when the fragment is
        // destroyed.
        commonDismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Fetches one page of punch cards and posts the result to the handler.
     */
    private class LoadWalletPunch implements Runnable {
        /**
         * Forwarded as msg.arg1: IS_CLEAR_DATA_TRUE replaces the list; any other value appends to
         * it.
         */
        private int isEmptyData = 0;

        /**
         * The constructor runs on the caller's thread before the task is queued, so the dialog
         * shows as soon as the load is requested.
         */
        public LoadWalletPunch(int isShowProgress, int isEmptyData) {
            this.isEmptyData = isEmptyData;
            if (isShowProgress == IS_SHOW_PROGRESS_TRUE) {
                commonShowProgressDialog();
            }
        }

        @Override
        public void run() {
            try {
                // Search text and paging fields are read when the task runs, so values set just
                // before loadData are the ones sent.
                String dataResult = WalletRequestUtils.getWalletPunch(mSearchEdt.getText().toString(), mPageIndex, mCurrentPageSize);
                // Only a non-empty string that is a valid JSON array counts as data; null, empty
                // or other bodies post POST_LOADING_ERROR with the same arg1 so a load-more page
                // can be rolled back.
                if (dataResult != null && !dataResult.isEmpty() && RequestUtils.isValidJsonArray(dataResult)) {
                    Message msg = new Message();
                    msg.what = POST_DATA_TIME_LINE;
                    msg.arg1 = isEmptyData;
                    msg.obj = dataResult;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = POST_LOADING_ERROR;
                    msg.arg1 = isEmptyData;
                    mHandler.sendMessage(msg);
                }
            } catch (VKNetworkException e) {
                e.printStackTrace();
                // The base handler takes -1 itself and never passes it to processHandlerMessage,
                // so a failed load-more page is restored here and asked for again on the next
                // scroll.
                restoreLoadMore(isEmptyData);
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        }
    }

    private void loadData(int isShowProgressTrue, int isClearDataTrue) {
        // Runs the fetch on TaskExecuter rather than the UI thread; results come back through
        // mHandler.
        TaskExecuter.getInstance(getActivity()).execute(new LoadWalletPunch(isShowProgressTrue, isClearDataTrue));
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case POST_DATA_TIME_LINE:
                commonDismissProgressDialog();
                final String stringResult = (String) msg.obj;
                final int needClear = msg.arg1;
                initAdapter(stringResult, needClear);
                // Removes any other POST_DATA_TIME_LINE messages still queued, so only this result
                // is applied.
                mHandler.removeMessages(POST_DATA_TIME_LINE);
                refreshCompleted();
                break;

            case POST_LOADING_ERROR:
                Utils.showToast(mContext, mContext.getResources().getString(R.string.error_message));
                // For a failed load-more, steps the page back so the next scroll asks for it
                // again.
                restoreLoadMore(msg.arg1);
                commonDismissProgressDialog();
                refreshCompleted();
                break;
            case POST_NETWORK_ERROR:
                commonDismissProgressDialog();
                Utils.showToast(mContext, getResources().getString(R.string.network_problem));
                refreshCompleted();
                break;
            default:
                break;
        }
        super.processHandlerMessage(msg);
    }

    /**
     * Example: loading page 3 fails, so mPageIndex goes 3 to 2 and isLoadingMore is set, and the
     * next idle scroll on the last row requests page 3 again. Clear-data loads and page 1 are left
     * as they are.
     */
    private void restoreLoadMore(int isEmptyData) {
        if (isEmptyData != IS_CLEAR_DATA_TRUE && mPageIndex > 1) {
            mPageIndex--;
            isLoadingMore = true;
        }
    }

    private void handleBroadcast() {
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the whole list from page 1. Example: 120 rows are shown, so resetParam
                // sets size 50, then the size grows to 120 and one request returns all rows; with
                // 30 rows shown the size stays 50.
                resetParam();
                if (mPunchListItems.size() > mCurrentPageSize) {
                    mCurrentPageSize = mPunchListItems.size();
                }
                loadData(IS_SHOW_PROGRESS_TRUE, IS_CLEAR_DATA_TRUE);
            }
        };
        // Kept in mainReceiver so onDestroyView can unregister it.
        registerBroadcast(mainReceiver = br,
                new ArrayList<String>(Arrays.asList(
                    "notification_redeem_punched_card",
                    "update_punch_card_list_wallet")));
    }

    private void eventListener() {
        // Rating-bar taps in the adapter come back to onRatingBarClicked.
        mPunchAdapter = new WalletPunchAdapter(getActivity(), mPunchListItems);
        mPunchAdapter.setOnRatingBarClickListener(this);
        mPunchListView.setAdapter(mPunchAdapter);
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search, resets paging and reloads page 1 with the
                // current text.
                resetParam();
                hideKeyBoard();
                doSearch(IS_SHOW_PROGRESS_TRUE, IS_CLEAR_DATA_TRUE);
                return true;
            }
        });
        mPunchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checks for more only once scrolling has stopped.
                if (scrollState != SCROLL_STATE_IDLE) {
                    return;
                }
                final int lastItem = mPunchListView.getLastVisiblePosition();
                if (lastItem == mPunchListItems.size() - 1) {
                    if (isLoadingMore) {
                        // Cleared before the request so repeated idle events on the same row don't
                        // fetch the page twice; initAdapter or restoreLoadMore set it again.
                        isLoadingMore = false;
                        mPageIndex++;
                        // Load-more: no progress dialog, and rows are appended.
                        loadData(0, 0);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onRatingBarClicked(ItemPunchWallet item) {
        Intent intent = new Intent(mContext, WalletPunchDetailActivity.class);
        intent.putExtra("WalletPunchDetail_extra_item_punch",item);
        intent.putExtra("WalletPunchDetail_extra_item_punch_tap",true);
        intent.putExtra("open_screen_context","WalletPunchFragment");
        startActivity(intent);
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity is created, after onCreateView has built the views.
        initSwipeRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initAdapter(final String stringResult, final int needClear) {
        // A result arriving after the fragment has left its activity is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPunchListItems == null) mPunchListItems = new ArrayList<ItemPunchWallet>();
                // Only first-page loads clear; load-more results are appended.
                if (needClear == IS_CLEAR_DATA_TRUE)
                    mPunchListItems.clear();
                try {
                    ItemPunchWallet item;
                    final JSONArray arrWalletPunch = new JSONArray(stringResult);
                    if (arrWalletPunch.length() > 0) {
                        for (int i = 0; i < arrWalletPunch.length(); i++) {
                            try {
                                // A row that fails to parse is logged and skipped; the other rows
                                // are still added.
                                item = new ItemPunchWallet(arrWalletPunch.getJSONObject(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            // contains uses ItemPunchWallet's equals, so a row already in the list
                            // is not added a second time.
                            if (!mPunchListItems.contains(item)) {
                                mPunchListItems.add(item);
                            }
                        }
                    }
                    // A full page means more may exist. Example: 50 rows at size 50 sets the flag;
                    // 49 rows leave it unchanged.
                    if (arrWalletPunch.length() >= mCurrentPageSize) {
                        isLoadingMore = true;
                    }
                    txtEmptyPunchKard.setVisibility(View.GONE);
                    // The empty message shows only when page 1 is empty; an empty later page keeps
                    // the rows already shown.
                    if (arrWalletPunch.length() == 0 && mPageIndex == 1) {
                        txtEmptyPunchKard.setVisibility(View.VISIBLE);
                    }
                    mPunchAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the whole response fails to parse, the adapter is still notified so a
                    // list cleared above is redrawn.
                    mPunchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh works like a first-page load with a progress dialog.
        resetParam();
        TaskExecuter.getInstance(mContext).execute(new LoadWalletPunch(IS_SHOW_PROGRESS_TRUE, IS_CLEAR_DATA_TRUE));
    }

    public void resetParam() {
        // Set true so scrolling may ask for page 2 even before the first response arrives.
        isLoadingMore = true;
        mPageIndex = 1;
        mCurrentPageSize = 50;
    }

    /**
     * Maps each flag to 1 or 0: any value other than 1 counts as 0.
     */
    public void doSearch(int isShowProgressTrue, int isClearDataTrue) {
        LoadWalletPunch loadWalletPunch;
        if (isShowProgressTrue == IS_SHOW_PROGRESS_TRUE) {
            if (isClearDataTrue == IS_CLEAR_DATA_TRUE) {
                loadWalletPunch = new LoadWalletPunch(IS_SHOW_PROGRESS_TRUE, IS_CLEAR_DATA_TRUE);
            } else {
                loadWalletPunch = new LoadWalletPunch(IS_SHOW_PROGRESS_TRUE, 0);
            }
        } else {
            if (isClearDataTrue == IS_CLEAR_DATA_TRUE) {
                loadWalletPunch = new LoadWalletPunch(0, IS_CLEAR_DATA_TRUE);
            } else {
                loadWalletPunch = new LoadWalletPunch(0, 0);
            }
        }
        TaskExecuter.getInstance(mContext).execute(loadWalletPunch);
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager)  mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard from the search field's window.
        imm.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
