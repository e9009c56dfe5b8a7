/*
 * Shows the wallet's gift cards in a paged, searchable list. Each fetch runs getUserGiftCard in a
 * TaskExecuter background task. It reads one page for mPageIndex and mKeyword, maps the rows, and
 * posts them to the main looper, where they are added to or replace accounts, the list the adapter
 * shows. onPostExecute then calls listViewLoading, which updates the empty label and ends the
 * refresh. Search, swipe refresh and the three broadcasts call resetParam first, so their result
 * replaces the list. Scrolling to a stop on the last row asks for the next page when the previous
 * page looked full.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.TextView;

import com.lantarex.adapter.WalletGiftCardAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnWalletGiftCardItemClickListener;
import com.lantarex.item.ItemGiftkardWallet;
import com.lantarex.mvvm.view.activity.GiftCardSendFriendHistoryActivity;
import com.lantarex.requestutils.WalletRequestUtils;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.tt.WalletGiftCardDetailActivity;
import com.lantarex.tt.WebviewActivity;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the wallet's gift cards a page at a time, turning each card with a positive value into a
 * LantaRexAccount row for the adapter.
 */
public class WalletGiftCardFragment extends HomeSlideFragmentSupporter implements View.OnClickListener, OnWalletGiftCardItemClickListener {

    /**
     * Message codes read by processHandlerMessage; POST_DATA_TIME_LINE and POST_DATA_GIFT_KARD
     * have empty cases there.
     */
    private static final int POST_DATA_TIME_LINE = 0x1;
    private static final int POST_LOADING_ERROR = 0x2;
    private static final int POST_NETWORK_ERROR = 0x3;
    private static final int POST_DATA_GIFT_KARD = 0x4;
    private static final int LOAD_KASHKARD_DONE = 0x5;
    private static final int POST_KASHKARD_DEFAULT = 0x6;
    private static final int POST_MSG_ERROR = 0x7;
    private static final int POST_MSG_LOADING_LISTVIEW = 0x8;
    private static final int POST_MSG_DISMISS_PROGRESS = 0x9;

    /**
     * Static, so its items are shared by every instance and outlive the fragment. A refreshed page
     * 1 with no rows leaves it as it was, while accounts is emptied.
     */
    public static ArrayList<ItemGiftkardWallet> list_gift_card;
    public static VerticalListView giftListview;
    private Context context;
    private BroadcastReceiver mainReceiver;
    private View parent;
    /**
     * Set when the last page held at least mCurrentPageSize - 1 rows. The scroll listener clears
     * it before fetching, so one scroll to the end starts at most one request.
     */
    private boolean isLoadingMore = false;

    private TextView txtEmptyGiftCard;

    /**
     * 1-based page sent with each request. resetParam puts it back to 1, and it moves back by one
     * when a later page fails before yielding any row.
     */
    private int mPageIndex = 1;
    /**
     * Rows per request, 50 after resetParam. A broadcast reload raises it to accounts.size() + 1
     * so that one request covers everything already shown.
     */
    private int mCurrentPageSize = 50;

    private NavigationStateRelativeLayout giftLayout;
    private WalletGiftCardAdapter giftAdapter;

    /**
     * Rows shown by giftAdapter; changed only in the Runnable that getUserGiftCard posts to the
     * main looper.
     */
    private ArrayList<LantaRexAccount> accounts;

    /**
     * True from resetParam until listViewLoading. A fetch started while it is true replaces
     * accounts instead of appending.
     */
    private boolean isRefreshing = false;
    /**
     * Search term used by paging, refresh and broadcast reloads; set from the search box when an
     * editor action fires.
     */
    private String mKeyword = "";
    private EditText mSearchEdt;

