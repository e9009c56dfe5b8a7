/*
 * Shows a paged list of card transactions split into three status tabs: settled, pending and
 * cancelled. mTransactionStatus holds the active tab. Picking a tab clears the adapter and paging
 * state and asks VisipayController for page 1. The reply comes back asynchronously as a bus event,
 * which fills the adapter and arms isLoadingMore when a full page arrived. Scrolling to the last
 * row while armed disarms the flag and requests the next page. Replies only reach the fragment
 * while it is registered on the bus, from onCreate to onDestroy.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.TransactionHistoryWholeCardAdapter;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetTransactionHistoryWholeCardEvent;
import com.lantarex.fragments.BaseFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.TransactionHistoryWholeCard;
import com.lantarex.item.WireItem;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import java.util.ArrayList;
import java.util.Calendar;

public class TransactionHistoryWholeCardFragment extends BaseFragment implements View.OnClickListener, TransactionHistoryWholeCardAdapter.OnItemClickTransaction{

    protected final String TAG = getClass().getSimpleName();
    private View parent;
    private TextView tvTabCompleted, tvTabPending, tvTabRejected;
    private ListView mLvTransaction;
    private BroadcastReceiver mBroadcast;
    /**
     * Active tab filter, sent with each request and compared with each reply. The code only ever
     * assigns the lowercase literals settled, pending and cancelled, so the case-sensitive check
     * in onItemClickTransaction still matches.
     */
    private String mTransactionStatus = "settled";
    /**
     * Fixed lower bound of the queried period, in epoch milliseconds. It is passed as a string,
     * like the upper bound from getCurrentDate.
     */
    public static final String START_DATE = "1420045200000";
    private TransactionHistoryWholeCardAdapter wholeCardAdapter;
    private ArrayList<TransactionHistoryWholeCard> mTransactionArray = new ArrayList<>();
    private TextView tvNoTransaction;
    private LantaRexAccount lantaRexAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_transaction_history_whole_card, container, false);
        ((MainNewActivity) getActivity()).showIcon(R.id.main_img_home);
        ((MainNewActivity) getActivity()).setTitleMain(mContext.getResources().getString(R.string.title_transaction));
        Utils.overrideFont(parent, "fonts/Poppins-Medium.ttf");
        initUi();
        return parent;
    }

    /**
     * Upper bound of the query: the last millisecond of today in the device's default time zone,
     * so transactions made later today stay in range. A call at 09:15 returns the millis of
     * 23:59:59.999 that same day.
     */
    private String getCurrentDate() {
        //End of the current day
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.HOUR_OF_DAY, 23);
        currentCalendar.set(Calendar.MINUTE, 59);
        currentCalendar.set(Calendar.SECOND, 59);
        currentCalendar.set(Calendar.MILLISECOND, 999);
        return String.valueOf(currentCalendar.getTimeInMillis());
    }

    /**
     * Requests one page of the active tab for the period from START_DATE to the end of today, with
     * page size 10 and the inherited mPageIndex as the page number. Only the first load of a tab
     * shows the progress dialog; later pages load silently.
     */
    private void LoadTransaction(boolean isShowProgress) {
        if (isShowProgress) {
            commonShowProgressDialog();
        }
        VisipayController.getTransactionsHistoryWholeCard(String.valueOf(Constant.uid),
                START_DATE,
                getCurrentDate(),
                this.mPageIndex,
                10,
                mTransactionStatus,
                System.currentTimeMillis(),
                TAG);
    }

    @Subscribe
    public void responseTransactionHistoryWholeCard(final GetTransactionHistoryWholeCardEvent event) {
        if (!checkFilterName(event))
            return;
        // Replies for a tab other than the active one are ignored. A slow answer for a previously
        // selected tab therefore cannot fill the list after the user has switched tabs.
        if (mTransactionStatus.equalsIgnoreCase(event.getStatusTransaction())) {

            // The subscriber may run on the thread that posted the event, so all view and adapter
            // changes are posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event.getStatus()) {
                        if (event.getTransactionArray().size() > 0) {
                            wholeCardAdapter.setTransactionStatus(mTransactionStatus);
                            wholeCardAdapter.setData(event.getTransactionArray());
                            isShowNoResult(false, mTransactionStatus);
                            // Re-arms paging only when the page was full. If mCurrentPageSize is
                            // 10, a reply of 10 rows allows another request, while 7 rows leaves
                            // isLoadingMore false and scrolling stops loading.
                            if (event.getTransactionArray().size() >= mCurrentPageSize) {
                                isLoadingMore = true;
                            }
                        }
                    } else {
                        // A null array counts as a request failure and shows the server message. A
                        // non-null array on failure counts as no data, and the empty-tab text
                        // appears only when nothing is listed yet.
                        if (event.getTransactionArray() == null) {
                            showAlertDialogError(event.getErrorMessage());
                        } else {
                            if (mTransactionArray.size() == 0) {

                                isShowNoResult(true, mTransactionStatus);
                            }
                        }
                    }
                    // Reached on every branch, so the dialog opened by LoadTransaction(true) is
                    // closed after failures too.
                    commonDismissProgressDialog();
                }
            });
        }

    }

    /**
     * Binds the views, wires the three tabs to onClick, then loads the first page. The tab text
     * views must be found before changeColorByFilter and setFont style them. The adapter must
     * exist before resetParams clears it.
     */
    private void initUi() {

        tvTabCompleted = ((TextView) parent.findViewById(R.id.tv_tab_completed_transactions));
        tvTabCompleted.setOnClickListener(this);
        tvTabPending = ((TextView) parent.findViewById(R.id.tv_tab_pending_transactions));
        tvTabPending.setOnClickListener(this);
        tvTabRejected = ((TextView) parent.findViewById(R.id.tv_tab_rejected_transactions));
        tvTabRejected.setOnClickListener(this);
        tvNoTransaction = ((TextView) parent.findViewById(R.id.tv_no_transaction));
        mLvTransaction = (ListView) parent.findViewById(R.id.lv_transaction_history);
        wholeCardAdapter = new TransactionHistoryWholeCardAdapter(mContext, mTransactionArray, mTransactionStatus, this);
        mLvTransaction.setAdapter(wholeCardAdapter);
        mLvTransaction.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads more only when the list comes to rest with the last row visible and
                    // the previous page was full. Clearing isLoadingMore first stops further idle
                    // events from firing a second request before the reply arrives.
                    if (mLvTransaction.getLastVisiblePosition() == mTransactionArray.size() - 1 && isLoadingMore) {
                        isLoadingMore = false;
                        mPageIndex++;
                        LoadTransaction(false);

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        // The initial tab state must agree with the current value of mTransactionStatus.
        changeColorByFilter(mTransactionStatus);

        setFont(mTransactionStatus);

        resetParams();
        LoadTransaction(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view is built, so the reply to the first load started in initUi
        // can be received.
        EventBus.getInstance().register(this);

    }

    /**
     * Hides all three underline views and greys all tab texts, then highlights the tab matching
     * the filter. An unknown filter leaves every tab inactive.
     */
    private void changeColorByFilter(String statusFilter) {
        parent.findViewById(R.id.view_tab_completed_transaction).setVisibility(View.GONE);
        parent.findViewById(R.id.view_tab_pending_transaction).setVisibility(View.GONE);
        parent.findViewById(R.id.view_tab_rejected_transaction).setVisibility(View.GONE);
        tvTabCompleted.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));
        tvTabPending.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));
        tvTabRejected.setTextColor(getResources().getColor(R.color.color_tab_transaction_not_active));
        if ("settled".equalsIgnoreCase(statusFilter)) {
            tvTabCompleted.setTextColor(getResources().getColor(R.color.color_bg_trans_tab_end));
            parent.findViewById(R.id.view_tab_completed_transaction).setVisibility(View.VISIBLE);
        } else if ("pending".equalsIgnoreCase(statusFilter)) {
            tvTabPending.setTextColor(getResources().getColor(R.color.color_bg_trans_tab_end));
            parent.findViewById(R.id.view_tab_pending_transaction).setVisibility(View.VISIBLE);
        } else if ("cancelled".equalsIgnoreCase(statusFilter)) {
            tvTabRejected.setTextColor(getResources().getColor(R.color.color_bg_trans_tab_end));
            parent.findViewById(R.id.view_tab_rejected_transaction).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mBroadcast);
        super.onDestroy();
    }

    /**
     * Runs the same sequence initUi uses: store the filter, restyle the tabs, reset paging, then
     * load page 1 with the progress dialog.
     */
    private void filterTransaction(String status_TransactionFilter) {
        mTransactionStatus = status_TransactionFilter;
        changeColorByFilter(status_TransactionFilter);
        setFont(status_TransactionFilter);
        resetParams();
        LoadTransaction(true);
    }

    /**
     * Empties the list and restarts at page 1. Loading more stays disabled until a reply shows a
     * full page.
     */
    private void resetParams() {
        wholeCardAdapter.clearData();
        this.mPageIndex = 1;
        isLoadingMore = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_completed_transactions:
                filterTransaction("settled");
                break;
            case R.id.tv_tab_pending_transactions:
                filterTransaction("pending");
                break;
            case R.id.tv_tab_rejected_transactions:
                filterTransaction("cancelled");
                break;
        }
    }

    /**
     * The message depends on the tab. An unknown status shows the view with whatever text it last
     * had.
     */
    private void isShowNoResult(boolean show, String statusTransaction) {
        if (show) {
            parent.findViewById(R.id.tv_no_transaction).setVisibility(View.VISIBLE);
            if ("settled".equalsIgnoreCase(statusTransaction)) {
                tvNoTransaction.setText(getString(R.string.no_transaction_in_tab_completed));
            } else if ("pending".equalsIgnoreCase(statusTransaction)) {
                tvNoTransaction.setText(getString(R.string.no_transaction_in_tab_pending));

            } else if ("cancelled".equalsIgnoreCase(statusTransaction)) {
                tvNoTransaction.setText(getString(R.string.no_transaction_in_tab_rejected));
            }
        } else parent.findViewById(R.id.tv_no_transaction).setVisibility(View.GONE);
    }

    @Override
    public void onItemClickTransaction(String transactionID, WireItem wireItem, TransactionHistoryWholeCard transactionHistoryWholeCard) {
        // Items react to taps only in the pending tab. A Wire Transfer item needs a non-null
        // wireItem; if it is null, the call falls to the Bank Withdraw check, which does not
        // match, so nothing happens.
        if("pending".equals(mTransactionStatus)){
          if(wireItem != null && transactionHistoryWholeCard.getNameCategory().equalsIgnoreCase("Wire Transfer")){
                    Utils.goToCompleteWireTransfer(getActivity(),transactionID,wireItem);
          }
          else if(transactionHistoryWholeCard.getNameCategory().equalsIgnoreCase("Bank Withdraw")){
            Utils.openCompleteBankWithdraw(getActivity(),transactionHistoryWholeCard);
          }
        }
    }

    /**
     * Sets all three tabs to the regular face, then the active one to bold, matching
     * changeColorByFilter. The tab views must already be bound.
     */
    public void setFont(String status_TransactionFilter){
        Utils.overrideFont(tvTabCompleted, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvTabPending, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvTabRejected, "fonts/Poppins-Regular.ttf");
        if ("settled".equalsIgnoreCase(status_TransactionFilter)) {
            Utils.overrideFont(tvTabCompleted, "fonts/Poppins-Bold.ttf");
        } else if ("pending".equalsIgnoreCase(status_TransactionFilter)) {
           Utils.overrideFont(tvTabPending, "fonts/Poppins-Bold.ttf");
        } else if ("cancelled".equalsIgnoreCase(status_TransactionFilter)) {
            Utils.overrideFont(tvTabRejected, "fonts/Poppins-Bold.ttf");
        }
    }
}
