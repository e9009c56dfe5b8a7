/*
 * Builds and drives the side navigation menu: it inflates the menu layout, fills the header with
 * avatar, name, points, KYC state and unread badges, and turns taps into content swaps inside the
 * host or into new activities. Results reach the view by three paths. Background Runnables post
 * codes to mHandler, which processHandlerMessage handles. Bus @Subscribe methods filter events
 * with checkFilterName and apply them through runOnUiThread. Local broadcasts trigger fresh
 * requests. Menu items and badges are static fields, and counters and KYC status live in Constant,
 * so other code shares them. onCreate registers the bus and receivers, onCreateView binds the
 * views, and onDestroy unregisters.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.DashBoardChartAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.CircularTextView;
import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetKYCLimitInfoEvent;
import com.lantarex.events.GetNotificationEvent;
import com.lantarex.events.GetStatusKYCEvent;
import com.lantarex.events.GetStatusKYCInfoEvent;
import com.lantarex.events.NotiNumberUnreadEvent;
import com.lantarex.events.NotiPendingConnectionRequestsEvent;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemKYCDashBoard;
import com.lantarex.item.ItemKYCLimit;
import com.lantarex.item.UserPoints;
import com.lantarex.mvvm.view.activity.ForgotPINActivity;
import com.lantarex.mvvm.view.fragment.ConnectionRequestsFragment;
import com.lantarex.mvvm.view.fragment.InviteFragment;
import com.lantarex.mvvm.view.fragment.SettingFragment;
import com.lantarex.mvvm.view.fragment.TransactionHistoryFragment;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.requestutils.PointKardRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.AccountChangePassword;
import com.lantarex.tt.AuthenticationSettingActivity;
import com.lantarex.tt.Dev1;
import com.lantarex.tt.KYCDashBoard;
import com.lantarex.tt.KardEditInfoActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.NotificationsSettings;
import com.lantarex.tt.PolicyActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.SplashScreen;
import com.lantarex.tt.TransactionHistoryNewActivity;
import com.lantarex.tt.WalletUpdatePinActivity;
import com.lantarex.utility.CallbackKYCVerified;
import com.lantarex.utility.CallbackStartVerificationKYC;
import com.lantarex.utility.CallbackViewKYCStatusInfo;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class MainNavigationFragment extends HomeSlideFragmentSupporter {
    /**
     * Handler what codes matched in processHandlerMessage. MSG_HANDLE_EXCEPTION and
     * MSG_HIDE_PROGRESS, which are also posted below, are not matched here unless their values
     * coincide with one of these, so they are left to super.processHandlerMessage.
     */
    private static final int POST_DATA_POINT_SUCESS = 3;
    private final int LOAD_ACCOUNT_INFO = 1;
    private final int LOGOUT = 2;
    private final int MSG_SHOW_DIALOG = 5;
    private final int MSG_DISMISS_DIALOG = 6;
    private final int MSG_CHECK_SHOW_INVITE_MENU_FINISH = 4;
    /**
     * Request code that onActivityResult checks. Only a RESULT_OK coming back under this code
     * switches the home content to the wallet.
     */
    public static final int REQUEST_CODE_INVITE_PROMOTION = 16;
    public static final int FORRESULT_CONFIM_PINCODE = 69;
    public static final String SHOW_KASHKARD = "SHOW_KASHKARD";
    private final int LOGOUT_CHANGE_API_SERVER = 17;
    private final String size_image_qr_code = "300x300";
    /**
     * These menu items are static so the static resetActivityOption and other classes can reach
     * them without an instance. Each onCreateView reassigns them, so they refer to the most
     * recently inflated menu.
     */
    public static NavigationStateRelativeLayout btnHome;
    public static NavigationStateRelativeLayout btnWallet;
    public static NavigationStateRelativeLayout btnGiftCards;
    public static NavigationStateRelativeLayout btnMarketBrowse;
    public static NavigationStateRelativeLayout btnYourOrder;
    public static NavigationStateRelativeLayout btnYourTransaction;
    public static NavigationStateRelativeLayout btnConnectionRequest;
    public static NavigationStateRelativeLayout btnKollection;
    public static NavigationStateRelativeLayout btnKonnect;
    public static NavigationStateRelativeLayout btnNotificationList;
    public static RelativeLayout rlAbout;
    public static RelativeLayout rlInviteFriend;
    public static NavigationStateRelativeLayout btnMessages;
    public static NavigationStateRelativeLayout btnSettings;
    public static NavigationStateRelativeLayout btnEditProfile;
    public static RelativeLayout btnCause2Fund;
    public static NavigationStateRelativeLayout btnSetting;
    public static RelativeLayout btnLogout;
    public static NavigationStateRelativeLayout btnInvite;
    private View mParent;
    private ImageView userAvatar;
    private ProgressBar mProgressBarProfile;
    private TextView userProfileName;
    private TextView numPoint;
    private TextView unitPointSuffix;
    private TextView tvCause2Fund;
    private TextView mTvServerPro;
    private TextView mTvServerStaging;
    private TextView mTvServerDevelop;
    private LinearLayout mLLChangeServerName;

    /**
     * Container of the menu items that resetActivityOption walks. It stays null until the first
     * onCreateView, which is why resetActivityOption checks for null.
     */
    private static LinearLayout parentOfOption;
    /**
     * Static badge views. The offline message receiver writes to mCtvMessagesNumber directly, and
     * onCreateView seeds both badges from the Constant counters.
     */
    public static CircularTextView mCtvNotificationsNumber;
    public static CircularTextView mCtvMessagesNumber;
    private BroadcastReceiver offlineMessageReceiver;
    private BroadcastReceiver updatePointReceiver;
    private BroadcastReceiver mReceiverUpdateAvatar;
    private RecyclerView rcvDashBoard;
    private RelativeLayout rlDashBoard;
    /**
     * Width of the dashboard chart container, measured once on its first global layout. If KYC
     * limit data arrives before that layout, the adapter receives 0.
     */
    private int widthChart;
    private RelativeLayout btnChangeServer;
    /**
     * Count of offline-message broadcasts received by this instance. It starts at 0 and is
     * independent of Constant.numMessages.
     */
    private int numUnreadMessage;
    private BroadcastReceiver updateNotificationReceiver;
    private BroadcastReceiver updateKYCChartReceiver;
    private BroadcastReceiver mReceiverUpdateVerifyLv2;
    private TextView mTvLvCodeVerified;
    private TextView tvNotiNumberUnread;
    private TextView tvNotiPendingConnectionRequest;
    private DashBoardChartAdapter dashBoardChartAdapter;
    private TextView tvGetKYC;
    private LinearLayout llSubSettingMenu;
    private boolean isShowSetting;
    /**
     * Current KYC dashboard rows. getKYCLimitInfoResponse replaces the whole list, and the chart
     * tap listener reads this field when the tap happens, so it always sends the latest list.
     */
    private ArrayList<ItemKYCDashBoard> itemKYCDashBoards = new ArrayList<>();


    /**
     * Runs messages that background work posts to mHandler. After each case the message is also
     * passed on to super.processHandlerMessage, so the superclass sees every code, including those
     * handled here.
     */
    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case LOAD_ACCOUNT_INFO:
                commonDismissProgressDialog();
                break;
            // Reached after Utils.logout has finished on the background thread in logOutApp. It
            // restarts at SplashScreen with key_open_sign_in set, clearing the task, and then
            // finishes the current activity.
            case LOGOUT:
                commonDismissProgressDialog();
                Intent intent = new Intent(getActivity(), SplashScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_open_sign_in", true);
                startActivity(intent);
                getActivity().finish();
                break;
            // msg.obj is the raw points response, or null when getPoint found it empty or not a
            // JSON array. A null or malformed payload, or an empty array, ends in the catch and
            // leaves the previous points on screen. Only the first object of the array is read.
            case POST_DATA_POINT_SUCESS:
                try {
                    String result = (String) msg.obj;
                    JSONArray jsonArray = new JSONArray(result);
                    UserPoints userPoints = new UserPoints(jsonArray.getJSONObject(0));
                    // Formats with locale grouping. For example, 1235 shows as "1,235" in an
                    // English locale. The unformatted value is also cached in Constant.userPoint.
                    updatePoints(String.format("%1$,d", userPoints.getCurrentPoint()), userPoints.getCurrentPoint());
                    Constant.userPoint = userPoints.getCurrentPoint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MSG_CHECK_SHOW_INVITE_MENU_FINISH:
                if (msg != null) {
                    loadInviteMenu(msg.arg1);
                }
                break;
            case MSG_SHOW_DIALOG:
                commonShowProgressDialog();
                break;
            case MSG_DISMISS_DIALOG:
                commonDismissProgressDialog();
                break;
            // Posted after the new server name has been committed to preferences. Opens Dev1 with
            // CLEAR_TOP and finishes the host activity.
            case LOGOUT_CHANGE_API_SERVER:
                commonDismissProgressDialog();
                Intent intentPre = new Intent(getActivity(), Dev1.class);
                intentPre.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intentPre);
                getActivity().finish();
                break;
        }
        super.processHandlerMessage(msg);
    }

    public interface OnFragmentDoneLoadingListener {
        void OnFragmentDoneLoading();
    }


    /**
     * Chooses the suffix by the raw value, not the formatted text. Only values above 1 get the
     * plural suffix. For example, 2 shows the plural suffix, while 1, 0 and negative values all
     * show the singular one.
     */
    public void updatePoints(String numPoints, double userTotalPoint) {
        numPoint.setText(numPoints);
        if (userTotalPoint > 1) {
            unitPointSuffix.setText(getResources().getString(R.string.left_menu_point_num_score_suffix));
        } else {
            unitPointSuffix.setText(getResources().getString(R.string.left_menu_point_one_score_suffix));
        }
    }

    /**
     * Checks the menu item that belongs to the given tab
     *
     * @param tabName name of the tab
     */
    public void resetTabMenu(String tabName) {
        // Marks only the matching item as checked and never unchecks the others. Names must match
        // exactly, including "TabMesage", and an unknown name changes nothing.
        switch (tabName) {
            case "TabKonnectFragment":
                btnKonnect.setChecked(true);
                break;
            case "TabHomeFragment":
                btnHome.setChecked(true);
                break;
            case "NotificationFragment":
                btnNotificationList.setChecked(true);
                break;
            case "TabGiftCards":
                btnGiftCards.setChecked(true);
                break;
            case "TabStoreFragment":
                btnMarketBrowse.setChecked(true);
                break;
            case "TabMesage":
                btnMessages.setChecked(true);
                break;
            case "TabWalletFragment":
                btnWallet.setChecked(true);
                break;
            case "TabSettingFragment":
                btnSetting.setChecked(true);
                break;
        }
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment from saved state.
     */
    public MainNavigationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering lets the @Subscribe methods below receive bus events. The matching
        // unregister is in onDestroy.
        EventBus.getInstance().register(this);

        // The offline receiver exists only while this flag is set. Otherwise the field stays null
        // and onDestroy skips it. Each broadcast adds one to numUnreadMessage and shows that total
        // on the messages badge.
        if (MyApplication.instance.isReceiveOfflineForFirstTimeLogin) {
            // Register offline message receiver
            this.offlineMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    numUnreadMessage++;
                    mCtvMessagesNumber.setVisibility(View.VISIBLE);
                    mCtvMessagesNumber.setText(String.valueOf(numUnreadMessage));
                }
            };
            LocalBroadcastManager.getInstance(mContext).registerReceiver(offlineMessageReceiver, new IntentFilter("com.lantarex.tt.MyApplication.RECEIVE_OFFLINE_MESSAGE"));
        }

        // Broadcast to update point
        this.updatePointReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                getPoint();
                getKYCLimitInfo();
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(updatePointReceiver, new IntentFilter("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE"));

        // The LoadAccountInfo constructor shows the progress dialog on this thread before the task
        // is queued. The LOAD_ACCOUNT_INFO message dismisses it, and run sends that message even
        // when the network call failed.
        TaskExecuter.getInstance(mContext).execute(new LoadAccountInfo());

        //Verify LV2
        handleUpdateVerifyLv2();

        // Requests both unread counts now and registers for later refresh broadcasts.
        updateNotiNumberUnread();

        updateKYCChart();
    }

    @Override
    public void onDestroy() {
        // Receivers are removed before super.onDestroy. The null checks matter for the offline
        // receiver, which only exists when the flag was set in onCreate.
        if (offlineMessageReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(offlineMessageReceiver);
        }

        if (updateNotificationReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(updateNotificationReceiver);
        }

        if (updatePointReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(updatePointReceiver);
        }
        EventBus.getInstance().unregister(this);

        unregisterBroadcast(mReceiverUpdateVerifyLv2);
        unregisterBroadcast(mReceiverUpdateAvatar);
        super.onDestroy();
    }

    /**
     * Order matters on success. Constant.status must become APPROVED_VERIFIED before
     * getKYCLimitInfo, because that method only sends its request for that status. Any other
     * status copies the notification's KYC data into Constant.status. initUIByKYCStatus runs even
     * when the broadcast has no usable extra, so the labels are redrawn from the current status.
     */
    private void handleUpdateVerifyLv2() {
        mReceiverUpdateVerifyLv2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("extra_notification_data") && intent.getSerializableExtra("extra_notification_data") != null) {
                    ItemData itemData = (ItemData) intent.getSerializableExtra("extra_notification_data");
                    if ("Success".equalsIgnoreCase(itemData.getStatus())) {
                        Constant.status = "APPROVED_VERIFIED";
                        getKYCLimitInfo();
                    } else {
                        Constant.status = itemData.getDataKyc();
                    }
                }
                initUIByKYCStatus();
            }
        };
        registerBroadcast(mReceiverUpdateVerifyLv2, "update_ui_verify_lv2");
    }

    /**
     * Unchecks every listed menu item with no exception. The caller has to check the wanted item
     * afterwards.
     */
    public void resetUncheck() {
        btnNotificationList.setChecked(false);
        btnMarketBrowse.setChecked(false);
        btnYourOrder.setChecked(false);
        btnYourTransaction.setChecked(false);
        btnConnectionRequest.setChecked(false);
        btnInvite.setChecked(false);
        btnHome.setChecked(false);
        btnWallet.setChecked(false);
        btnKollection.setChecked(false);
        btnKonnect.setChecked(false);
        btnGiftCards.setChecked(false);
        btnMessages.setChecked(false);
        btnSetting.setChecked(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        // Inflated without attaching; the framework adds the returned view to the container.
        mParent = inflater.inflate(R.layout.home_main_navigation_setting, group, false);
        mTvLvCodeVerified = mParent.findViewById(R.id.home_navigation_level1_verify);
        mLLChangeServerName = mParent.findViewById(R.id.home_navigation_home_server_named);
        mTvServerPro = mParent.findViewById(R.id.tv_server_pro);
        mTvServerStaging = mParent.findViewById(R.id.tv_server_staging);
        mTvServerDevelop = mParent.findViewById(R.id.tv_server_develop);
        // Menu entries are looked up inside this container rather than in mParent.
        // resetActivityOption later walks the same container.
        parentOfOption = mParent.findViewById(R.id.home_navigation_option_parent);
        btnNotificationList = parentOfOption.findViewById(R.id.home_notification_list);
        btnHome = parentOfOption.findViewById(R.id.home_navigation_home_home);
        btnWallet = parentOfOption.findViewById(R.id.home_navigation_home_wallet);
        btnMessages = parentOfOption.findViewById(R.id.home_navigation_messages);
        btnSetting = parentOfOption.findViewById(R.id.home_navigation_setting);
        btnGiftCards = parentOfOption.findViewById(R.id.home_navigation_gift_cards);
        btnMarketBrowse = parentOfOption.findViewById(R.id.home_navigation_browse);
        btnYourOrder = parentOfOption.findViewById(R.id.home_navigation_your_order);
        btnYourTransaction = parentOfOption.findViewById(R.id.home_navigation_your_transaction);
        btnConnectionRequest = parentOfOption.findViewById(R.id.home_connection_request_list);
        // btnInvite and rlInviteFriend are bound to the same view id, so both fields refer to one
        // view.
        btnInvite = parentOfOption.findViewById(R.id.home_navigation_invite_friend);
        btnKollection = parentOfOption.findViewById(R.id.home_navigation_home_kollection);
        btnKonnect = parentOfOption.findViewById(R.id.home_navigation_home_connect);
        userAvatar = mParent.findViewById(R.id.home_navigation_profile_avatar);
        mProgressBarProfile = mParent.findViewById(R.id.progress_bar_profile);
        userProfileName = mParent.findViewById(R.id.home_navigation_profile_name);
        numPoint = mParent.findViewById(R.id.home_navigation_point_number);
        unitPointSuffix = mParent.findViewById(R.id.home_navigation_point_suffix);
        mCtvNotificationsNumber = mParent.findViewById(R.id.ctv_notification_number);
        mCtvMessagesNumber = mParent.findViewById(R.id.ctv_messages_number);
        // Badges start from the shared Constant counters, so a recreated view shows the last known
        // counts before any new response arrives.
        mCtvNotificationsNumber.setText(String.valueOf(Constant.numNotification));
        mCtvMessagesNumber.setText(String.valueOf(Constant.numMessages));
        btnChangeServer = parentOfOption.findViewById(R.id.home_navigation_home_change_server);
        llSubSettingMenu = parentOfOption.findViewById(R.id.ll_settings);
        rlAbout = parentOfOption.findViewById(R.id.home_navigation_about);
        rlInviteFriend = parentOfOption.findViewById(R.id.home_navigation_invite_friend);
        btnCause2Fund = parentOfOption.findViewById(R.id.home_navigation_cause2fund);
        btnLogout = parentOfOption.findViewById(R.id.home_navigation_logout);
        // The change-server entry is hidden when the view is created. Its id is still handled in
        // onClickSettingOption.
        btnChangeServer.setVisibility(View.GONE);

        mCtvNotificationsNumber.setSolidColor(R.color.bg_number_left_menu);
        mCtvMessagesNumber.setSolidColor(R.color.bg_number_left_menu);
        rcvDashBoard = mParent.findViewById(R.id.rcv_dashboard);
        rlDashBoard = mParent.findViewById(R.id.rl_dashboard_chart);
        tvGetKYC = mParent.findViewById(R.id.tv_get_kyc);
        tvNotiNumberUnread = mParent.findViewById(R.id.tv_notification_number_unread);
        tvNotiPendingConnectionRequest = mParent.findViewById(R.id.tv_noti_pending_connection_request);
        tvCause2Fund = mParent.findViewById(R.id.tv_cause2_fund_left_menu);

        // Home is the item checked by default.
        btnHome.setChecked(true);
        // The adapter is created here and must exist before getKYCLimitInfoResponse calls
        // setWidthChart and setData on it. initUIByKYCStatus needs mParent, mTvLvCodeVerified and
        // tvGetKYC, all of which are bound above.
        setRecyclerViewChartEvent();
        initUIByBuildEnv();
        initUIByTenant();
        initUIByKYCStatus();

        // A count of 0 or less hides its badge.
        if (Constant.numNotification > 0) {
            mCtvNotificationsNumber.setVisibility(View.VISIBLE);
        } else {
            mCtvNotificationsNumber.setVisibility(View.GONE);
        }

        if (Constant.numMessages > 0) {
            mCtvMessagesNumber.setVisibility(View.VISIBLE);
        } else {
            mCtvMessagesNumber.setVisibility(View.GONE);
        }

        if (Constant.numNotificationUnread > 0) {
            tvNotiNumberUnread.setVisibility(View.VISIBLE);
        } else {
            tvNotiNumberUnread.setVisibility(View.GONE);
        }

        // The per-view font calls come after the tree-wide ones, so the semibold face is the last
        // one set on the name view.
        Utils.overrideFont(parentOfOption, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(mParent, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(numPoint, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(unitPointSuffix, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(userProfileName, "fonts/gilroy_semibold.ttf");

        // Initial loads. The avatar comes from Constant.defaultProfile, the points come from the
        // background fetch, and the KYC limits are fetched only when the status is approved.
        updateProfileImage();
        getPoint();
        getKYCLimitInfo();
        handleUpdateAvatar();

        showTermOfUseAndPrivacyPolicyView();

        showSupportPageLeftMenuView();

        return mParent;
    }
    /**
     * Marks the entry for the current API server in bold black. Any name other than the three
     * cases leaves all three entries as they are.
     */
    private void initUIByBuildEnv(){
        String serverName = LantarexProperties.API_SERVER_NAME;
        switch (serverName){
            case "Develop":
                Utils.overrideFont(mTvServerDevelop, "fonts/gilroy_bold.ttf");
                mTvServerDevelop.setTextColor(getResources().getColor(R.color.black));
                break;
            case "Staging":
                Utils.overrideFont(mTvServerStaging, "fonts/gilroy_bold.ttf");
                mTvServerStaging.setTextColor(getResources().getColor(R.color.black));
                break;
            case "Pro":
                Utils.overrideFont(mTvServerPro, "fonts/gilroy_bold.ttf");
                mTvServerPro.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * Replaces the cause-to-fund label only when Utils.isGreencomApp returns true.
     */
    private void initUIByTenant() {
        if (Utils.isGreencomApp()) {
            tvCause2Fund.setText(R.string.txt_green_project);
        }
    }

    /**
     * Sets up a horizontal chart list. Any ACTION_UP inside it closes the menu and opens
     * KYCDashBoard 400 ms later, including the end of a swipe. onInterceptTouchEvent returns
     * false, so the list still scrolls.
     */
    private void setRecyclerViewChartEvent() {
        dashBoardChartAdapter = new DashBoardChartAdapter(getActivity(), itemKYCDashBoards, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rcvDashBoard.setLayoutManager(linearLayoutManager);
        rcvDashBoard.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    final Handler handler = new Handler(getActivity().getMainLooper());
                    closeMenu();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getActivity(), KYCDashBoard.class);
                            // Passes the itemKYCDashBoards field as it stands when the delayed
                            // Runnable runs.
                            intent.putExtra("key_kyc_item", itemKYCDashBoards);
                            startActivity(intent);
                        }
                    }, 400);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                Log.e(TAG, "onTouch recycleView");
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        rcvDashBoard.setAdapter(dashBoardChartAdapter);
        // The listener removes itself on its first call, so widthChart is captured only once.
        // Below Jelly Bean, removeGlobalOnLayoutListener is used because
        // removeOnGlobalLayoutListener was added at that API level.
        rlDashBoard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rlDashBoard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rlDashBoard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                widthChart = rlDashBoard.getWidth();
            }
        });

    }

    /**
     * The status comparison ignores case, so "approved_verified" also passes. The result comes
     * back as a GetKYCLimitInfoEvent handled below.
     */
    private void getKYCLimitInfo() {
        if ("APPROVED_VERIFIED".equalsIgnoreCase(Constant.status)) {
            LantarexController.getKYCLimitInfo(TAG);
        }
    }

    /**
     * Ignores events that checkFilterName rejects. UI work goes through runOnUiThread because
     * views must be touched on the main thread; it runs at once if already there. A failed status
     * or a null limit leaves the chart as it was.
     */
    @Subscribe
    public void getKYCLimitInfoResponse(final GetKYCLimitInfoEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    if (event.getItemKYCLimit() != null) {
                        ItemKYCLimit itemKYCLimit = event.getItemKYCLimit();
                        rcvDashBoard.setVisibility(View.VISIBLE);
                        // The field is pointed at a new list, and the adapter receives that list.
                        // The width is handed over before the data.
                        itemKYCDashBoards = new ArrayList<>();
                        itemKYCDashBoards = Utils.updateListKYCInfo(mContext, itemKYCLimit);
                        dashBoardChartAdapter.setWidthChart(widthChart);
                        dashBoardChartAdapter.setData(itemKYCDashBoards);
                    }
                }
            }
        });
    }

    /**
     * Each update_avatar broadcast reloads the avatar from Constant.defaultProfile.
     */
    private void handleUpdateAvatar() {
        mReceiverUpdateAvatar = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateProfileImage();
            }
        };
        registerBroadcast(mReceiverUpdateAvatar, "update_avatar");
    }

    /**
     * Both legal entries are made visible unconditionally. Taps on them open the pages directly,
     * without closing the menu.
     */
    private void showTermOfUseAndPrivacyPolicyView() {
        mParent.findViewById(R.id.home_navigation_term_of_use).setVisibility(View.VISIBLE);

        mParent.findViewById(R.id.home_navigation_privacy_policy).setVisibility(View.VISIBLE);
    }

    private void showSupportPageLeftMenuView() {
        mParent.findViewById(R.id.home_navigation_support_page).setVisibility(View.VISIBLE);
    }

    /**
     * The spinner follows Constant.isLoadingProfile. The image is loaded only when a default
     * profile exists and the host activity is present and not finishing. Any exception is printed
     * and swallowed.
     */
    public void updateProfileImage() {
        try {
            mProgressBarProfile.setVisibility(Constant.isLoadingProfile ? View.VISIBLE : View.GONE);

            if (Constant.defaultProfile != null && getActivity() != null && !getActivity().isFinishing()) {
                // Load without cache
                GlideLoader.loadViewWithoutCache(getContext(), Constant.defaultProfile.getImageSmall(), userAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void loadNotificationNumber(GetNotificationEvent getNotificationEvent) {
        if (!checkFilterName(getNotificationEvent)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getNotificationEvent.getStatus() && getNotificationEvent.getNotification() > 0) {
                    mCtvNotificationsNumber.setVisibility(View.VISIBLE);
                    Constant.numNotification = getNotificationEvent.getNotification();
                    mCtvNotificationsNumber.setText(String.valueOf(Constant.numNotification));
                } else {
                    mCtvNotificationsNumber.setVisibility(View.GONE);
                }

            }
        });
    }

    @Subscribe
    public void updateNotifiNumberUnread(NotiNumberUnreadEvent notiNumberUnreadEvent) {
        if (!checkFilterName(notiNumberUnreadEvent)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (notiNumberUnreadEvent.getStatus()) {
                Constant.numNotificationUnread = notiNumberUnreadEvent.getNumber();
                tvNotiNumberUnread.setVisibility(View.VISIBLE);
                if (Constant.numNotificationUnread >= 99) {
                    tvNotiNumberUnread.setText("99+");
                } else if (Constant.numNotificationUnread > 0) {
                    tvNotiNumberUnread.setText(String.valueOf(Constant.numNotificationUnread));
                } else {
                    tvNotiNumberUnread.setVisibility(View.GONE);
                }
            } else {
                showAlertDialogError(notiNumberUnreadEvent.getErrorMessage());
            }

        });
    }

    /**
     * Sends both count requests right away, then listens for two actions. Each action repeats only
     * its own request, and the answers arrive as NotiNumberUnreadEvent and
     * NotiPendingConnectionRequestsEvent.
     */
    private void updateNotiNumberUnread() {
        LantarexController.getNotiNumberUnread(TAG);
        LantarexController.countNumberUnreadConnectionRequests(TAG);
        this.updateNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                if (intent != null) {
                    if ("update_pending_connection_request_unread".equals(intent.getAction())) {
                        LantarexController.countNumberUnreadConnectionRequests(TAG);
                    } else if ("update_notification_number_unread".equals(intent.getAction())) {
                        LantarexController.getNotiNumberUnread(TAG);
                    }
                }
            }
        };
        registerBroadcast(updateNotificationReceiver, new ArrayList<>(Arrays.asList("update_pending_connection_request_unread",
                "update_notification_number_unread")));
    }

    @Subscribe
    public void updateConnectionRequestsNumberUnread(NotiPendingConnectionRequestsEvent notiPendingConnectionRequestsEvent) {
        if (!checkFilterName(notiPendingConnectionRequestsEvent)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (notiPendingConnectionRequestsEvent.getStatus()) {
                Constant.numConnectionRequestPending = notiPendingConnectionRequestsEvent.getNumberUnread();
                tvNotiPendingConnectionRequest.setVisibility(View.VISIBLE);
                if (Constant.numConnectionRequestPending >= 99) {
                    tvNotiPendingConnectionRequest.setText("99+");
                } else if (Constant.numConnectionRequestPending > 0) {
                    tvNotiPendingConnectionRequest.setText(String.valueOf(Constant.numConnectionRequestPending));
                } else {
                    tvNotiPendingConnectionRequest.setVisibility(View.GONE);
                }
            } else {
                showAlertDialogError(notiPendingConnectionRequestsEvent.getErrorMessage());
            }

        });
    }

    /**
     * These run whatever click listener is attached to the given menu item, as if the user had
     * tapped it.
     */
    public void marketClick() {
        btnMarketBrowse.performClick();
    }

    public void connectionsClick() {
        btnKollection.performClick();
    }

    public void walletClick() {
        btnWallet.performClick();
    }

    public void giftCardsClick() {
        btnGiftCards.performClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on every start from Constant. String concatenation turns a null first or last
        // name into the text "null".
        userProfileName.setText(Constant.firstName + " " + Constant.lastName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * onPreExecute shows the dialog on the main thread, Utils.logout runs off the main thread, and
     * onPostExecute posts LOGOUT to mHandler, which navigates to the splash screen.
     */
    public void logOutApp() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                commonShowProgressDialog();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                Utils.logout();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                mHandler.sendEmptyMessage(LOGOUT);
            }
        }.execute();
    }

    /**
     * Asks for confirmation first; the negative button does nothing. On confirm, a background task
     * logs out and then commits api_server_name. commit is synchronous, so the value is stored
     * before LOGOUT_CHANGE_API_SERVER is posted and the activity restarts.
     */
    private void executeChangeServer(String message, final String value) {
        final SharedPreferences pref = MyApplication.instance.getRTUIPreference();
        Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.txt_change_api), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                commonShowProgressDialog();
                TaskExecuter.getInstance(mContext).execute(new Runnable() {
                    @Override
                    public void run() {
                        Utils.logout();
                        pref.edit().putString("api_server_name", value).commit();
                        mHandler.sendEmptyMessage(LOGOUT_CHANGE_API_SERVER);
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * View.isShown is true only when the view and all its ancestors are visible, so the server
     * list slides down whenever it or its parent is hidden.
     */
    public void onClickSettingOption (View view) {
        switch (view.getId()) {
            case R.id.home_navigation_home_change_server:
                if (mLLChangeServerName.isShown()) {
                    Utils.slide_up(mContext, mLLChangeServerName);
                    mLLChangeServerName.setVisibility(View.GONE);
                } else {
                    Utils.slide_down(mContext, mLLChangeServerName);
                    mLLChangeServerName.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_server_pro:
                // getString's format arguments put the server name into the message, and the same
                // name is the value written to preferences.
                executeChangeServer(String.format(getResources().getString(R.string.message_change_server, "Pro")), "Pro");
                break;
            case R.id.tv_server_staging:
                executeChangeServer(String.format(getResources().getString(R.string.message_change_server, "Staging")), "Staging");
                break;
            case R.id.tv_server_develop:
                executeChangeServer(String.format(getResources().getString(R.string.message_change_server, "Develop")), "Develop");
                break;
        }
    }

    /**
     * Unchecks a navigation item unless its id is the tapped one, so the tapped item keeps
     * whatever state it has.
     */
    private static void disableItem(View v, int viewID) {
        if (v instanceof NavigationStateRelativeLayout) {
            if (viewID != v.getId()) {
                ((NavigationStateRelativeLayout) v).setChecked(false);
            }
        }
    }

    /**
     * Looks only at the direct children of the layout, so items nested more deeply are not reset.
     */
    private static void loopItem(LinearLayout layout, int viewID) {
        int childcount = layout.getChildCount();

        for (int index = 0; index < childcount; index++) {
            View view = layout.getChildAt(index);
            if (view instanceof NavigationStateRelativeLayout) {
                disableItem(view, viewID);
            }
        }
    }

    /**
     * Walks the direct children of parentOfOption and one level inside each LinearLayout child.
     * For example, tapping Wallet unchecks every other NavigationStateRelativeLayout at those two
     * depths. Does nothing before the first onCreateView.
     */
    public static void resetActivityOption(int viewID) {
        if (parentOfOption != null) {
            int childcount = parentOfOption.getChildCount();

            for (int index = 0; index < childcount; index++) {
                View view = parentOfOption.getChildAt(index);
                if (view instanceof NavigationStateRelativeLayout) {
                    disableItem(view, viewID);
                } else if (view instanceof LinearLayout) {
                    loopItem((LinearLayout) view, viewID);
                }
            }
        }
    }

    /**
     * These helpers differ only in the fragment, the flag and the number they pass to
     * setHomeContent.
     */
    private void startMarket() {
        setHomeContent(new MarketPlaceFragment(), true, 2);
    }

    private void startGiftCards() {
        setHomeContent(new GiftCardsFragment(), false, 2);
    }

    private void startConnections() {
        setHomeContent(new KollectionFragmentNew(), false, 1);
    }

    private void startMessages() {
        setHomeContent(new MessagesListFragment(), false, 2);
    }

    private void openSetting() {
        setHomeContent(new SettingFragment(), false, 2);
    }

    /**
     * The menu is closed first, and verification opens 400 ms later through mHandler.
     */
    private void startVerifyLv2() {
        closeMenu();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.goToVerifyLevel2(mContext);
            }
        }, 400);
    }

    /**
     * Reads the one-shot extra switch_to_menu_orders from the host activity's intent. True selects
     * tab 2, and false or a missing extra selects tab 1. The extra is removed, so later openings
     * default to tab 1. With no activity or intent, the arguments stay empty.
     */
    private OrderListFragment createOrdersFragment() {
        Bundle arguments = new Bundle();
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            arguments.putInt("tab_selection_default", intent.getBooleanExtra("switch_to_menu_orders", false) ? 2 : 1);
            intent.removeExtra("switch_to_menu_orders");
        }
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(arguments);
        return orderListFragment;
    }

    /**
     * Most navigation cases follow one pattern. resetActivityOption unchecks the other items and
     * closeMenu runs. If the tapped item reports checked, the new content is posted 400 ms later
     * on a main-looper Handler. If it does not, the item is only marked checked and nothing loads
     * in this call.
     */
    public void onClickActivityOption (final View view) {
        final Handler handler = new Handler(getActivity().getMainLooper());

        switch (view.getId()) {
            case R.id.home_navigation_home_home:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnHome.isChecked()) {
                    // MainNewActivity.isDelay is shared with the host. While it is false, Home
                    // loads immediately and the flag is set, so every later Home tap waits 400 ms.
                    if (MainNewActivity.isDelay) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                setHomeContent(new HomeMainContent(), false, 0);
                            }
                        }, 400);
                    } else {
                        setHomeContent(new HomeMainContent(), false, 0);
                        MainNewActivity.isDelay = true;
                    }
                } else {
                    btnHome.setChecked(true);
                }
                break;
            case R.id.home_navigation_home_wallet:
                // The point type is reset to 0 before the wallet opens. When the item is not
                // checked, a WalletGiftFragment is set immediately unless one is already the home
                // fragment.
                MainNewActivity.pointType = 0;
                resetActivityOption(view.getId());
                closeMenu();
                if (btnWallet.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkUiPinCode();
                        }
                    }, 400);
                } else {
                    if (!(getHomeFragment() instanceof WalletGiftFragment)) {
                        setHomeContent(new WalletGiftFragment(), false, 1);
                    }
                    btnWallet.setChecked(true);
                }
                break;
            case R.id.home_navigation_gift_cards:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnGiftCards.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startGiftCards();
                        }
                    }, 400);
                } else {
                    btnGiftCards.setChecked(true);
                }
                break;
            case R.id.home_navigation_browse:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnMarketBrowse.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startMarket();
                        }
                    }, 400);
                } else {
                    btnMarketBrowse.setChecked(true);
                }
                break;
            case R.id.home_navigation_your_order:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnYourOrder.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            setHomeContent(createOrdersFragment(), false, 1);
                        }
                    }, 400);
                } else {
                    btnYourOrder.setChecked(true);
                }
                break;

            case R.id.home_navigation_your_transaction:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnYourTransaction.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            setHomeContent(new TransactionHistoryFragment(), false, 1);
                        }
                    }, 400);
                } else {
                    btnYourTransaction.setChecked(true);
                }
                break;

            case R.id.home_connection_request_list:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnConnectionRequest.isChecked()) {
                    handler.postDelayed(() -> setHomeContent(new ConnectionRequestsFragment(), false, 1), 400);
                } else {
                    btnConnectionRequest.setChecked(true);
                }
                break;
            case R.id.home_navigation_invite_friend:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnInvite.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            setHomeContent(new InviteFragment(), false, 1);
                        }
                    }, 400);
                } else {
                    btnInvite.setChecked(true);
                }
                break;
            case R.id.home_navigation_home_kollection:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnKollection.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startConnections();
                        }
                    }, 400);
                } else {
                    btnKollection.setChecked(true);
                }
                break;
            case R.id.home_navigation_home_connect:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnKonnect.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            setHomeContent(new SearchFragment(), false, 1);
                        }
                    }, 400);
                } else {
                    btnKonnect.setChecked(true);
                }
                break;

            case R.id.home_notification_list:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnNotificationList.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            setHomeContent(new NotificationListFragment(), false, 1);
                        }
                    }, 400);
                } else {
                    btnNotificationList.setChecked(true);
                }
                break;

            case R.id.home_navigation_messages:
                // The message badge and Constant.numMessages are cleared before navigating,
                // whether or not the item is checked.
                resetMessageNumber();
                resetActivityOption(view.getId());
                closeMenu();
                if (btnMessages.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startMessages();
                        }
                    }, 400);
                } else {
                    btnMessages.setChecked(true);
                }
                break;
            case R.id.home_navigation_setting:
                resetActivityOption(view.getId());
                closeMenu();
                if (btnSetting.isChecked()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Casts the host to MainNewActivity to hide its right logo and set the
                            // title to the settings string.
                            openSetting();
                            ((MainNewActivity) getActivity()).hideRightLogo();
                            ((MainNewActivity) getActivity()).setTitleMain(getString(R.string.setting));
                        }
                    }, 400);
                } else {
                    btnSetting.setChecked(true);
                }
                break;
            case R.id.home_navigation_logout:
                // The default address is cleared before the confirmation dialog, so it is gone
                // even if the user cancels. Logout only starts from the positive button.
                Constant.changedAddressDefault = "";
                Utils.showAlertDialog(getActivity(), getString(R.string.log_out_title), getString(R.string.log_out_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logOutApp();
                    }
                }, null);
                break;
            case R.id.home_navigation_about:
                // Shows the version type and version name, then on a new line the date label and
                // the build time.
                Utils.showAlertDialog(getActivity(), getResources().getString(R.string.home_setting_exp_about_setting), Utils.getVersionType() + MyApplication.getInstance().getVersionName() + "\n" + mContext.getResources().getString(R.string.txt_date_with_space) + Utils.getBuildTime(getActivity()));

                break;
            // The profile entry has no checked test and always swaps in MyKardNewFragment after
            // the delay.
            case R.id.rl_profile:
                resetActivityOption(view.getId());
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        setHomeContent(new MyKardNewFragment(), false, 0);
                    }
                }, 400);
                break;

            case R.id.home_navigation_cause2fund:
                Utils.openCause2FundInMenu(getActivity());
                break;
            case R.id.home_navigation_change_pin:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getActivity(), WalletUpdatePinActivity.class);
                        startActivity(intent);
                    }
                }, 400);
                break;
            case R.id.home_navigation_notification_setting:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getActivity(), NotificationsSettings.class);
                        startActivity(intent);
                    }
                }, 400);
                break;
            case R.id.home_navigation_change_password:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getActivity(), AccountChangePassword.class);
                        startActivity(intent);
                    }
                }, 400);
                break;
            case R.id.home_navigation_forgot_pin:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getActivity(), ForgotPINActivity.class);
                        startActivity(intent);
                    }
                }, 400);
                break;
            case R.id.home_navigation_edit_profile:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getActivity(), KardEditInfoActivity.class);
                        startActivity(intent);
                    }
                }, 400);
                break;
            case R.id.home_navigation_add_new_card:
                // If the wallet is already the home fragment, its add-card dialog is opened.
                // Otherwise Wallet is marked checked and a new WalletGiftFragment is set with
                // key_add_new_card true.
                if (getHomeFragment() instanceof WalletGiftFragment) {
                    closeMenu();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ((WalletGiftFragment) getHomeFragment()).showDialogAddCard();
                        }
                    }, 400);
                } else {

                    resetActivityOption(view.getId());
                    btnWallet.setChecked(true);

                    closeMenu();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Bundle args = new Bundle();
                            args.putBoolean("key_add_new_card", true);
                            WalletGiftFragment fragment = new WalletGiftFragment();
                            fragment.setArguments(args);
                            setHomeContent(fragment, false, 0);
                        }
                    }, 400);
                }
                break;
            case R.id.home_navigation_authentication:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getActivity(), AuthenticationSettingActivity.class);
                        startActivity(intent);
                    }
                }, 400);
                break;
            case R.id.home_navigation_term_condition:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Utils.goToNewActivity(getActivity(), PolicyActivity.class);
                    }
                }, 400);
                break;
            case R.id.home_navigation_term_of_use:
                // The number selects the page: 1 for terms of use and 2 for privacy policy,
                // matching the case labels.
                OpenActivityUtils.goToTermOrPolicyActivity(requireActivity(), 1);
                break;
            case R.id.home_navigation_privacy_policy:
                OpenActivityUtils.goToTermOrPolicyActivity(requireActivity(), 2);
                break;
            case R.id.home_navigation_support_page:
                OpenActivityUtils.openSupportPageActivity(requireActivity());
                break;
            // Casts the host to MainNewActivity and hands the top-up tap to it.
            case R.id.home_navigation_top_up:
                ((MainNewActivity) getActivity()).topUpClick();
                break;
            case R.id.home_navigation_transaction_history:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getContext(), TransactionHistoryNewActivity.class);
                        startActivity(intent);
                    }
                }, 400);
                break;
            // The progress dialog stays up while KYC status is requested. It is dismissed in
            // responseStatusKYC, in handleKYCStatusEvent's callbacks, or in responseStatusKYCInfo.
            case R.id.home_navigation_verify_level2:
                commonShowProgressDialog();
                LantarexController.getStatusKYC(Constant.uid, TAG);
                break;
            case R.id.home_navigation_update_wallet_pin:
                closeMenu();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(getContext(), WalletUpdatePinActivity.class);
                        startActivity(intent);
                    }
                }, 400);
                break;

        }
    }

    private void resetMessageNumber() {
        Constant.numMessages = 0;
        mCtvMessagesNumber.setVisibility(View.GONE);
    }

    /**
     * Only swaps in a new WalletGiftFragment; no PIN check happens here.
     */
    private void checkUiPinCode() {
        setHomeContent(new WalletGiftFragment(), false, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions must hold. The wallet is shown and the host's tab menu is synced to
        // "TabWalletFragment".
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_INVITE_PROMOTION) {
            setHomeContent(new WalletGiftFragment(), false, 0);
            ((MainNewActivity) getActivity()).changeTabMenuFragment("TabWalletFragment");
        }
    }

    public void loadInviteMenu(int showValue) {
    }

    public void setOnFragmentDoneLoadingListener(OnFragmentDoneLoadingListener onFragmentDoneLoadingListener) {
    }

    //Load your profile in separate thread
    private class LoadAccountInfo implements Runnable {
        /**
         * Runs on the thread that creates the task, which is the main thread in onCreate, so the
         * dialog appears before the work is queued.
         */
        public LoadAccountInfo() {
            commonShowProgressDialog();
        }

        @Override
        public void run() {
            ArrayList<ItemFullProperKard> properKardsList = new ArrayList<>();
            String profileName = "";
            try {
                // Fetches page 1 of the list. A network error posts MSG_HANDLE_EXCEPTION with the
                // exception, and the loop then runs over the empty list.
                String response = MyKardRequestUtils.getMyKardList(1, true);
                properKardsList = PeopleParseUtils.parseFullPropKardsList(response);
            } catch (VKNetworkException e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = MSG_HANDLE_EXCEPTION;
                message.obj = e;
                mHandler.sendMessage(message);
            }

            // The first card with getIsMyDefault() equal to 1 becomes
            // MyApplication.instance.myKardDefault. If there is none, that field is left as it was
            // and the name stays "".
            for (ItemFullProperKard its : properKardsList) {
                if (its.getIsMyDefault() == 1) {
                    profileName = its.getAnyAvailableName();
                    MyApplication.instance.myKardDefault = its;
                    break;
                }
            }
            //Notify all done
            Message message = new Message();
            // Sent even after a network error, so the LOAD_ACCOUNT_INFO case always dismisses the
            // dialog opened by the constructor.
            message.what = LOAD_ACCOUNT_INFO;
            message.obj = profileName;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Every click goes to both dispatchers, and each switch ignores ids it has no case for.
     */
    @Override
    public void onViewClick(View v) {
        onClickActivityOption(v);
        onClickSettingOption(v);
    }


    /**
     * Fetches point data in the background. A network error posts MSG_HANDLE_EXCEPTION and
     * continues with an empty response. MSG_HIDE_PROGRESS is then always sent, followed by
     * POST_DATA_POINT_SUCESS, whose obj is set only for a non-empty valid JSON array.
     */
    private void getPoint() {
        TaskExecuter.getInstance(mContext).execute(new Runnable() {
            @Override
            public void run() {
                String response = "";
                try {
                    response = PointKardRequestUtils.getPointKardLevel();
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = MSG_HANDLE_EXCEPTION;
                    message.obj = e;
                    mHandler.sendMessage(message);
                }
                mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
                Message message = mHandler.obtainMessage(POST_DATA_POINT_SUCESS);
                if (!response.isEmpty() && RequestUtils.isValidJsonArray(response)) {
                    message.obj = response;
                }
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Each broadcast with this action repeats the KYC limit request, which is sent only for
     * approved status.
     */
    private void updateKYCChart() {
        updateKYCChartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getKYCLimitInfo();
            }
        };
        registerBroadcast(updateKYCChartReceiver, "com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
    }

    /**
     * Approved status, compared ignoring case, hides the verify entry and shows the verified
     * label. Any other status sets the not-verified label and does not change the entry's
     * visibility. The button text always comes from Utils.getDescriptionForButtonGetKYC.
     */
    private void initUIByKYCStatus() {
        if ("APPROVED_VERIFIED".equalsIgnoreCase(Constant.status)) {
            mParent.findViewById(R.id.home_navigation_verify_level2).setVisibility(View.GONE);
            mTvLvCodeVerified.setText(R.string.kyc_verified);
        } else {
            mTvLvCodeVerified.setText(R.string.kyc_not_verified);
        }

        tvGetKYC.setText(Utils.getDescriptionForButtonGetKYC());
    }

    @Subscribe
    public void responseStatusKYC(final GetStatusKYCEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    handleKYCStatusEvent(event);
                } else {
                    commonDismissProgressDialog();
                    showAlertDialogDefault();
                }
            }
        });
    }

    /**
     * Utils.handleCommonCaseKYCStatus calls one of three callbacks. "Verified" only dismisses the
     * dialog. "Start verification" dismisses it and opens verification after the menu closes.
     * "View status" requests status info and leaves the dialog open until responseStatusKYCInfo
     * dismisses it.
     */
    private void handleKYCStatusEvent(GetStatusKYCEvent event) {
        Utils.handleCommonCaseKYCStatus(mContext, event, new CallbackKYCVerified() {
            @Override
            public void onKYCVerified() {
                commonDismissProgressDialog();
            }
        }, new CallbackStartVerificationKYC() {
            @Override
            public void onStartVerificationKYC() {
                commonDismissProgressDialog();
                startVerifyLv2();
            }
        }, new CallbackViewKYCStatusInfo() {
            @Override
            public void viewKYCStatus() {
                LantarexController.getKYCStatusInfo(TAG);
            }
        });
    }

    @Subscribe
    public void responseStatusKYCInfo(final GetStatusKYCInfoEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    Utils.handleKYCStatusInfoEvent(getActivity(), event, new CallbackStartVerificationKYC() {
                        @Override
                        public void onStartVerificationKYC() {
                            startVerifyLv2();
                        }
                    });
                } else {
                    showAlertDialogDefault();
                }
            }
        });
    }
}