    /**
     * Creates accounts and the adapter only once. The fragment is passed as the adapter's
     * OnWalletGiftCardItemClickListener, so card taps reach onWalletGiftCardItemClick.
     */
    private void initAdapter() {
        if (giftAdapter == null) {
            accounts = new ArrayList<>();
            giftAdapter = new WalletGiftCardAdapter(getActivity(), accounts, this);
            giftListview.setAdapter(giftAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        EventBus.getInstance().register(this);
        ((MainNewActivity) getActivity()).setTitleWalletDefault();

        // Reloads page 1 without a progress dialog on any of the three actions below. resetParam
        // has just set the size back to 50, so with 120 rows shown the size becomes 121 and one
        // request returns them all.
        mainReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                resetParam();
                if (accounts.size() > mCurrentPageSize)
                    mCurrentPageSize = accounts.size() + 1;
                getGiftCard(mKeyword, mCurrentPageSize, false);
            }
        };

        ArrayList<String> intentList = new ArrayList<String>(Arrays.asList(
                "notification_redeem_gift_card", "notification_redeem_cash_card_gift_card", "update_giftcard_receive"));
        registerBroadcast(mainReceiver, intentList);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        parent = inflater.inflate(R.layout.wallet_giftcard_layout, container, false);

        ImageView iv_history = (ImageView) parent.findViewById(R.id.iv_history);
        txtEmptyGiftCard = (TextView) parent.findViewById(R.id.wallet_gift_card_show_result);
        giftListview     = (VerticalListView) parent.findViewById(R.id.wallet_giftcard_listview);
        giftLayout       = (NavigationStateRelativeLayout)parent.findViewById(R.id.wallet_gift_card_menu);
        giftLayout.setChecked(true);

        initAdapter();

        giftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, final int pos, long id) {

                // A tap on a different row only moves the selection and scrolls to it; tapping the
                // selected row does nothing here.
                if (pos != giftAdapter.getSelectedPosition()) {

                    giftAdapter.SelectItem(pos);
                    giftAdapter.notifyDataSetChanged();
                    giftListview.smoothScrollToPosition(pos);
                }
            }
        });

        giftListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // With 50 rows, stopping with row 49 as the last visible row asks for the next
                    // page with the same keyword and size.
                    if (giftListview.getLastVisiblePosition() == accounts.size() - 1) {
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            mPageIndex++;
                            getGiftCard(mKeyword, mCurrentPageSize, false);
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Listener
        iv_history.setOnClickListener(this);
        parent.findViewById(R.id.btn_feed_filter_real).setVisibility(View.GONE);

        mSearchEdt = (EditText) parent.findViewById(com.lantarex.greencom.R.id.edt_search);
        mSearchEdt.setHint(getString(R.string.tv_search_gift_card));
        // Any editor action, Enter included, starts a new search from page 1 with the trimmed
        // text.
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                resetParam();
                hideKeyBoard();
                mKeyword = mSearchEdt.getText().toString().trim();
                doSearch(mKeyword);
                return true;
            }
        });

        // First load, with the dialog. isRefreshing is still false and accounts is empty, so the
        // rows are appended.
        getGiftCard(mKeyword, mCurrentPageSize, true);

        Utils.overrideFont(parent, "fonts/gilroy_semibold.ttf");
        return parent;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case POST_DATA_TIME_LINE:

                break;

            case POST_LOADING_ERROR:
                Utils.showToast(MyApplication.instance, MyApplication.instance.getResources().getString(R.string.error_message));
                dismissProgressDialog();
                refreshCompleted();
                break;

            case POST_NETWORK_ERROR:
                dismissProgressDialog();
                Utils.showToast(MyApplication.instance, R.string.network_problem);

                refreshCompleted();
                break;

            case POST_DATA_GIFT_KARD:

                break;

            case LOAD_KASHKARD_DONE:
                // The payload is a JSON array string, and each element is passed to a new
                // ItemGiftkardWallet. A parse error ends the loop early.
                if (msg.obj != null && !msg.obj.equals("[]")) {
                    String data = (String) msg.obj;
                    try {
                        JSONArray arr = new JSONArray(data);
                        for (int i = 0; i < arr.length(); i++) {
                            new ItemGiftkardWallet().setKashKard(arr.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The empty label follows accounts whether or not the payload was parsed.
                if (accounts != null && !accounts.isEmpty()) {
                    txtEmptyGiftCard.setVisibility(View.GONE);
                } else {
                    txtEmptyGiftCard.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
                break;

            case POST_KASHKARD_DEFAULT:
                // arg1 == 1 also redraws the list; any other value only closes the dialog.
                if (msg.arg1 == 1) {
                    dismissProgressDialog();
                    giftAdapter.notifyDataSetChanged();
                } else {
                    dismissProgressDialog();
                }
                break;

            case POST_MSG_ERROR:

                dismissProgressDialog();
                Utils.showToast(getContext(), msg.obj.toString());
                break;
            case POST_MSG_LOADING_LISTVIEW:
                listViewLoading();
                break;
            case POST_MSG_DISMISS_PROGRESS:
                dismissProgressDialog();
                break;
        }

        // The base handler runs after this switch for every message, including the codes handled
        // above.
        super.processHandlerMessage(msg);
    }

    void showProgressDialog() {

        commonShowProgressDialog();
    }

    void dismissProgressDialog() {

        commonDismissProgressDialog();
    }

    /**
     * Runs on the UI thread after each fetch. Selecting the last row highlights the newest entry,
     * and clearing isRefreshing makes later page fetches append.
     */
    private void listViewLoading() {
        dismissProgressDialog();

        if (accounts.size() == 0) {
            txtEmptyGiftCard.setVisibility(View.VISIBLE);
        } else {
            txtEmptyGiftCard.setVisibility(View.GONE);
        }

        if (giftAdapter == null) {
            giftAdapter = new WalletGiftCardAdapter(getActivity(), accounts, this);
            giftListview.setAdapter(giftAdapter);
        } else {
            giftAdapter.SelectItem(accounts.size() - 1);
            giftAdapter.notifyDataSetChanged();
        }

        isRefreshing = false;
        refreshCompleted();
    }

    /**
     * Blocking network call made only from getGiftCard's background task. It gathers rows in
     * loaded and changes accounts only through the posted Runnable.
     */
    private void getUserGiftCard(String keyword, int pageSize) {

        if (accounts == null)
            accounts = new ArrayList<>();
        if (list_gift_card == null)
            list_gift_card = new ArrayList<>();

        final ArrayList<LantaRexAccount> loaded = new ArrayList<>();
        // A one-element array, so the anonymous Runnable can read a value that is set after it is
        // declared.
        final boolean[] replace = {false};

        try {
            String giftCard = WalletRequestUtils.getGiftKardInWallet(keyword, mPageIndex, pageSize, true, 0);
            final JSONArray jsonArray = new JSONObject(giftCard).getJSONArray("transDisplay");

            // An empty page 1 leaves list_gift_card unchanged.
            if (mPageIndex == 1 && jsonArray.length() > 0) {
                list_gift_card.clear();
            }

            if (isRefreshing)
                replace[0] = true;

            for (int i = 0; i < jsonArray.length(); i++) {
                ItemGiftkardWallet dtm = new ItemGiftkardWallet(jsonArray.getJSONObject(i));
                // Cards worth 0 or less are dropped from both lists. A value Double.valueOf cannot
                // parse throws into the catch, which ends the page; the rows gathered so far are
                // still posted.
                if (Double.valueOf(dtm.getCertValue()) > 0) {
                    list_gift_card.add(dtm);

                    LantaRexAccount account = new LantaRexAccount();
                    // Each card becomes a LantaRexAccount of type GC. The balance is converted
                    // with USD, the transaction id goes in the last-4 field, and the merchant and
                    // sender become the first and last name.
                    account.setCardBalance(Utils.exchangeCurrencyCard(dtm.getCertValue(), "USD"));
                    account.setLast4(String.valueOf(dtm.getIdTransaction()));
                    account.setAccountType("GC");
                    account.setFirstName(dtm.getMerchantName());
                    account.setLastName(dtm.getCardNameSender());
                    account.setCurrency(dtm.getCurrency());
                    account.setTokenValue(dtm.getKashKardToken());
                    account.setThumbnail(dtm.getImgGiftKard());
                    account.setGiftCardNumber(dtm.getGiftCardNumber());

                    loaded.add(account);
                }
            }
            // Counts raw rows, dropped cards included. With a size of 50, a page of 49 or more
            // rows marks another page as likely.
            if (jsonArray != null && jsonArray.length() >= mCurrentPageSize - 1) {
                isLoadingMore = true;
            }
        } catch (final Exception e) {

            e.printStackTrace();
            // A next page that failed before any row was read is asked for again on the next
            // scroll to the end.
            if (!isRefreshing && mPageIndex > 1 && loaded.isEmpty()) {
                mPageIndex--;
                isLoadingMore = true;
            }

            // The base class's handleException is run on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WalletGiftCardFragment.super.handleException(e);
                }
            });

        }

        // Runs after both success and failure. Posting to the main looper keeps every change to
        // accounts on the UI thread, where the adapter reads it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (replace[0])
                    accounts.clear();
                accounts.addAll(loaded);
                if (giftAdapter != null)
                    giftAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The boolean only chooses whether to show the progress dialog; it shadows the isLoadingMore
     * field and leaves it untouched.
     */
    private void getGiftCard(final String keyword, final int pageSize, boolean isLoadingMore) {
        if (isLoadingMore)
            commonShowProgressDialog();

        TaskExecuter.TaskTemplate<Void, Void> task = new TaskExecuter.TaskTemplate<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                getUserGiftCard(keyword, pageSize);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Runs after a failed request too, so the dialog and refresh indicator also close
                // then.
                listViewLoading();
            }
        };
        TaskExecuter.getInstance(getContext()).execute(task);

    }

    @Override
    public void onWalletGiftCardItemClick(ItemGiftkardWallet itemGiftkardWallet) {


        Intent intent;
        // Type 6 cards open their barcode URL in WebviewActivity; any other type opens the detail
        // screen with the item as an extra.
        if (itemGiftkardWallet.getIsGiftKard() == 6) {
            intent = new Intent(mContext, WebviewActivity.class);
            intent.putExtra(Constant.WEBVIEW_EXTRA, itemGiftkardWallet.getBarcodeUrl());
        } else {
            intent = new Intent(mContext, WalletGiftCardDetailActivity.class);
            intent.putExtra("WalletGiftCardDetail_extra_item_giftcard", itemGiftkardWallet);
        }

        mContext.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reloads page 1 with the current keyword and no dialog, replacing the list.
        resetParam();
        getGiftCard(mKeyword, mCurrentPageSize, false);
    }

    /**
     * Called before each fresh load, so the next fetch result replaces accounts.
     */
    public void resetParam() {
        isRefreshing = true;
        mPageIndex = 1;
        mCurrentPageSize = 50;
    }

    /**
     * Later pages, refreshes and broadcast reloads query with mKeyword, not this argument.
     */
    public void doSearch(String keyword) {
        resetParam();
        getGiftCard(keyword, mCurrentPageSize, true);
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_history:
                Intent intent = new Intent(mContext, GiftCardSendFriendHistoryActivity.class);
                mContext.startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate.
        dismissProgressDialog();

        unregisterBroadcast(mainReceiver);

        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }

}
