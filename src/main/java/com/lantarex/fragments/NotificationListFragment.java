/*
 * Shows the user's notifications in a list that loads in pages, marks and clears them, and opens
 * the screen that fits each notification. Requests go through LantarexController; answers arrive
 * later as Otto events on subscriber methods, which switch to the UI thread to update the adapter
 * and the progress dialog. Paging state (page index, page size, load-more flag, reset flag) and
 * the current filter are shared by the scroll listener, the filter callbacks, the broadcast
 * receivers and the response handlers. A single mark-as-read acts on idMarkAsRead, which callers
 * set before markNotification runs.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.NotificationListAdapter;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.events.ClearNotificationEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetStatusKYCInfoEvent;
import com.lantarex.events.KardUserInfoEvent;
import com.lantarex.events.MarkNotificationEvent;
import com.lantarex.events.NotificationEvent;
import com.lantarex.events.StoreInfoEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemKYCStatus;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.NotificationModel;
import com.lantarex.item.VSKard;
import com.lantarex.mvvm.view.dialog.NotificationBottomSheetDialog;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.KonnectSearchAllKard;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class NotificationListFragment extends HomeSlideFragmentSupporter implements
        FeedFilterMenuFragment.FilterActionHandler, NotificationListAdapter.NotificationItemListener,
        NotificationBottomSheetDialog.OnFilterListener, View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public static final String NOTI_LIST_TAG_ITEM = "Notification_tag_item";
    /**
     * Sent to the server as the notification category filter, and also shown by setFilterCurrent
     * as the no-filter state that hides the filter bar.
     */
    public static final String TYPE_ALL = "ALL";
    /**
     * Scope for markNotification and clearNotification meaning every notification in the current
     * category, while ACTION_TO_ONE targets the single id given.
     */
    public static final String ACTION_TO_ALL = "ALL";
    public static final String ACTION_TO_ONE = "ONE";
    /**
     * Extra key read by the MARK_AS_READ receiver for the id of the notification to mark.
     */
    public static final String ID_NOTIFICATION = "id_notification";
    public static final String MARK_AS_READ = "mark_as_read";
    /**
     * Category names stored in notificationTypeShow by the bottom-sheet filter and passed with
     * every list, mark-all and clear-all request.
     */
    public static final String TYPE_ORDER = "ORDER";
    public static final String TYPE_PAY_CARD = "PAY_CARD";
    public static final String TYPE_GIFT_CARD = "GIFT_CARD";
    public static final String TYPE_PROMOTION = "PROMOTION";
    public static final String TYPE_PROFILE = "PROFILE";
    /**
     * Only onActivityResult checks this request code; on an OK result it opens the default card
     * transactions screen.
     */
    private static final int REQUEST_OPEN_WALLET_DETAIL = 999;

    private static final int UPDATE_ORDER_STATUS = 50;

    /**
     * Matched against NotificationModel.getType(); for this type the transaction screen is opened
     * with the external id instead of the transaction id.
     */
    public static final int LOAD_OR_WITHDRAW = 60;
    /**
     * Request code passed when opening a person's detail from responseKardUserInfo.
     */
    public static final int REQUEST_CODE_TRADE = 4;

    /**
     * Notification type codes compared with NotificationModel.getType() in OnNotificationItemClick
     * to choose the screen to open.
     */
    public static final int MESSAGE = 0;
    public static final int REQUEST_TRADE_USER = 1;
    public static final int ACCEPT_TRADE_REQUEST = 2;
    public static final int REQUEST_TRADE_STORE = 3;
    public static final int ACCEPT_TRADE_STORE = 4;
    public static final int RECEIVE_MONEY = 5;
    public static final int RECEIVE_GIFT_CARD = 6;
    public static final int RECEIVE_COUPON = 7;
    public static final int RECEIVE_GIFT_CARD_PUNCH = 8;
    public static final int RECEIVE_GIFT_CARD_GREEN_STAMP = 9;

    public static final int KYC = 11;
    public static final int SEND_MONEY_BTC = 42;
    public static final int SEND_MONEY_ZVC = 43;
    public static final int KYC_PENDING_STATUS = 54;
    public static final int SCAN_KK_GK = 12;
    public static final int SCAN_PUNCH_CARD = 13;
    public static final int USING_POINT = 14;
    public static final int SEND_MONEY_ETH = 15;
    public static final int REFUND_AT_STORE = 16;
    public static final int WITHDRAW_AT_STORE = 17;

    /**
     * Initial entry of mCurrentTypeArray, which is sent unchanged with each list request until
     * onPostFilter replaces it.
     */
    public static final int FILTER_EVERYTHING = 0;
    /**
     * Page number requested next; counts up from 1 as the user scrolls to the end and goes back to
     * 1 on any reset.
     */
    private int mPageIndex = 1;
    /**
     * Items asked for per page; a response this size or larger is taken to mean more pages may
     * exist.
     */
    private int mCurrentPageSize = 50;
    /**
     * Set only when the last response filled a whole page; the scroll listener needs it true to
     * request the next page, and clears it first so one idle event cannot start two loads.
     */
    private boolean isLoadingMore = false;
    private ArrayList<Integer> mCurrentTypeArray = new ArrayList<Integer>(
            Arrays.asList(FILTER_EVERYTHING));   // Init everything
    private NotificationListAdapter mNotificationAdapter;
    private VerticalListView mNotificationList;
    private TextView mTvMessageNoData;
    private TextView mTvNotificationDate;
    private TextView mTvNotificationTimeStamp;
    private View mRLDateInfo;
    private BroadcastReceiver updateNotificationReceiver;
    private BroadcastReceiver maskAsReadReceive;
    /**
     * Chooses how responseKardUserInfo shows the fetched kard: true opens a profile or store
     * detail, false opens the kard list screen.
     */
    private boolean isOpenProfileUser = false;
    private boolean isCloseDialog = false;
    private final String REJECTED_TRANSACTION = "REJECTED";
    private final String APPROVED_TRANSACTION = "APPROVED";
    /**
     * When true, the next loadNotificationList clears the adapter and restarts from page 1; it
     * goes back to false once that request is sent.
     */
    private boolean isResetList = false;
    /**
     * Broadcast after a clear, or a mark-as-read coming from the adapter, so other screens refresh
     * the unread count.
     */
    private Intent updateNotificationUnreadIntent = new Intent(
            "update_notification_number_unread");
    /**
     * Notification passed in the fragment arguments; markNotification uses its id once and then
     * sets this to null.
     */
    private ItemData mDataClickNotify = null;

    private RelativeLayout rlFilterCurrent;
    private TextView mTvFilterBy;
    private TextView mTvShowAll;
    /**
     * Current category filter, TYPE_ALL until the user picks another in the bottom sheet.
     */
    private String notificationTypeShow;
    private NotificationModel mCurrentNotify;
    /**
     * Id to mark read on the next ACTION_TO_ONE call; -1 means no pending id, and then
     * markNotification sends no single-mark request.
     */
    private long idMarkAsRead = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers the subscriber methods with the Otto bus; onDestroy unregisters them.
        EventBus.getInstance().register(this);
        View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        Utils.overrideFont(view, "fonts/Poppins-Medium.ttf");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the toolbar before the views are found, so the option menu icon sends its clicks
        // to this fragment's onClick.
        initToolBar();

        ((MainNewActivity) getActivity())
                .setTitleMain(getResources().getString(R.string.notifications));
        mRLDateInfo = view.findViewById(R.id.notification_date_cover);
        mTvNotificationDate = (TextView) view.findViewById(R.id.notification_date);
        mTvNotificationTimeStamp = (TextView) view.findViewById(R.id.notification_timestamp);

        mNotificationList = (VerticalListView) view.findViewById(R.id.lv_notification);
        mTvMessageNoData = (TextView) view.findViewById(R.id.tv_message_no_data);
        rlFilterCurrent = view.findViewById(R.id.ln_filter_current);
        mTvFilterBy = view.findViewById(R.id.tv_filter_by);
        mTvShowAll = view.findViewById(R.id.tv_show_all);
        notificationTypeShow = TYPE_ALL;
        // Show-all clicks reach onClick, which drops the category filter and reloads from page 1.
        view.findViewById(R.id.tv_show_all).setOnClickListener(this);

        // The adapter must exist before initData loads the first page and before the receivers can
        // call resetNotificationParams, both of which use it.
        initListView();
        initRightMenu();

        initData();
        handleBroastCast();
    }

    /**
     * Runs once per created view: marks the notification the fragment was opened for, if any, and
     * then asks for the first page with the current type filter.
     */
    private void initData() {
        if (getArguments() != null) {
            mDataClickNotify = (ItemData) getArguments().getSerializable("extra_notification_data");
        }
        // With no argument id and idMarkAsRead still -1, markNotification sends no request here.
        markNotification(ACTION_TO_ONE);
        loadNotificationList(mPageIndex, mCurrentPageSize, mCurrentTypeArray);
    }

    /**
     * Shows the main option menu icon, sets this fragment as its listener and hides the back arrow
     * on the host MainNewActivity.
     */
    private void initToolBar() {

        ((MainNewActivity) getActivity()).showIcon(R.id.main_option_menu);
        ((MainNewActivity) getActivity()).addMenuOptionListener(this);
        ((MainNewActivity) getActivity()).showArrowBack(false);
    }

    /**
     * The right-side filter menu reports the chosen types back through onPostFilter.
     */
    private void initRightMenu() {
        FeedFilterMenuFragment mRightMenuFragment = new FeedFilterMenuFragment();
        setRightMenuContent(mRightMenuFragment);
        mRightMenuFragment.setFilterHandler(this);
    }

    /**
     * Clears the list and restores page 1 and the default page size of 50, which drops any larger
     * size set by onPostFilter.
     */
    private void resetNotificationParams() {
        mPageIndex = 1;
        mCurrentPageSize = 50;
        mNotificationAdapter.clearData();
    }

    /**
     * Registers two receivers: one reloads the list from page 1 when the notification count
     * changes, the other marks one notification read by the id in its extra.
     */
    private void handleBroastCast() {
        updateNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Resets paging before reloading so the new first page does not get appended after
                // the old items.
                resetNotificationParams();
                loadNotificationList(mPageIndex, mCurrentPageSize, mCurrentTypeArray);
            }
        };
        registerBroadcast(updateNotificationReceiver, "update_notification_number");

        maskAsReadReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra(ID_NOTIFICATION)) {
                    // The id is checked against -1 before it replaces idMarkAsRead, so a broadcast
                    // without a usable id leaves a pending id unchanged.
                    long idNoti = intent.getLongExtra(ID_NOTIFICATION, -1);
                    if (idNoti != -1) {
                        idMarkAsRead = intent.getLongExtra(ID_NOTIFICATION, -1);
                        markNotification(ACTION_TO_ONE);
                    }
                }
            }
        };
        registerBroadcast(maskAsReadReceive, MARK_AS_READ);
    }

    @Override
    public void onDestroyView() {
        // Both receivers are registered with each new view. Each receiver is unregistered only if
        // it was created.
        if (updateNotificationReceiver != null) {
            unregisterBroadcast(updateNotificationReceiver);
        }
        if (maskAsReadReceive != null) {
            unregisterBroadcast(maskAsReadReceive);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered here instead of in onDestroyView, so server responses are still received
        // while the fragment exists without a view.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Change list view listener for loading when scrolls
     */
    private void initListView() {
        // Built here so the adapter exists before any response handler or reset touches it.
        mNotificationAdapter = new NotificationListAdapter(getContext(), this);
        mNotificationList.setAdapter(mNotificationAdapter);
        mNotificationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // On every scroll state change the date bar shows the date of the first visible
                // row; the bounds check skips an empty list.
                int firstVisibleRow = view.getFirstVisiblePosition();
                if (firstVisibleRow < view.getCount()) {
                    NotificationModel item = (NotificationModel) view.getItemAtPosition(firstVisibleRow);
                    updateDateBar(item);

                }

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads the next page only when scrolling stops with the last row visible and
                    // the previous page was full. For example, with 50 items and page size 50,
                    // stopping at row 49 asks for page 2.
                    if (mNotificationList.getLastVisiblePosition() >= (mNotificationAdapter.getCount() - 1)

                            && isLoadingMore) {
                        isLoadingMore = false;
                        mPageIndex++;
                        loadNotificationList(mPageIndex, mCurrentPageSize, mCurrentTypeArray);
                    }
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
            }
        });
    }

    /**
     * Start to load notification data list
     */
    private void loadNotificationList(int pageIndex, int pageSize, ArrayList<Integer> typeArray) {

        // A reset forces page 1 even if the caller passed a higher page, so a filter change
        // replaces the list instead of appending to it.
        if (isResetList) {
            mNotificationAdapter.clearData();
            mPageIndex = 1;
            pageIndex = 1;
            isLoadingMore = false;
        }

        // The progress dialog is dismissed in responseNotificationList on success; the request
        // also carries the numeric type array and the category name.
        commonShowProgressDialog();
        LantarexController.getNotificationList(pageIndex, pageSize, typeArray, this.notificationTypeShow);
        isResetList = false;
    }

    // ===================================== EVENT REQUEST FROM SERVER
    // ========================================

    @Subscribe
    public void responseNotificationList(final NotificationEvent event) {
        // The load-more flag is set here on the event thread, before the UI update runs.
        if (event.getStatus()) {
            // A full page (size at least mCurrentPageSize) allows another page; a shorter one
            // leaves loading more off, so paging stops after a partial page.
            if (event.getNotificationList().size() >= mCurrentPageSize) {
                isLoadingMore = true;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override

                public void run() {
                    commonDismissProgressDialog();
                    if (event.getNotificationList().size() > 0) {
                        mTvMessageNoData.setVisibility(View.GONE);
                        // Passes idMarkAsRead along so the adapter can treat that id as read when
                        // it is in the new items.
                        mNotificationAdapter.addList(event.getNotificationList(), idMarkAsRead);

                        // The date bar is filled from the first item only when it is still empty;
                        // later it follows scrolling.
                        if (TextUtils.isEmpty(mTvNotificationDate.getText())) {
                            NotificationModel item = (NotificationModel) mNotificationAdapter.getItem(0);
                            updateDateBar(item);
                        }

                    } else {
                        // An empty page only shows the no-data message when nothing is already in
                        // the list, so an empty later page keeps the earlier items.
                        if (mNotificationAdapter.getCount() == 0) {
                            mTvMessageNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    // Opening the list clears the stored notification count and hides the badge in
                    // the navigation menu.
                    Constant.numNotification = 0;
                    MainNavigationFragment.mCtvNotificationsNumber.setVisibility(View.GONE);
                }
            });

        } else {
            showMessage(event.getErrorMessage());
        }
    }

    /**
     * Sets the date header to the today label when the item's local date equals the current local
     * date from compareTo, otherwise to the full month date, and always fills the time. Any
     * exception is printed and the bar keeps its old text.
     */
    private void updateDateBar(NotificationModel item) {
        try {

            String today = getString(R.string.literal_today);
            Date today_local = Utils.getCurrentDateLocal();
            String curentDate;
            Date dateItem = Utils.getDateLocal(item.getCreatedDate());

            if (dateItem.compareTo(today_local) != 0) {
                curentDate = Utils.getStringDateLocal(item.getCreatedDate(),
                        Constant.TIME_FORMAT_STR_FULLMONTH_DATE);
            } else {
                curentDate = today;
            }
            mTvNotificationDate.setText(curentDate);
            mTvNotificationTimeStamp.setText(Utils.getStringDateLocal(item.getCreatedDate(), Constant.TIME_SHORT_FORMAT_STR2));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPostFilter(FeedFilterMenuFragment.FeedFilterCondition condition) {
        // Replaces the numeric type filter with the one chosen in the right menu and reloads from
        // page 1.
        closeMenu();
        mCurrentTypeArray.clear();
        mCurrentTypeArray.addAll(condition.typeArray);
        // Keeps as many rows as are shown now: with 120 items loaded and page size 50, the reload
        // asks for page 1 with size 120.
        if(mNotificationAdapter.getCount() >mCurrentPageSize){
            mCurrentPageSize=mNotificationAdapter.getCount();
        }
        isResetList = true;
        loadNotificationList(mPageIndex, mCurrentPageSize, mCurrentTypeArray);

    }

    /**
     * Get user info by idProfile in notification item
     */
    private void goToKardOrStoreInfo(NotificationModel item) {
        // The matching response, responseKardUserInfo, dismisses this dialog and opens the screen.
        commonShowProgressDialog();
        LantarexController.getKardUserInfo(item.getIdProfileKard());
    }


    @Subscribe
    public void responseKardUserInfo(KardUserInfoEvent event) {
        if (event.getStatus()) {
            final ArrayList<VSKard> listKard = new ArrayList<VSKard>();
            final VSKard kard = event.getVsKard();
            listKard.add(kard);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing opens for a kard owned by the signed-in user; the dialog is still
                    // dismissed below.
                    if (kard.getFkUser() != Constant.uid) {
                        if (isOpenProfileUser) {
                            // A kard that is an ItemLocaleze with kard type 9 is treated as a
                            // store and fetched with goToStoreDetail; any other kard opens a
                            // person's detail.
                            if (kard instanceof ItemLocaleze && kard.getFkKardType() == 9) {
                                goToStoreDetail(kard.getFkKard());
                            } else {
                                Utils.goToPeopleDetail(getActivity(), kard, REQUEST_CODE_TRADE);
                            }

                        } else {
                            // Avatar taps open the search screen with a one-item list holding this
                            // kard.
                            Intent intent = new Intent(getContext(), KonnectSearchAllKard.class);
                            intent.putExtra("NewKollection_ext_list_type", 3);
                            intent.putParcelableArrayListExtra("KonnectKard_ext_list_item", listKard);
                            startActivity(intent);
                            commonDismissProgressDialog();
                        }

                    }
                    commonDismissProgressDialog();
                }
            });

        } else {
            showMessage(event.getErrorMessage());
        }
    }

    /**
     * Requests the store by merchant id, tagged with TAG; responseStoreInfo opens the store
     * screen.
     */
    private void goToStoreDetail(long idMerchant) {
        commonShowProgressDialog();
        LantarexController.getStoreInfo(idMerchant, TAG);
    }

    @Subscribe
    public void responseStoreInfo(final StoreInfoEvent event) {
        // Returns early when checkFilterName rejects the event; the store, mark, clear and KYC
        // requests in this class all pass TAG.
        if (!checkFilterName(event))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    Utils.goToStoreConnectDetail(getContext(), event.getItemMarketDetail());
                } else {
                    showMessage(event.getErrorMessage());
                }
            }
        });

    }

    @Subscribe
    public void responseMarkNotification(final MarkNotificationEvent event) {
        if (!checkFilterName(event))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A success updates only local rows: one id for ACTION_TO_ONE, all rows for
                // ACTION_TO_ALL, matched without regard to case.
                if (event.getStatus() && mNotificationAdapter != null) {
                    if (ACTION_TO_ONE.equalsIgnoreCase(event.getmMarkType())) {
                        mNotificationAdapter.markAsRead(event.getmIdNotification());
                    } else if (ACTION_TO_ALL.equalsIgnoreCase(event.getmMarkType())) {
                        mNotificationAdapter.markAllAsRead();
                    }
                } else {
                    // A failure, or a missing adapter, shows the error dialog; the progress dialog
                    // is dismissed in both cases.
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();

            }
        });


    }

    @Subscribe
    public void clearNotification(final ClearNotificationEvent event) {
        if (!checkFilterName(event))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (event.getStatus()) {

                    // On success removes one row or the whole list, tells other screens to refresh
                    // the unread count and shows the no-data message once the list is empty.
                    if (ACTION_TO_ONE.equalsIgnoreCase(event.getClearType())) {
                        mNotificationAdapter.clearNotification(event.getIdNotification());
                    } else if (ACTION_TO_ALL.equalsIgnoreCase(event.getClearType())) {
                        mNotificationAdapter.clearData();
                    }
                    sendBroadcast(updateNotificationUnreadIntent);
                    if (mNotificationAdapter.getCount() == 0) {
                        mTvMessageNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }

                commonDismissProgressDialog();

            }
        });

    }

    @Override
    public void OnNotificationItemClick(int viewId, NotificationModel item) {
        if (item.getIsRead() == 0) {
            commonShowProgressDialog();

            mCurrentNotify = item;
            isCloseDialog = true;
            idMarkAsRead = item.getId();
            markNotification(ACTION_TO_ONE);
        }

        switch (viewId) {
            // Avatar taps always fetch the profile kard and show it in the kard list screen,
            // whatever the notification type.
            case R.id.img_notification_avatar:
                isOpenProfileUser = false;
                isCloseDialog = false;
                goToKardOrStoreInfo(item);
                break;

            case R.id.ll_notification_content:
                switch (item.getType()) {
                    case KYC:
                        goToVerificationResult(item);
                        break;
                    // Trade requests open the other user's profile, or the store detail for a
                    // store kard.
                    case REQUEST_TRADE_USER:
                    case ACCEPT_TRADE_REQUEST:
                        isOpenProfileUser = true;
                        isCloseDialog = false;
                        goToKardOrStoreInfo(item);
                        break;
                    case REQUEST_TRADE_STORE:
                    case ACCEPT_TRADE_STORE:
                        isCloseDialog = false;
                        goToStoreDetail(item.getIdProfileKard());
                        break;
                    case RECEIVE_MONEY:
                    case SEND_MONEY_BTC:
                    case SEND_MONEY_ETH:
                    case SEND_MONEY_ZVC:
                    case REFUND_AT_STORE:
                    case WITHDRAW_AT_STORE:
                    case LOAD_OR_WITHDRAW:
                    // Type 53 opens the transaction screen in the same way as the money types
                    // above.
                    case 53:

                        commonDismissProgressDialog();
                        // LOAD_OR_WITHDRAW items are found by external id, the others by
                        // transaction id; a blank id opens nothing.
                        if(item.getType() ==LOAD_OR_WITHDRAW){
                            if(!TextUtils.isEmpty(item.getExternalId())){
                                OpenActivityUtils.openTransactionDetail(getContext(),item.getExternalId());
                            }
                        }else{
                            if(!TextUtils.isEmpty(item.getIdTransaction())){
                                OpenActivityUtils.openTransactionDetail(getContext(),item.getIdTransaction());
                            }
                        }
                        break;
                    case RECEIVE_GIFT_CARD:
                    case RECEIVE_GIFT_CARD_PUNCH:
                    case RECEIVE_GIFT_CARD_GREEN_STAMP:
                        Utils.goToSpecificMenu(getContext(), "gift_card_wallet");
                        commonDismissProgressDialog();
                        break;
                    case MESSAGE:
                    // Message and order-status notifications open the order by its order number.
                    case UPDATE_ORDER_STATUS:
                        Utils.goToOrderDetailActivity(getContext(), item.getOrderNumber());
                        commonDismissProgressDialog();
                        break;
                    case RECEIVE_COUPON:
                        Utils.goToSpecificMenu(getContext(), "coupon_wallet");
                        commonDismissProgressDialog();
                        break;
                    case USING_POINT:
                        Utils.goToSpecificMenu(getContext(), "point_wallet");
                        commonDismissProgressDialog();
                        break;
                    // This and type 55 do not dismiss the progress dialog here, and any unlisted
                    // type opens nothing.
                    case KYC_PENDING_STATUS:
                        OpenActivityUtils.openKYCNotificationDetailActivity(getContext(), item);
                        break;
                    case 55:
                        Utils.goToFrontKardActivity(getActivity(),item.getIdProfileKard());
                        break;
                    default:
                        break;
                }
                break;
        }
    }


    /**
     * Maps the KYC status text without regard to case: approved opens the result screen as
     * Success, pending or document error fetches the live KYC status, and any other status opens
     * the result with the server's reasons unless the user is already verified.
     */
    private void goToVerificationResult(NotificationModel data) {
        ItemData itemData = new ItemData();
        if ("APPROVED_VERIFIED".equalsIgnoreCase(data.getStatus())) {
            itemData.setStatus("Success");

        } else if ("PENDING_DOCUMENT_CHECK".equalsIgnoreCase(data.getStatus())
                || "PENDING".equalsIgnoreCase(data.getStatus())
                || "DOCUMENT_ERROR".equalsIgnoreCase(data.getStatus())) {
            // Pending statuses request the current KYC status instead. Its response opens the
            // resubmit screen or the status view.
            getKYCStatusInfo();
            return;
        } else {
            // An already verified user gets no result screen for an older rejection notice.
            if (Utils.isKYCVerified()) {
                return;
            }
            itemData.setReasons(data.getReasons());
        }
        Utils.goToVerifyLv2Result(mContext, itemData);

    }

    /**
     * Asks for the current KYC status tagged with TAG; responseStatusKYCInfo shows the result.
     */
    private void getKYCStatusInfo() {
        commonShowProgressDialog();
        LantarexController.getKYCStatusInfo(TAG);
    }

    @Subscribe
    public void responseStatusKYCInfo(GetStatusKYCInfoEvent event) {
        if (!checkFilterName(event))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // A resubmit model takes priority over the status list; with neither, or on a
                    // failed request, the default alert is shown.
                    if (event.getResubmitManualKYCModel() != null) {
                        OpenActivityUtils.openResubmitManualKYCActivity(requireContext(), event.getResubmitManualKYCModel());
                    } else if (event.getData() != null) {
                        goToViewKYCStatus((ArrayList<ItemKYCStatus>) event.getData());
                    } else {
                        showAlertDialogDefault();
                    }
                } else {
                    showAlertDialogDefault();
                }

            }
        });

    }

    private void goToViewKYCStatus(ArrayList<ItemKYCStatus> kycStatusList) {
        Utils.goToKYCStatusView(mContext, kycStatusList);
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result with REQUEST_OPEN_WALLET_DETAIL; other codes and results are
        // ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_OPEN_WALLET_DETAIL:
                    Utils.goToTransDefaultCard(getContext(), true);
                    break;
            }
        }

    }

    @Override
    public void OnMarkAsReadListener(NotificationModel item) {
        sendBroadcast(updateNotificationUnreadIntent);
        idMarkAsRead = item.getId();
        markNotification(ACTION_TO_ONE);
    }

    @Override
    public void OnClearNotificationListener(NotificationModel item) {
        sendBroadcast(updateNotificationUnreadIntent);
        clearNotification(ACTION_TO_ONE, item.getId());
    }

    /**
     * Always shows the progress dialog, which responseMarkNotification dismisses. A pending id
     * from the fragment arguments replaces idMarkAsRead once; a single mark needs an id other than
     * -1, while a mark-all uses the current category.
     */
    public void markNotification(String action) {
        commonShowProgressDialog();

        if (mDataClickNotify != null && mDataClickNotify.getIdNotify() != -1) {
            idMarkAsRead = mDataClickNotify.getIdNotify();
            mDataClickNotify = null;
        }
        if (ACTION_TO_ONE.equalsIgnoreCase(action) && idMarkAsRead != -1) {
            LantarexController.markANotification(idMarkAsRead,TAG);
        } else if (ACTION_TO_ALL.equalsIgnoreCase(action)) {
            LantarexController.markAllNotification(this.notificationTypeShow,TAG);
        }


    }

    /**
     * Clear-all sends the current category and ignores idNoti; clear-one sends only the id. The
     * result arrives in the ClearNotificationEvent handler.
     */
    public void clearNotification(String action, long idNoti) {
        commonShowProgressDialog();

        if (ACTION_TO_ALL.equalsIgnoreCase(action)) {
            LantarexController.clearAllNotification(this.notificationTypeShow,TAG);
        } else if (ACTION_TO_ONE.equalsIgnoreCase(action)) {
            LantarexController.clearNotification(idNoti,TAG);
        }

    }


    /**
     * Opens the category bottom sheet with the current category and this fragment as its listener.
     */
    public void showFilterDialog(FragmentManager fragmentManager) {
        NotificationBottomSheetDialog dialog = new NotificationBottomSheetDialog(this, this.notificationTypeShow);
        dialog.show(fragmentManager, dialog.getTag());
    }

    @Override
    public void onHanldeFilterListener(View v) {
        // Set before the switch, so even an unmatched view id reloads from page 1 with the
        // unchanged filter.
        isResetList=true;
        switch (v.getId()) {
            // Some filter ids come from the com.lantarex.greencom R class and one from this
            // module's R, as written.
            case com.lantarex.greencom.R.id.tv_filter_all:
                setFilterCurrent(TYPE_ALL, getString(R.string.clear_all_notifications));
                break;
            case R.id.tv_filter_order:
                setFilterCurrent(TYPE_ORDER, getString(R.string.txt_order));
                break;
            case com.lantarex.greencom.R.id.tv_filter_pay_card:
                setFilterCurrent(TYPE_PAY_CARD, getString(R.string.txt_pay_card));
                break;
            case com.lantarex.greencom.R.id.tv_filter_gift_card:
                setFilterCurrent(TYPE_GIFT_CARD, getString(R.string.gift_kard));
                break;
            case com.lantarex.greencom.R.id.tv_filter_profile:
                setFilterCurrent(TYPE_PROFILE, getString(R.string.label_profile));
                break;
            case com.lantarex.greencom.R.id.tv_filter_promotion:
                setFilterCurrent(TYPE_PROMOTION, getString(R.string.txt_promotion));
                break;


        }
        // The category change only reaches the server with this reload, which sends the new
        // notificationTypeShow.
        loadNotificationList(mPageIndex, mCurrentPageSize, mCurrentTypeArray);
    }

    /**
     * Stores the category used by later requests; TYPE_ALL hides the filter bar, any other name
     * shows it with the filter-by label.
     */
    public void setFilterCurrent(String filterName, String txtFilterName) {

        notificationTypeShow = filterName;
        if (TYPE_ALL.equalsIgnoreCase(filterName)) {
            rlFilterCurrent.setVisibility(View.GONE);
        } else {
            rlFilterCurrent.setVisibility(View.VISIBLE);
            mTvFilterBy.setText(getString(R.string.txt_filter_by) + " " + txtFilterName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached through the toolbar listener set in initToolBar; show-all resets the
            // category to all and reloads from page 1.
            case R.id.main_option_menu:
                onClickOptionMenu(v);
                break;
            case R.id.tv_show_all:
                isResetList=true;
                setFilterCurrent(TYPE_ALL, getString(R.string.clear_all_notifications));
                loadNotificationList(mPageIndex, mCurrentPageSize, mCurrentTypeArray);
                break;
        }
    }


    public void onClickOptionMenu(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_toolbar_notifications, popup.getMenu());
        // Mark-all is hidden while the stored unread count is zero.
        if (Constant.numNotificationUnread == 0) {
            popup.getMenu().findItem(R.id.menu_mark_all_as_read).setVisible(false);
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_mark_all_as_read:
                // Cleared so a stale single id cannot be marked together with the mark-all
                // request.
                idMarkAsRead = -1;
                markNotification(ACTION_TO_ALL);
                break;
            case R.id.menu_clear_all_notification:
                // Clear-all waits for the user to confirm; cancel only closes the dialog.
                Utils.showAlertDialog(mContext, "",
                        getString(R.string.confirm_clear_all_notification),
                        getString(R.string.txt_clear),
                        (dialog, which) -> {
                           clearNotification(ACTION_TO_ALL, -1);
                        }
                        , getString(R.string.cancel),
                        (dialog, which) -> dialog.dismiss());
                break;
            case R.id.menu_settings:
                Utils.goToSpecificMenu(getContext(), "key_setting");
                ((MainNewActivity) getActivity()).showIcon(-1);
                break;
            case R.id.menu_filter:
                showFilterDialog(getActivity().getSupportFragmentManager());
                break;
            default:
                break;
        }
        // Returning false reports the click as not consumed for every item.
        return false;
    }
}
