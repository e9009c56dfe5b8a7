/*
 * Shows the transaction history of the user's payment accounts: a swipeable card pager in the list
 * header picks the account, and the list below pages through that account's transactions ten at a
 * time. onCreate registers on the event bus and a broadcast receiver, builds the header and footer
 * views, then calls loadCard. The account response fills the pager and selects the card named by
 * the intent extra, which leads to loadTransaction either directly or through the page change
 * listener. Transaction responses arrive as bus events and are dropped unless their page index,
 * request time and status still match the current state. resetParams clears the shared paging
 * state before each fresh load.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.squareup.otto.Subscribe;
import com.lantarex.adapter.CardFullTransactionAdapter;
import com.lantarex.adapter.CardListAdapter;
import com.lantarex.adapter.TransactionHistoryNewAdapter;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetAccountEvent;
import com.lantarex.events.GetTransactionHistoryEvent;
import com.lantarex.events.LoadCryptoBalanceEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.TransactionHistoryItem;
import com.lantarex.utility.Utils;
import com.lantarex.utility.ViewPagerWrapContent;
import com.lantarex.visipay.VisipayController;
import com.lantarex.visipay.webservice.AccountToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Of the listener callbacks, only getViewCryptoCardTransaction and onClick do any work; the others
 * have empty bodies.
 */
