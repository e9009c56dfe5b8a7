/*
 * Shows a paged list of friends to send money to. Each page comes from a server request whose
 * result arrives later as a GetFriendPaymentEvent on the event bus. onViewCreated wires the list
 * and search box, then asks for page 1, and each successful response turns VSKard records into
 * InvitePeople rows for the adapter. Reaching the end of the list while scrolling has stopped asks
 * for the next page, but only when the previous page came back full. An empty search resets paging
 * so the next response replaces the list, and tapping a row opens WalletSendToFriendFragment for
 * that friend.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.FriendListAdapter;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetFriendPaymentEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.InvitePeople;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.R;
import com.lantarex.tt.SendMoneyActivity;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class WalletFriendListFragment extends BaseFragment {
    private static final String ARG_ITEM = "item";

    private FriendListAdapter mAdapter;
    private TextView tvNoData;
    private EditText edtSearch;

    /**
     * Page size sent with each request, and also the threshold that marks a response as a full
     * page, meaning more pages may exist.
     */
    private int pageSize = 20;


    /**
     * One-based page number sent with the next request: raised before a next-page request, set
     * back to 1 by resetParam, and lowered again when a next-page request fails.
     */
    private int pageIndex = 1;
    /**
     * True only after a full page arrives. The scroll handler clears it before asking for the next
     * page, so reaching the end again starts no second request until a response sets it back.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by resetParam so that the next successful response empties the adapter before adding its
     * rows. Until then the old rows stay on screen.
     */
    private boolean isNeedClear = false;

    private LantaRexAccount lantaRexAccount;
    private ListView mListView;
    private BroadcastReceiver mReceiverHideKeyBoard;

    /**
     * The account is stored as a parcelable under ARG_ITEM and read back in onCreate, then handed
     * to WalletSendToFriendFragment when a friend is tapped.
     */
    public static WalletFriendListFragment newInstance(LantaRexAccount item) {
        WalletFriendListFragment fragment = new WalletFriendListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SendMoneyActivity) getActivity()).setTitle(mContext.getResources().getString(R.string.send_money_to));
        if (getArguments() != null) {
            lantaRexAccount = getArguments().getParcelable(ARG_ITEM);
        }
        // Paired with the unregister in onDestroy, so responses reach responseGetFriendPayment for
        // the whole fragment lifetime, not only while the view exists.
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallet_send_money_to_friend, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = view.findViewById(R.id.listView);
        edtSearch = view.findViewById(R.id.card_search);
        tvNoData = view.findViewById(R.id.tv_no_data);
        mAdapter = new FriendListAdapter(mContext);
        mListView.setAdapter(mAdapter);

        Utils.overrideFont(view.findViewById(R.id.card_search), "fonts/Poppins-Medium.ttf");
        handleEvent();
        showKeyBoard(false);


        handleBroadcastHideKeyBoard();
        // The first load shows the progress dialog; pageIndex is still 1 here.
        getFriendPayment(true);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration made in handleBroadcastHideKeyBoard, which runs on every
        // view creation, so each new view registers a fresh receiver.
        unregisterBroadcast(mReceiverHideKeyBoard);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void handleBroadcastHideKeyBoard() {
        mReceiverHideKeyBoard = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showKeyBoard(getView(), false);
            }
        };
        // Any broadcast with this action hides the keyboard for the current view.
        registerBroadcast(mReceiverHideKeyBoard, "action_hide_keyboard");
    }

    private void handleEvent() {
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // goto detail
            ((SendMoneyActivity) getActivity()).addFragment(WalletSendToFriendFragment.newInstance(mAdapter.getListFriend().get(position), lantaRexAccount));
            // Clearing the text does not fire the search action, so the list is neither reloaded
            // nor reset by this line.
            edtSearch.setText("");
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Example: with 20 rows the adapter count is 20, so a last visible position of
                    // 19 satisfies 19 >= 19 and counts as the end of the list.
                    if (mListView.getLastVisiblePosition() >= mAdapter.getCount() - 1) {
                        // is end list
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            pageIndex++;
                            getFriendPayment(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //button search click
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Non-empty text filters only the rows already loaded, with no request. Empty text
            // resets to page 1 and fetches again, and the pending clear makes that response
            // replace the list.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(v.getText().toString())) {
                    // filter the loaded list
                    mAdapter.filterList(v.getText().toString());
                    showKeyBoard(edtSearch, false);
                } else {
                    resetParam();
                    getFriendPayment(true);
                }
                return true;
            }
            return false;
        });
    }

    private void isNoData(boolean isNoData) {
        if (isNoData) {
            tvNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does not clear the adapter or isLoadingMore itself; the clear happens when the next
     * successful response arrives.
     */
    private void resetParam() {
        isNeedClear = true;
        pageIndex = 1;
    }

    private void getFriendPayment(boolean isShowProgress) {
        if (isShowProgress)
            commonShowProgressDialog();
        LantarexController.getFriendPayment(Constant.uid, Constant.idKard, pageIndex, pageSize, TAG);
    }

    @Subscribe
    public void responseGetFriendPayment(final GetFriendPaymentEvent event) {
        if (!checkFilterName(event))
            return;
        // The view work is posted with runOnUiThread so that adapter and visibility changes happen
        // on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // response
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    if (isNeedClear) {
                        // clear previously loaded data
                        isNeedClear = false;
                        mAdapter.clearData();
                    }
                    // Example: 20 items with pageSize 20 marks more pages as possible. Seven items
                    // leave isLoadingMore false, so scrolling to the end requests nothing further.
                    if (event.getList().size() >= pageSize) {
                        isLoadingMore = true;

                    }

                    if (event.getList().size() > 0) {
                        List<InvitePeople> list = new ArrayList<>();
                        for (VSKard item : event.getList()){
                            InvitePeople vsKard = new InvitePeople();
                            vsKard.setImageUrl(item.getImageMedium());
                            vsKard.setId(String.valueOf(item.getFkUser()));
                            vsKard.setName(item.getKardName());
                            vsKard.setAccountId(item.getAccountId());
                            list.add(vsKard);
                        }
                        mAdapter.setItems(list);
                    }
                    // The empty state depends on the total rows in the adapter, not on this page,
                    // so an empty later page keeps the earlier rows visible.
                    isNoData(mAdapter.getCount() == 0);
                } else {
                    // A failure with a non-null list and nothing loaded shows the empty state. A
                    // null list shows the error message. A failed next-page request restores the
                    // page index so scrolling to the end asks for that page again.
                    if (pageIndex > 1 && !isNeedClear) {
                        pageIndex--;
                        isLoadingMore = true;
                    }
                    if (mAdapter.getCount() == 0 && event.getList() != null) {
                        isNoData(true);
                    } else if (event.getList() == null) {
                        showAlertDialogError(event.getErrorMessage());
                    }
                }
            }
        });
    }

}