public class TransactionHistoryNewActivity extends MainToolbarActivity implements CardListAdapter.OnCardClickListener,
        CardListAdapter.OnLoadCryptoBalanceTransaction, View.OnClickListener,
        TransactionHistoryNewAdapter.OnItemClickTransaction {

    /**
     * Intent extra holding the money account id whose card should be selected first once the
     * accounts arrive.
     */
    public static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";

    /**
     * Status tab row (completed, pending, rejected); hidden until the current card is a BA or CC
     * account.
     */
    private RelativeLayout rlBankFilter;

    private LinearLayout llCompleted, llPending, llRejected;
    private TextView mTvDateCreated;
    private TextView tvTabCompleted, tvTabPending, tvTabRejected;
    private TextView tvNoResult;

    /**
     * Reloads the list when the "notification_update_transaction_list" broadcast arrives;
     * registered in initBroadcast and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiverUpdateTransaction;

    /**
     * Header holds the card pager and status tabs, footer holds the card creation date; both
     * scroll with the list as list header and footer.
     */
    private View mHeaderView, mFooterView;
    private ListView myListView;
    private TransactionHistoryNewAdapter mTransactionAdapter;
    private ArrayList<TransactionHistoryItem> mTransactionArray = new ArrayList<>();
    private CardFullTransactionAdapter mCardAdapter;
    private ArrayList<LantaRexAccount> mCardArray = new ArrayList<>();
    private LantaRexAccount mCurrentCard;
    private ViewPagerWrapContent mVpCard;
    private PageIndicatorView mIndicator;

    /**
     * Set only when a response page came back full, so a scroll to the bottom may ask for the next
     * page; cleared when that request goes out.
     */
    private boolean isLoadingMore = false;

    /**
     * mPageIndex starts at 1 and grows by one per load-more; mCurrentPageSize is the threshold for
     * a full page, matching the 10 sent in loadTransaction.
     */
    private int mPageIndex = 1, mCurrentPageSize = 10;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat(Constant.TIME_FORMAT_STR_MONTH_DATE);
    /**
     * Token of the current card, also handed to the transaction adapter whenever the card changes.
     */
    private String token = "";
    /**
     * Time stamp sent with each request and compared to the one in the response, so replies to
     * older requests are ignored.
     */
    private long mCurrentRequestTime;

    /**
     * Status sent with each request; one of "settled", "pending" or "cancelled", chosen by the
     * tabs.
     */
    private String mBankStatus = "settled";

    /**
     * Empty when the intent has no account id, in which case the first card is shown.
     */
    private String mAccountId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_history);

        setTitle(getString(R.string.title_transaction));
        setDisplayBackArrow(true);

        // Registered before any request is made, so the account and transaction response events
        // can reach the @Subscribe methods below.
        EventBus.getInstance().register(this);

        if(getIntent().hasExtra(KEY_ACCOUNT_ID)) {
            mAccountId = getIntent().getStringExtra(KEY_ACCOUNT_ID);
        }

        initBroadcast();

        LayoutInflater inflater = LayoutInflater.from(this);
        mHeaderView = inflater.inflate(R.layout.header_transaction_history, null);
        mFooterView = inflater.inflate(R.layout.bottom_transaction_history, null);
        myListView = (ListView) findViewById(R.id.lv_transaction_history);

        mVpCard = mHeaderView.findViewById(R.id.vp_card);
        mCardAdapter = new CardFullTransactionAdapter(mContext, mCardArray, this);
        mVpCard.setAdapter(mCardAdapter);
        mIndicator = mHeaderView.findViewById(R.id.indicatorCard);

        // With the header at list position 0, the data rows start at position 1, which the
        // load-more check in the scroll listener relies on.
        myListView.addHeaderView(mHeaderView);
        myListView.addFooterView(mFooterView);

        mTvDateCreated = mFooterView.findViewById(R.id.tv_date_time_created);

        llCompleted = mHeaderView.findViewById(R.id.ll_tab_completed_transactions);
        llPending = mHeaderView.findViewById(R.id.ll_tab_pending_transactions);
        llRejected = mHeaderView.findViewById(R.id.ll_tab_rejected_transactions);

        tvTabCompleted = mHeaderView.findViewById(R.id.tv_tab_completed_transactions);
        tvTabPending = mHeaderView.findViewById(R.id.tv_tab_pending_transactions);
        tvTabRejected = mHeaderView.findViewById(R.id.tv_tab_rejected_transactions);

        rlBankFilter = mHeaderView.findViewById(R.id.ll_tab_header);
        tvNoResult = findViewById(R.id.tv_no_transaction);

        // Kept hidden until an account of type BA or CC is selected.
        rlBankFilter.setVisibility(View.GONE);

        llCompleted.setOnClickListener(this);
        llPending.setOnClickListener(this);
        llRejected.setOnClickListener(this);

        // Marks the default "settled" tab as active.
        changeColorByFilter(mBankStatus);

        mTransactionAdapter = new TransactionHistoryNewAdapter(mContext, mTransactionArray, token, this);
        myListView.setAdapter(mTransactionAdapter);

        mVpCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On each swipe the current card, token and footer date are switched to the new
                // page, and a new request time makes earlier replies stale.
                mIndicator.setSelected(position);
                mCurrentCard = mCardArray.get(position);
                token = mCurrentCard.getTokenValue();
                mTransactionAdapter.setTokenValue(token);
                setDateCreated();
                updateCurrentTime();
                // the status filter is only shown for bank accounts and credit cards
                if ("BA".equalsIgnoreCase(mCurrentCard.getAccountType()) ||
                        "CC".equalsIgnoreCase(mCurrentCard.getAccountType())) {
                    rlBankFilter.setVisibility(View.VISIBLE);
                    changeColorByFilter(mBankStatus);
                } else {
                    rlBankFilter.setVisibility(View.GONE);
                }
                // Clears the list and resets to page 1 before loading the new card's first page,
                // without a progress dialog.
                resetParams();
                loadTransaction(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        myListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // The last data row sits at position size because of the header, so this fires
                    // once the user stops scrolling at the last row or the footer. Example: 10
                    // rows and a full first page lead to a request for page 2.
                    if (myListView.getLastVisiblePosition() >= mTransactionArray.size() && isLoadingMore) {
                        isLoadingMore = false;
                        mPageIndex++;
                        loadTransaction(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        Utils.overrideFont(mFooterView, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(mHeaderView, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(rlBankFilter, "fonts/Poppins-Bold.ttf");

        // The transaction list is loaded only after this account request answers, in responseCard.
        loadCard();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and the broadcast, so no response reaches this activity after
        // it is destroyed.
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mReceiverUpdateTransaction);
        super.onDestroy();
    }

    private void setDateCreated() {
        // The account time stamp is parsed as epoch milliseconds; a non-numeric value throws
        // NumberFormatException.
        Date date = new Date(Long.parseLong(mCurrentCard.getTimeStamp()));
        mTvDateCreated.setText(mDateFormat.format(date));
    }

    private void loadCard() {
        commonShowProgressDialog();
        // TAG is passed as the filter name so that responseCard only handles replies to this
        // screen's request.
        VisipayController.getUserVisipayAccounts("All", TAG);
    }

    @Subscribe
    public void responseCard(GetAccountEvent event) {
        // Other screens' account requests post the same event type, so only events tagged with
        // this activity's TAG are handled.
        if (!TAG.equalsIgnoreCase(event.getFilterName())) {
            return;
        }

        // Bus events may arrive off the main thread, so all view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (event.isSuccessful) {
                    List<AccountToken> tmpList = new ArrayList<>();

                    tmpList.addAll(event.accountTokens);
                    // If several accounts match mAccountId the last match wins; if none matches,
                    // the first card (index 0) is used.
                    int indexAccount = 0;

                    for (int i=0; i<tmpList.size();i++) {
                        mCardArray.add(tmpList.get(i).getLantaRexAccount());
                        if(mAccountId.equals(tmpList.get(i).getLantaRexAccount().getMoneyAccountId())) {
                            indexAccount = i;
                        }
                    }

                    if (mCardArray.size() > 0) {
                        mCurrentCard = mCardArray.get(indexAccount);
                        mCardAdapter.notifyDataSetChanged();
                        // Moving to any index other than 0 fires onPageSelected, which loads the
                        // transactions; page 0 is already current and fires nothing, hence the
                        // branch below.
                        mVpCard.setCurrentItem(indexAccount, true);

                        mIndicator.onIndicatorUpdated();
                        token = mCurrentCard.getTokenValue();
                        mTransactionAdapter.setTokenValue(token);
                        setDateCreated();
                        // for other pages the page change listener loads the transactions
                        if(indexAccount==0){
                            if ("BA".equalsIgnoreCase(mCurrentCard.getAccountType()) ||
                                    "CC".equalsIgnoreCase(mCurrentCard.getAccountType())) {
                                rlBankFilter.setVisibility(View.VISIBLE);
                            }
                            loadTransaction(true);
                        }
                    } else {
                        // No accounts: only the dialog is closed and the list stays empty.
                        commonDismissProgressDialog();
                    }
                } else {
                    commonDismissProgressDialog();
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @Subscribe
    public void responseTransactionByToken(GetTransactionHistoryEvent event) {
        commonDismissProgressDialog();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The filter name is the pager index sent with the request; a reply for a card the
                // user has since swiped away from is dropped.
                if (!event.getFilterName().equals(String.valueOf(mVpCard.getCurrentItem()))) {
                    return;
                }
                // A reply to an older request for the same card is dropped.
                if (mCurrentRequestTime != event.getRequestTime()) {
                    return;
                }
                // A reply for a status tab that is no longer active is dropped.
                if(!mBankStatus.equalsIgnoreCase(event.getStatusTransaction())) {
                    return;
                }
                if (event.getStatus()) {
                    // An empty successful page changes nothing, and isLoadingMore stays false, so
                    // paging stops.
                    if (event.getTransactionArray().size() > 0) {
                        isShowNoResult(false);
                        mTransactionAdapter.setData(event.getTransactionArray());
                        // Example: 10 rows in the reply meet the page size and allow a load-more;
                        // 7 rows do not, so no further page is requested.
                        if (event.getTransactionArray().size() >= mCurrentPageSize) {
                            isLoadingMore = true;
                        }
                    }
                } else {
                    // A failure with no array is shown as an error dialog; a failure with an array
                    // shows the no-result text only while the list is empty.
                    if (event.getTransactionArray() == null) {
                        showAlertDialogError(event.getErrorMessage());
                    } else {
                        if(mTransactionArray.size() == 0) {
                            isShowNoResult(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void OnAddNewCardClick(View v) {

    }

    @Override
    public void OnDeleteCardClick(LantaRexAccount lantaRexAccount) {

    }

    /**
     * Returns the end of today in local time as epoch milliseconds, so a request sent at 14:05
     * covers transactions up to 23:59:59.999 of the same day.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23); // sets hour in the day
        calendar.set(Calendar.MINUTE, 59); // sets minutes in the hour
        calendar.set(Calendar.SECOND, 59); // sets seconds in the minute
        calendar.set(Calendar.MILLISECOND, 999); // sets milliseconds in the second
        return String.valueOf(calendar.getTimeInMillis());
    }

    private void updateCurrentTime() {
        // Called only on a page change, so the initial load from responseCard uses the value held
        // at that point.
        mCurrentRequestTime = System.currentTimeMillis();
    }

    @Override
    public void onEditBankAccountClick(String tokenValue) {

    }

    @Override
    public void getViewCryptoCard(LantaRexAccount lantaRexAccount, int position) {

    }

    @Override
    public void onClickCard(LantaRexAccount lantaRexAccount) {

    }

    @Override
    public void getViewCryptoCardTransaction(LantaRexAccount lantaRexAccount, CardListAdapter.Holder holder) {
        // The reply comes back as a LoadCryptoBalanceEvent tagged with TAG and is handled in
        // responseLoadCryptoBalance.
        VisipayController.loadCryptoBalanceTransaction(lantaRexAccount, holder, TAG);
    }

    @Subscribe
    public void responseLoadCryptoBalance(LoadCryptoBalanceEvent event) {

        // Events not meant for this screen are ignored; exceptions thrown while applying the
        // balance are only printed.
        if(!checkFilterName(event)) {
            return;
        }
        runOnUiThread(() -> {
            try {
                handleResponseLoadCryptoBalanceTransaction(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onIconDefaultClick(LantaRexAccount account) {

    }

    @Override
    public void onItemClickTransaction(String transactionID) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_completed_transactions:
                filterTransaction("settled");
                break;
            case R.id.ll_tab_pending_transactions:
                filterTransaction("pending");
                break;
            case R.id.ll_tab_rejected_transactions:
                filterTransaction("cancelled");
                break;
        }
    }

    private void filterTransaction(String status) {
        // Tapping the tab that is already active does nothing; a new status resets the list and
        // reloads page 1 with a progress dialog.
        if (!status.equalsIgnoreCase(mBankStatus)) {
            mBankStatus = status;
            changeColorByFilter(status);
            resetParams();
            loadTransaction(true);
        }
    }

    private void loadTransaction(boolean isShowProgress) {
        if (isShowProgress) {
            commonShowProgressDialog();
        }
        // Requests one page of 10 for the current card's token, from the fixed start time up to
        // the end of today, tagged with the status, request time and pager index that the response
        // handler checks.
        VisipayController.getTransactionsByTokens(mCurrentCard.getTokenValue(), "1420045200000",
                getCurrentDate(), mPageIndex, 10, mBankStatus, mCurrentRequestTime, String.valueOf(mVpCard.getCurrentItem()));
    }

    /**
     * First clears all three tabs to the inactive colour with the underline hidden, then
     * highlights the one matching status; an unknown status leaves every tab inactive.
     */
    private void changeColorByFilter(String status) {
        findViewById(R.id.view_tab_completed_transaction).setVisibility(View.GONE);
        findViewById(R.id.view_tab_pending_transaction).setVisibility(View.GONE);
        findViewById(R.id.view_tab_rejected_transaction).setVisibility(View.GONE);

        tvTabCompleted.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));
        tvTabPending.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));
        tvTabRejected.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));

        if ("settled".equalsIgnoreCase(status)) {
            tvTabCompleted.setTextColor(getResources().getColor(R.color.color_transaction_tab));
            findViewById(R.id.view_tab_completed_transaction).setVisibility(View.VISIBLE);
        } else if ("pending".equalsIgnoreCase(status)) {
            tvTabPending.setTextColor(getResources().getColor(R.color.color_transaction_tab));
            findViewById(R.id.view_tab_pending_transaction).setVisibility(View.VISIBLE);
        } else if ("cancelled".equalsIgnoreCase(status)) {
            tvTabRejected.setTextColor(getResources().getColor(R.color.color_transaction_tab));
            findViewById(R.id.view_tab_rejected_transaction).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the adapter, goes back to page 1 and blocks load-more until a full page arrives.
     */
    private void resetParams() {
        mTransactionAdapter.clearData();
        mPageIndex = 1;
        isLoadingMore = false;
    }

    private void initBroadcast() {
        // Reloads page 1 of the current card without a progress dialog; it assumes mCurrentCard
        // has already been set.
        mReceiverUpdateTransaction = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resetParams();
                loadTransaction(false);
            }
        };
        registerBroadcast(mReceiverUpdateTransaction, "notification_update_transaction_list");
    }

    /**
     * Shows or hides the text displayed when the current card and status have no transactions.
     */
    private void isShowNoResult(boolean showNoResult) {
        if (showNoResult) {
            tvNoResult.setVisibility(View.VISIBLE);
        } else {
            tvNoResult.setVisibility(View.GONE);
        }
    }
}
