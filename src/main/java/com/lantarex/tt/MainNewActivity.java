/*
 * Runs the app's main sliding-menu screen. In onCreate it registers on the event bus and asks for
 * a template; the TemplateEvent reply picks a toolbar layout, then either routes a notification
 * carried by the launch intent or shows the home content. Notifications that arrive in the launch
 * intent or through onNewIntent are routed by push type to detail screens, menu screens, wallet
 * tabs or result screens, and the mark-as-read and KYC status requests are answered by @Subscribe
 * handlers. Menu switches asked for by intent extras, static flags or a deep link are held in
 * mMenu and applied at the end of onResume. Location comes from GPS and network listeners plus
 * Timer tasks that reread the last known fix and turn updates back on, and results are written
 * into static Constant fields and sent to the server.
 */
package com.lantarex.tt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetStatusKYCInfoEvent;
import com.lantarex.events.MarkNotificationEvent;
import com.lantarex.events.TemplateEvent;
import com.lantarex.fragments.HomeMainContent;
import com.lantarex.fragments.HomeMainFragment;
import com.lantarex.fragments.HomeTimeLineFragment;
import com.lantarex.fragments.KollectionFragmentNew;
import com.lantarex.fragments.MainNavigationFragment;
import com.lantarex.fragments.MarketPlaceFragment;
import com.lantarex.fragments.MessagesListFragment;
import com.lantarex.fragments.MyKardNewFragment;
import com.lantarex.fragments.NotificationListFragment;
import com.lantarex.fragments.SearchFragment;
import com.lantarex.fragments.WalletCouponFragment;
import com.lantarex.fragments.WalletGiftCardFragment;
import com.lantarex.fragments.WalletGiftFragment;
import com.lantarex.fragments.WalletPointFragment;
import com.lantarex.fragments.WalletPunchFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.AccountInfo;
import com.lantarex.item.ItemBackkardTimeLine;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.mvvm.repository.model.TransactionModel;
import com.lantarex.mvvm.view.fragment.SettingFragment;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.FeedRequestUtils;
import com.lantarex.requestutils.GeoCodeRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.system.Device;
import com.lantarex.system.LantarexSessionStore;
import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * The Google API client callbacks are implemented with empty bodies; the only Play services call
 * in this class is the availability check in servicesConnected.
 */
public class MainNewActivity extends MainMenuBaseActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Dialog ids for showDialog and onCreateDialog; DLG_CONFIRM_EXIT is shown when back is pressed
     * on the home content.
     */
    public final static int DLG_CONFIRM_EXIT = 1; // Exit application.
    public final static int DLG_ENABLE_GPS = 2; //  To enable GPS.
    /**
     * Static flags read in onResume. isGotoWallet is cleared there after use and isGotoOrders is
     * cleared by setGotoMenuOrders, but isGotoMainHome is not cleared in this class.
     */
    public static boolean isGotoMainHome, isGotoWallet, isGotoOrders;
    public static boolean isDelay = true;
    /**
     * Request code for the KYC check screen opened by onClickPay; a RESULT_OK for it in
     * onActivityResult opens the card detail screen.
     */
    private final int REQUEST_PAY = 9999;
    /**
     * One of the request codes that onActivityResult passes straight to a HomeMainFragment.
     */
    public static final int REQUEST_CODE_PICK_PHOTO_FROM_INSTAGRAM = 7;
    public static final int FORRESULT_CONFIM_PINCODE_POINT = 8;

    /**
     * Payload of the most recently routed notification; each call to processingNotification that
     * finds the extra overwrites it.
     */
    private ItemData pushGCM = null;
    public static final String PUSH_TYPE_FROM_NOTIFICATION = "push_type_from_notification";
    /**
     * Holds the most recently created instance, assigned in onCreate; getInstance returns null
     * before any onCreate has run.
     */
    private static MainNewActivity mainNewActivity;
    /**
     * Built once in onCreate and placed in the left menu; most callers null-check it before
     * delegating to it.
     */
    private MainNavigationFragment navigationMain;
    /**
     * Pending menu key, set by onNewIntent, setGotoMenuOrders or handleCatchDeepLink and consumed
     * and cleared by switchMenu at the end of onResume.
     */
    private String mMenu;

    public static MainNewActivity getInstance() {
        return mainNewActivity;
    }

    /**
     * Opens the feed item of a notification.
     */
    private void handleFeed(final Context context, final long idNews) {
        // The progress dialog is dismissed at the start of onPostExecute, whether or not an item
        // was found.
        commonShowProgressDialog();
        TaskExecuter.getInstance(context).execute(new TaskExecuter.TaskTemplate<Void, ItemBackkardTimeLine>() {
            @Override
            public ItemBackkardTimeLine doInBackground(Void... voids) {
                try {
                    // Only the first element of the returned array is used; if the array is empty
                    // or the request throws, null is returned and no detail screen is opened.
                    JSONArray data = FeedRequestUtils.getThoughtDetailJSONData(idNews);
                    if (data.length() > 0) {
                        return new ItemBackkardTimeLine(data.getJSONObject(0));
                    }
                } catch (Exception e) {
                    // Passes the failure to the base activity's processException rather than to
                    // any override in this class.
                    MainNewActivity.super.processException(e);
                }
                return null;
            }

            @Override
            public void onPostExecute(ItemBackkardTimeLine itemBackkardTimeLine) {
                commonDismissProgressDialog();
                if (itemBackkardTimeLine != null) {
                    ArrayList<ItemBackkardTimeLine> listTime = new ArrayList<>();
                    listTime.add(itemBackkardTimeLine);
                    Intent intent = new Intent(context, BackkardIdentityDetail.class);
                    intent.putExtra("backkardidentity_extra_list_time", listTime);
                    // Feed items always open with view type 0 and their news id; handleMedia
                    // passes the item's media type and media id instead.
                    intent.putExtra("backkardidentity_extra_type_of_current_view", 0);
                    intent.putExtra("backkardidentity_extra_id_timeline", itemBackkardTimeLine.getIdNews());
                    // If the post belongs to the signed-in user (its fkUser equals Constant.uid),
                    // the default kard is attached as the owner kard.
                    if (itemBackkardTimeLine.getFkUser() == Constant.uid) {
                        intent.putExtra("backkardidentity_extra_type_id_kard_owner", getMyKardDefault());
                    }
                    context.startActivity(intent);
                }
                // Runs even when no item was loaded, so a NotificationActivity that started the
                // routing is closed in both cases.
                finishActivity(context);
            }
        });
    }

    /**
     * Opens the media item of a notification.
     */
    private void handleMedia(final Context context, final long idNews) {
        commonShowProgressDialog();
        TaskExecuter.getInstance(context).execute(new TaskExecuter.TaskTemplate<Void, ItemBackkardTimeLine>() {
            @Override
            public ItemBackkardTimeLine doInBackground(Void... voids) {
                try {
                    JSONArray data = FeedRequestUtils.getMediaDetailJSONData(idNews);
                    if (data.length() > 0) {
                        return new ItemBackkardTimeLine(data.getJSONObject(0));
                    }
                } catch (Exception e) {
                    MainNewActivity.super.processException(e);
                }
                return null;
            }

            @Override
            public void onPostExecute(ItemBackkardTimeLine itemBackkardTimeLine) {
                commonDismissProgressDialog();
                if (itemBackkardTimeLine != null) {
                    ArrayList<ItemBackkardTimeLine> listTime = new ArrayList<>();
                    listTime.add(itemBackkardTimeLine);
                    Intent intent = new Intent(context, BackkardIdentityDetail.class);
                    intent.putExtra("backkardidentity_extra_list_time", listTime);
                    // Media items open with their own media type as the view type, where feed
                    // items use 0.
                    intent.putExtra("backkardidentity_extra_type_of_current_view", itemBackkardTimeLine.getMediaType());
                    if (itemBackkardTimeLine.getFkUser() == Constant.uid) {
                        intent.putExtra("backkardidentity_extra_type_id_kard_owner", getMyKardDefault());
                    }
                    intent.putExtra("backkardidentity_extra_id_timeline", itemBackkardTimeLine.getMediaId());
                    context.startActivity(intent);
                }

                finishActivity(context);
            }
        });
    }

    /**
     * Finishes {@code context} if it is a {@link NotificationActivity}.
     */
    private void finishActivity(Context context) {
        // Only a NotificationActivity is finished; when this activity itself is the context,
        // nothing is finished.
        if (context instanceof NotificationActivity) {
            ((NotificationActivity) context).finish();
        }
    }

    /**
     * Returns true only when the notification was sent to a menu or kard screen (push types 3, 4,
     * 30, 31, 55, 100 and any unlisted type); it returns false when the intent has no payload and
     * for every other route. setHomePage shows the home content only on false. For example, push
     * type 3 returns true and the message list replaces the home page, while type 1 returns false,
     * so home content is set under the feed detail that opens later.
     */
    public boolean processingNotification(Context context, Intent changedIntent) {

        if (changedIntent != null && changedIntent.hasExtra(PUSH_TYPE_FROM_NOTIFICATION)) {
            // The extra is read as a Serializable ItemData; a null value skips all routing and the
            // method returns false.
            pushGCM = (ItemData) changedIntent.getSerializableExtra(PUSH_TYPE_FROM_NOTIFICATION);

            if (pushGCM != null) {

                // The mark_as_read broadcast carries the notification id and is sent before any
                // routing, even when that id is -1.
                Intent intent = new Intent("mark_as_read");
                intent.putExtra("id_notification", pushGCM.getIdNotify());
                Utils.sendBroadcast(MainNewActivity.this, intent);
                // closeMenu is posted to mHandler, so it runs after the current work on that
                // handler rather than inside this call.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeMenu();
                    }
                });

                // An id of -1 skips the server mark request; otherwise a progress dialog is shown,
                // and it is dismissed when responseMarkNotification receives the reply tagged with
                // TAG.
                if (pushGCM.getIdNotify() != -1) {
                    commonShowProgressDialog();
                    LantarexController.markANotification(pushGCM.getIdNotify(), TAG);
                }

                // true only when the notification was forwarded to a menu or kard screen
                boolean openedMenu = false;
                // Any exception thrown while routing is printed, and the method then returns
                // openedMenu as it stood when the exception was thrown.
                try {
                    long idNews = pushGCM.getIdNews();
                    switch (pushGCM.getPushType()) {
                        // Types 1 and 2 load a feed item in the background; openedMenu stays false
                        // because the detail screen opens later in onPostExecute.
                        case 1:
                        case 2:
                            handleFeed(context, idNews);
                            break;
                        // Types 3, 4, 30, 31 and 100 hand a menu key to Utils.goToSpecificMenu;
                        // types 4 and 100 also pass the payload so the notification list can use
                        // it.
                        case 3:
                            openedMenu = true;
                            Utils.goToSpecificMenu(context, "message_list_menu");
                            finishActivity(context);
                            break;
                        case 4:
                        case 100:
                            openedMenu = true;
                            Utils.goToSpecificMenu(context, "notification_menu", pushGCM);
                            finishActivity(context);
                            break;
                        // Types 5 and 6 load a media item instead of a feed item and open it with
                        // its media type.
                        case 5:
                        case 6:
                            handleMedia(context, idNews);
                            break;
                        // These push types open nothing and only close a NotificationActivity
                        // context.
                        case 7:
                        case 9:
                        case 16:
                        case 17:
                        case 25:
                        case 54:
                        case 2593:
                            finishActivity(context);
                            break;
                        // Types 18, 29 and 33 open the same success screen and differ only in the
                        // last argument, 2, 1 and 3 respectively.
                        case 18:
                            Utils.goToSuccessCashCardGKActivity(context, pushGCM, 2);
                            finishActivity(context);
                            break;
                        case 24:
                            Utils.goToSuccessSpecialCardActivity(context, pushGCM, 1);
                            finishActivity(context);
                            break;
                        // Type 26 either requests the KYC status or opens the level 2 result
                        // screen, depending on the payload status; see handleNotificationKYC.
                        case 26:
                            handleNotificationKYC(context, pushGCM);
                            break;
                        case 29:
                            Utils.goToSuccessCashCardGKActivity(context, pushGCM, 1);
                            finishActivity(context);
                            break;
                        case 30:
                            openedMenu = true;
                            Utils.goToSpecificMenu(context, "gift_card_wallet");
                            finishActivity(context);
                            break;
                        case 31:
                            openedMenu = true;
                            Utils.goToSpecificMenu(context, "coupon_wallet");
                            finishActivity(context);
                            break;
                        // Type 32 opens the transaction history only when the payload type is
                        // exactly "topup-kk-by-cash"; any other type opens the in-store top-up
                        // success screen.
                        case 32:
                            if (pushGCM.getType().equals("topup-kk-by-cash")) {
                                Utils.goToTransactionHistory(context, pushGCM);
                            } else {
                                Utils.goToSuccessTopUpInStore(context, pushGCM);
                            }
                            finishActivity(context);
                            break;
                        case 33:
                            Utils.goToSuccessCashCardGKActivity(context, pushGCM, 3);
                            finishActivity(context);
                            break;
                        case 35:
                            Utils.goToExpireActivity("logged_out");
                            finishActivity(context);
                            break;
                        // Types 39, 40 and 41 start the scan result screen from this activity
                        // rather than from context; 39 passes no payload, and 40 and 41 pass a
                        // type key for withdraw or refund.
                        case 39:
                            Utils.goToScanQRCodeSuccessActivity(this, null);
                            finishActivity(context);
                            break;
                        case 40:
                            Utils.goToScanQRCodeSuccessActivity(this, pushGCM,
                                    "KEY_TYPE_WITHDRAW");
                            finishActivity(context);
                            break;
                        case 41:
                            Utils.goToScanQRCodeSuccessActivity(this, pushGCM,
                                    "KEY_TYPE_REFUND");
                            finishActivity(context);
                            break;
                        // Type 55 counts as a menu route: the kard screen opens three seconds
                        // later through goToKardFragment, so the home page is not shown
                        // underneath.
                        case 55:
                            openedMenu = true;
                            goToKardFragment(pushGCM.getFkKardRequest());
                            finishActivity(context);
                            break;
                        case 105:
                            Utils.goToOrderDetailActivity(this, pushGCM.getOrderNumber());
                            finishActivity(context);
                            break;
                        case 106:
                        case 107:
                            OpenActivityUtils.openTransactionDetail(this,
                                    new TransactionModel(pushGCM.getTransactionId()));
                            finishActivity(context);
                            break;
                        // Type 111 starts a KYC status request; the screen opens later from
                        // responseStatusKYCInfo.
                        case 111:
                            getKYCStatusInfo();
                            finishActivity(context);
                            break;
                        // Any push type not listed above falls back to the notification list with
                        // the payload and returns true.
                        default:
                            openedMenu = true;
                            Utils.goToSpecificMenu(context, "notification_menu", pushGCM);
                            finishActivity(context);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return openedMenu;
            }
        }
        return false;
    }

    private void handleNotificationKYC(Context context, ItemData pushGCM) {

        // The three pending or error statuses are compared ignoring case and lead to a fresh
        // status request; any other status, including null (equalsIgnoreCase(null) is false),
        // opens the level 2 result screen directly.
        if ("PENDING_DOCUMENT_CHECK".equalsIgnoreCase(pushGCM.getStatus())
                || "PENDING".equalsIgnoreCase(pushGCM.getStatus())
                || "DOCUMENT_ERROR".equalsIgnoreCase(pushGCM.getStatus())) {
            getKYCStatusInfo();
        } else {
            Utils.goToVerifyLv2Result(context, pushGCM);
        }
        finishActivity(context);
    }

    /**
     * Shows a progress dialog that only responseStatusKYCInfo dismisses, and tags the request with
     * TAG so that handler's checkFilterName test can match it.
     */
    private void getKYCStatusInfo() {
        commonShowProgressDialog();
        LantarexController.getKYCStatusInfo(TAG);
    }

    @Subscribe
    public void responseStatusKYCInfo(final GetStatusKYCInfoEvent event) {
        // Events that fail checkFilterName are ignored, which leaves any progress dialog for
        // another request alone.
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // Checked in order: a successful reply with a resubmit model opens the resubmit
                // screen, one with data opens the status view, and anything else (including a
                // failed status) shows the generic error alert.
                if (event.getStatus()) {
                    if (event.getResubmitManualKYCModel() != null) {
                        // Both screens are started from the application context with a new-task
                        // flag, not from this activity.
                        OpenActivityUtils.openResubmitManualKYCActivityWithNewTaskFlag(getApplicationContext(), event.getResubmitManualKYCModel());
                    } else if (event.getData() != null) {
                        Utils.goToKYCStatusViewWithNewTaskFlag(getApplicationContext(), (ArrayList) event.getData());
                    } else {
                        Utils.showAlert(getApplicationContext(), getResources().getString(R.string.title_error),
                                getResources().getString(R.string.error_message));
                    }
                } else {
                    Utils.showAlert(getApplicationContext(), getResources().getString(R.string.title_error),
                            getResources().getString(R.string.error_message));
                }
            }
        });
    }


    /**
     * The three click helpers forward to the navigation fragment and do nothing before onCreate
     * has built it.
     */
    public void marketClick() {
        if (navigationMain != null) {
            navigationMain.marketClick();
        }
    }

    public void connectionsClick() {
        if (navigationMain != null) {
            navigationMain.connectionsClick();
        }
    }

    public void walletClick() {
        if (navigationMain != null) {
            navigationMain.walletClick();
        }
    }


    public void topUpClick() {
        startActivity(new Intent(this, SelectCarrierActivity.class));
    }


    /**
     * Returns null if the banner view is not in the current layout or the lookup throws.
     */
    public ImageView getBannerView() {
        ImageView imgBanner = null;
        try {
            imgBanner = findViewById(R.id.img_banner_home_main);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgBanner;
    }


    /**
     * Chooses the toolbar layout for the template: A and E, and any name not listed, use the A
     * layout, while B, C and D each have their own. The stub is then inflated into the activity's
     * layout.
     */
    private void updateToolbar() {
        ViewStub stubToolbar = findViewById(com.lantarex.greencom.R.id.layout_stub);
        switch (mTemplateName) {
            case "A":
            case "E":
                stubToolbar.setLayoutResource(R.layout.include_toolbar_fragment_a);
                break;
            case "B":
                stubToolbar.setLayoutResource(R.layout.include_toolbar_fragment_b);
                break;
            case "C":
                stubToolbar.setLayoutResource(R.layout.include_toolbar_fragment_c);
                break;
            case "D":
                stubToolbar.setLayoutResource(R.layout.include_toolbar_fragment_d);
                break;
            default:
                stubToolbar.setLayoutResource(R.layout.include_toolbar_fragment_a);
                break;
        }
        stubToolbar.inflate();
    }

    /**
     * Set from each TemplateEvent and kept in static fields, so they stay readable after this
     * instance is gone.
     */
    public static int mIdZoneG;
    public static String mTemplateName;
    /**
     * Stores the template name and zone id even when the request failed, shows the error in that
     * case, and builds the home page either way.
     */
    @Subscribe
    public void responseTemplate(final TemplateEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTemplateName = event.getTemplateName();
                mIdZoneG = event.getIdZoneG();
                if (!event.getStatus()) {
                    showAlertDialog(event.getErrorMessage());
                }
                setHomePage();
            }
        });
    }

    /**
     * The toolbar is inflated before the home page is chosen. The launch intent is then checked
     * for a notification, and home content is added only when no menu or kard screen was opened
     * for it.
     */
    private void setHomePage() {
        updateToolbar();
        boolean isNotification = processingNotification(this, getIntent());
        if (!isNotification) {
            setHomeContent(new HomeMainContent(), false, 0);
        }
    }

    /**
     * The reply comes back as a TemplateEvent tagged with TAG and is handled by responseTemplate.
     */
    private void getTemplate() {
        LantarexController.getTemplate(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the template request, so this subscriber is already on the bus
        // when the reply is posted.
        EventBus.getInstance().register(this);
        getTemplate();
        // The static instance is set here; setTitleWalletDefault and outside callers reach the
        // activity through it.
        mainNewActivity = MainNewActivity.this;

        // On a new instance the field is null, so the navigation fragment is built from the launch
        // extras and placed as the left menu content.
        if (navigationMain == null) {
            navigationMain = new MainNavigationFragment();
            navigationMain.setArguments(getIntent().getExtras());
            navigationMain.setOnFragmentDoneLoadingListener(new MainNavigationFragment.OnFragmentDoneLoadingListener() {
                @Override
                public void OnFragmentDoneLoading() {
                }
            });
            setLeftMenuContent(navigationMain);
        }

        // Location start-up order: enableGPS registers the provider listeners,
        // SetTimeToGetLocation schedules a one-minute fallback read, and executeLocation reads the
        // last known fix in the background right away.
        loc_client_service_enable = servicesConnected();
        enableGPS();
        SetTimeToGetLocation();
        executeLocation();
        executeUpdateExchangeCurrency();
    }

    /**
     * The runnables are kept in fields and passed by reference, so onDestroy can cancel the same
     * objects.
     */
    private void executeLocation() {
        TaskExecuter.getInstance(getBaseContext()).execute(locationRunnable);
    }

    private void executeUpdateExchangeCurrency() {
        TaskExecuter.getInstance(getBaseContext()).execute(updateExchangeCurrencyRunnable);
    }

    /**
     * Field rather than a local so that onDestroy can cancel exactly this runnable.
     */
    Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            getLocation();
        }
    };

    Runnable updateExchangeCurrencyRunnable = new Runnable() {
        @Override
        public void run() {
            updateExchangeCurrency();
        }
    };

    /**
     * Applies the pending menu key once: each known key opens its screen or clicks a static
     * navigation button, an unknown key does nothing, and mMenu is cleared afterwards so the next
     * onResume does not repeat it.
     */
    private void switchMenu() {
        if (mMenu == null) return;
        switch (mMenu) {
            case "connections_menu":
                // These cases click the static buttons of MainNavigationFragment, which relies on
                // that fragment's views already existing.
                MainNavigationFragment.btnKollection.performClick();
                break;
            case "konnect_menu":
                goToKonnect();
                break;
            case "notification_menu":
                goToNotificationList();
                break;
            case "message_list_menu":
                goToMessageChatList();
                break;
            case "cash_card_wallet":
                goToCashCardWallet();
                break;
            case "gift_card_wallet":
                goToGiftCardWallet();
                break;
            case "coupon_wallet":
                goToCouponWallet();
                break;
            case "point_wallet":
                goToPointWallet();
                break;
            // TextUtils.isEmpty already returns true for null, so a null or empty kard request id
            // is rejected by the first test and nothing opens.
            case "kard_detail":
                if (!TextUtils.isEmpty(Constant.linkModel.getFkKardRequest())
                        && Constant.linkModel.getFkKardRequest() != null) {
                    goToKardFragment(Long.valueOf(Constant.linkModel.getFkKardRequest()));
                }
                break;
            case "order_menu":
                MainNavigationFragment.btnYourOrder.performClick();
                break;
            case "transactions_menu":
                MainNavigationFragment.btnYourTransaction.performClick();
                break;
            case "key_home":
                gotoMainHome();
                break;
            case "key_setting":
                gotoSetting();
                break;
            case "market_menu":
                goToMarket();
                break;
        }
        mMenu = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The extras are read before the base call. A missing key clears any earlier value, so a
        // stale menu or notification from a previous intent is not reused.
        if (intent.hasExtra("key_menu")) {
            mMenu = intent.getStringExtra("key_menu");
        } else {
            mMenu = null;
        }

        if (intent.hasExtra("extra_notification_data")) {
            // Kept until goToNotificationList passes it to the notification list fragment and
            // clears it.
            mDataClickNotify = (ItemData) intent.getSerializableExtra("extra_notification_data");
        } else {
            mDataClickNotify = null;
        }

        super.onNewIntent(intent);
        // a tapped notification reaches an open main screen here, as it reaches a new one in setHomePage
        processingNotification(this, intent);
    }

    @Override
    protected void onResume() {
        // In Android, onResume follows onNewIntent and onActivityResult, so the menu keys they set
        // are applied by the switchMenu call at the end of this method.
        super.onResume();

        if (isGotoWallet) {
            if (isLeftMenuShowing() || isRightMenuShowing()) {
                closeMenu();
            }
            // Opens the gift wallet with touch mode 1 and clears the flag so the next resume does
            // not open it again.
            setHomeContent(new WalletGiftFragment(), false, 1);
            changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
            isGotoWallet = false;
        }
        if (isGotoMainHome) {
            if (isLeftMenuShowing() || isRightMenuShowing()) {
                closeMenu();
            }

            // The home button is clicked only when a different fragment is showing, which avoids
            // rebuilding the home content.
            if (!(getHomeFragment() instanceof HomeMainContent)) {
                MainNavigationFragment.btnHome.performClick();
            }
        }
        if (isGotoOrders) {
            // Sets mMenu to order_menu, and switchMenu below then clicks the orders button in this
            // same resume.
            setGotoMenuOrders();
        }

        // Runs after the other menu requests, so a pending deep link replaces any menu key already
        // in mMenu.
        handleCatchDeepLink();


        switchMenu();
    }

    /**
     * Only the connection-request and user-detail screen names of Constant.linkModel queue the
     * kard detail screen; a null link or any other screen name leaves mMenu unchanged.
     */
    public void handleCatchDeepLink() {
        if (Constant.linkModel != null && ("connection-request".equals(Constant.linkModel.getScreenName())
                || "user-detail".equals(Constant.linkModel.getScreenName()))) {
            mMenu = "kard_detail";
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows or hides the soft keyboard by setting the window's soft input mode to always visible
     * or always hidden.
     */
    protected void showKeyboard(boolean isShow) {
        if (isShow) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The keyboard is hidden before the base onStop runs.
        hideKeyBoard();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus, removes both location listeners, cancels the Timer and cancels
        // the two background runnables, so no location work runs into a destroyed activity.
        EventBus.getInstance().unregister(this);
        stopSchedule();
        TaskExecuter.getInstance(this).cancel(locationRunnable);
        TaskExecuter.getInstance(this).cancel(updateExchangeCurrencyRunnable);
        super.onDestroy();
    }

    /**
     * Removes both listeners from the shared LocationManager and cancels the current Timer; purge
     * drops its cancelled tasks. DisableGPS then creates a new Timer, because a cancelled Timer
     * cannot schedule again.
     */
    private void stopSchedule() {
        if (Constant.mLocationManager != null) {
            Constant.mLocationManager.removeUpdates(mLocationGPSListener);
            Constant.mLocationManager.removeUpdates(mLocationNetworkListener);
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }

    }
    /**
     * Unchecks every navigation entry, then marks the one matching a CHANGE_TAB_ name.
     */
    public void changeTabMenuFragment(String name) {
        if (navigationMain != null) {
            navigationMain.resetUncheck();
            navigationMain.resetTabMenu(name);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from a background thread.
     */
    public void updatePoints(final String pointS, final double pointD) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navigationMain.updatePoints(pointS, pointD);
            }
        });
    }

    public void updateProfileImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navigationMain.updateProfileImage();
            }
        });
    }

    /**
     * Passes the new configuration on to the fragment currently in the home content.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getHomeFragment().onConfigurationChanged(newConfig);
    }

    // action of title bar

    public void onClickOpenFilter(View v) {
    }

    /**
     * Does nothing when not logged in. A null or non-empty email opens the gift wallet; only an
     * empty email opens the info editor with the SHOW_KASHKARD flag.
     */
    public void onClickOpenPoint(View v) {
        if (! Utils.isLogin) return;
        if (Constant.email != null) {
            if (!Constant.email.equals("")) {
                callWalletGiftFrag();
            } else {
                Intent intenEdit = new Intent(this, KardEditInfoActivity.class);
                intenEdit.putExtra("SHOW_KASHKARD", true);
                startActivity(intenEdit);
            }
        } else {
            callWalletGiftFrag();
        }
    }

    /**
     * Uses touch mode 0, where the wallet tabs and onResume use 1 for the same fragment.
     */
    private void callWalletGiftFrag() {
        setHomeContent(new WalletGiftFragment(), false, 0);
        changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
    }

    public void onClickOpenLeft(View v) {
        // Hides the keyboard owned by the collection fragment before the menu slides over it.
        if (getHomeFragment() instanceof KollectionFragmentNew) {
            ((KollectionFragmentNew) getHomeFragment()).hideKeyboardInput();
        }
        openLeftMenu();
    }

    public void onClickHome(View v) {
        if (navigationMain != null) {
            MainNavigationFragment.btnHome.performClick();
        }
    }

    public void onClickMessage(View v) {
        if (navigationMain != null) {
            MainNavigationFragment.btnMessages.performClick();
        }
    }

    public void onClickInvite(View v) {
        if (navigationMain != null) {
            MainNavigationFragment.rlInviteFriend.performClick();
        }
    }

    public void onClickMyCart(View v) {
        Utils.goToMyCart(this);
    }

    public void onClickPay(View v) {
        // Users without KYC verification go to the check screen with REQUEST_PAY, and
        // onActivityResult opens the card detail once it returns RESULT_OK.
        if (!Utils.isKYCVerified()) {
            Utils.openCheckKYCScreen(this, REQUEST_PAY);
        } else {
            Utils.goToCardDetail(this);
        }
    }

    public void onClickWallet(View v) {
        if (navigationMain != null) {
            MainNavigationFragment.btnWallet.performClick();
        }
    }

    public void onClickOpenRight(View v) {
        openRightMenu();
    }

//	 end title bar



    public void onClickMeBack(View v) {
        // Puts the main navigation fragment back as the left menu content.
        setLeftMenuContent(navigationMain);
    }

    public void onClickWalletTab(View v) {
        // Each tab first checks whether its fragment is already showing; if so it only re-checks
        // the tapped view (which must be a NavigationStateRelativeLayout) and returns, and
        // otherwise it replaces the content with touch mode 1 and marks the wallet tab.
        switch (v.getId()) {
            case R.id.wallet_gift_kard_menu: {
                if (getHomeFragment() instanceof WalletGiftFragment) {
                    ((NavigationStateRelativeLayout)v).setChecked(true);
                    return;
                }
                setHomeContent(new WalletGiftFragment(), false, 1);
                changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                break;
            }
            case R.id.wallet_gift_card_menu: {//gift card
                if (getHomeFragment() instanceof WalletGiftCardFragment) {
                    ((NavigationStateRelativeLayout)v).setChecked(true);
                    return;
                }
                setHomeContent(new WalletGiftCardFragment(), false, 1);
                changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                break;
            }
            case R.id.wallet_point_menu: {
                if (getHomeFragment() instanceof WalletPointFragment) {
                    ((NavigationStateRelativeLayout)v).setChecked(true);
                    return;
                }
                setHomeContent(new WalletPointFragment(), false, 1);
                changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                break;
            }
            case R.id.wallet_punch_menu: {
                if (getHomeFragment() instanceof WalletPunchFragment) {
                    ((NavigationStateRelativeLayout)v).setChecked(true);
                    return;
                }
                setHomeContent(new WalletPunchFragment(), false, 1);
                changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                break;
            }
            case R.id.wallet_coupon_menu: {
                if (getHomeFragment() instanceof WalletCouponFragment) {
                    ((NavigationStateRelativeLayout)v).setChecked(true);
                    return;
                }
                setHomeContent(new WalletCouponFragment(), false, 1);
                changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                break;
            }
        }
    }

    /**
     * Resets pointType to 0. With exactly one back-stack entry the activity finishes; with any
     * other count the base back handling runs.
     */
    private void executeBack() {
        pointType = 0;
        int backStack = getSupportFragmentManager().getBackStackEntryCount();
        if (backStack == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void onClickBackIcon(View v) {
        executeBack();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // DLG_ENABLE_GPS returns a dialog whose positive button opens the system location
        // settings. DLG_CONFIRM_EXIT is shown directly through Utils.showAlertDialog and null is
        // returned, so the activity keeps no managed dialog for that id and the alert is built
        // again on each showDialog call.
        switch (id) {
            case DLG_ENABLE_GPS:
                return new AlertDialog.Builder(this).setTitle(R.string.dlg_no_gps_title).setMessage(R.string.dlg_no_gps_msg).setPositiveButton(R.string.dlg_no_gps_enable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton(R.string.dlg_no_gps_not_now, null).create();
            case DLG_CONFIRM_EXIT: {
                // The exit message is a format string with the app name filled in.
                final String msg = String.format(getResources().getString(R.string.main_screen_dlg_exit_msg), getResources().getString(R.string.app_name));
                Utils.showAlertDialog(MainNewActivity.this, getResources().getString(R.string.main_screen_dlg_exit_title), msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming exit stops location updates and the Timer and resets the
                        // account info before finishing.
                        stopSchedule();
                        AccountInfo.reset();
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            }
            default:
                break;
        }

        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. An open menu is closed; on the home content the exit
        // dialog is shown; the collection fragment closes its popup first if one is showing; on
        // the point wallet with pointType 0 the home content returns, and with any other pointType
        // executeBack runs. Every other fragment goes back to the home content.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLeftMenuShowing() || isRightMenuShowing()) {
                closeMenu();
            } else if (!isLeftMenuShowing() && !isRightMenuShowing() && getHomeFragment() instanceof HomeMainContent) {
                showDialog(DLG_CONFIRM_EXIT);
            }

            else if (getHomeFragment() instanceof KollectionFragmentNew) {
                // The static popup flag of the collection fragment decides whether back closes the
                // popup or leaves the fragment.
                if (KollectionFragmentNew.isShowPopup) {
                    ((KollectionFragmentNew) getHomeFragment()).onClickHardKey();
                } else {
                    if (navigationMain != null) {
                        navigationMain.resetUncheck();
                    }
                    setHomeContent(new HomeMainContent(), false, 0);
                    changeTabMenuFragment(CHANGE_TAB_MENU_HOME);
                }
            } else if (getHomeFragment() instanceof WalletPointFragment) {
                if (pointType == 0) {
                    if (navigationMain != null) {
                        navigationMain.resetUncheck();
                    }
                    setHomeContent(new HomeMainContent(), false, 0);
                    changeTabMenuFragment(CHANGE_TAB_MENU_HOME);
                } else {
                    executeBack();
                }
            } else {
                if (navigationMain != null) {
                    navigationMain.resetUncheck();
                }
                setHomeContent(new HomeMainContent(), false, 0);
                changeTabMenuFragment(CHANGE_TAB_MENU_HOME);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a HomeMainFragment, request codes 1 to 7 and 1000 are passed to it whatever the
        // result code, and handling stops there. For example, code 4 from the photo screen started
        // in onRequestPermissionsResult reaches the fragment even if the user cancelled.
        final Fragment fragment = getHomeFragment();
        if (fragment != null && fragment instanceof HomeMainFragment) {
            if (requestCode == 2
                    || requestCode == 1
                    || requestCode == 3
                    || requestCode == 4
                    || requestCode == 5
                    || requestCode == 6
                    || requestCode == REQUEST_CODE_PICK_PHOTO_FROM_INSTAGRAM
                    || requestCode == 1000) {
                fragment.onActivityResult(requestCode, resultCode, data);

                return;
            }
        }


        // Past this point only RESULT_OK replies are handled.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 1 and 101 reach the home fragment here when it is not a HomeMainFragment,
                // because that case already returned above for code 1.
                case 1:
                case 101:
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 301:
                    // Code 301 switches to the orders menu only when the reply carries
                    // switch_to_menu_orders; the switch is applied by switchMenu in the onResume
                    // that follows.
                    if (data != null && data.hasExtra("switch_to_menu_orders")) {
                        setGotoMenuOrders();
                    }
                    break;
                case REQUEST_PAY:
                    Utils.goToCardDetail(this);
                    break;
                default:
            }
        }
    }

    /**
     * Clears the flag, marks the current intent with switch_to_menu_orders, hides the back arrow
     * and queues order_menu for switchMenu.
     */
    private void setGotoMenuOrders() {
        isGotoOrders = false;
        getIntent().putExtra("switch_to_menu_orders", true);
        showArrowBack(false);
        mMenu = "order_menu";
    }

    /**
     * Each goTo method below posts to the UI thread and does nothing when its fragment is already
     * the home content, so callers on any thread can use it without stacking duplicates.
     */
    public void goToKonnect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof SearchFragment)) {
                    setHomeContent(new SearchFragment(), false, 1);
                    changeTabMenuFragment(CHANGE_TAB_MENU_KONNECT);
                }
            }
        });
    }

    public void goToMarket() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof MarketPlaceFragment)) {
                    setHomeContent(new MarketPlaceFragment(), false, 1);
                    changeTabMenuFragment(CHANGE_TAB_MENU_STORE);
                }
            }
        });
    }

    public void gotoMainHome() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof HomeMainContent)) {
                    setHomeContent(new HomeMainContent(), false, 1);
                    changeTabMenuFragment(CHANGE_TAB_MENU_HOME);
                }
            }
        });
    }

    public void gotoSetting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof SettingFragment)) {
                    setHomeContent(new SettingFragment(), false, 1);
                    changeTabMenuFragment(CHANGE_TAB_SETTING);
                }
            }
        });
    }

    public void goToNotificationList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof NotificationListFragment)) {
                    Bundle bundle = new Bundle();
                    // The clicked notification from onNewIntent goes into the fragment's arguments
                    // and is cleared afterwards, so a later open of the list does not reuse it.
                    bundle.putSerializable("extra_notification_data", mDataClickNotify);
                    NotificationListFragment notificationListFragment = new NotificationListFragment();
                    notificationListFragment.setArguments(bundle);
                    // The notification list is the only screen here opened with the right menu
                    // enabled.
                    setHomeContent(notificationListFragment, true, 1);
                    changeTabMenuFragment(CHANGE_TAB_MENU_NOTIFICATION);
                    mDataClickNotify = null;
                }
            }
        });
    }

    /**
     * Static mode flag read by onKeyDown on the point wallet; goToPointWallet and executeBack
     * reset it to 0, and only 0 makes back return to the home content.
     */
    public static int pointType = 0;
    public void goToPointWallet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof WalletPointFragment)) {
                    pointType = 0;
                    setHomeContent(new WalletPointFragment(), false, 0);
                    changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                }
            }
        });
    }

    public void goToUserKard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other goTo methods, this one replaces the content even when the kard
                // fragment is already showing.
                setHomeContent(new MyKardNewFragment(), false, 0);
            }
        });
    }

    /**
     * Used for push type 55 and for the kard_detail deep link. The Handler is created inside the
     * UI-thread runnable, so the delayed task runs on the main looper three seconds later.
     */
    public void goToKardFragment(final long idFriendRequest) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utils.goToFrontKardActivity(MainNewActivity.this, idFriendRequest);
                            // Clearing the deep link after the kard screen opens stops
                            // handleCatchDeepLink from queueing it again on later resumes.
                            Constant.linkModel = null;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);

            }
        });
    }

    private void goToCashCardWallet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof WalletGiftFragment)) {
                    setHomeContent(new WalletGiftFragment(), false, 1);
                    changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                }
            }
        });
    }

    private void goToGiftCardWallet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof WalletGiftCardFragment)) {
                    setHomeContent(new WalletGiftCardFragment(), false, 1);
                    changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                }
            }
        });
    }

    private void goToCouponWallet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof WalletCouponFragment)) {
                    setHomeContent(new WalletCouponFragment(), false, 1);
                    changeTabMenuFragment(CHANGE_TAB_MENU_WALLET);
                }
            }
        });
    }

    private void goToMessageChatList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(getHomeFragment() instanceof MessagesListFragment)) {
                    setHomeContent(new MessagesListFragment(), false, 1);
                    changeTabMenuFragment(CHANGE_TAB_MESSAGE);
                }
            }
        });
    }

    /**
     * Clicked notification from the latest intent, passed to the notification list and then
     * cleared.
     */
    private ItemData mDataClickNotify = null;
    /**
     * Tab names passed to changeTabMenuFragment, which hands them to the navigation fragment's
     * resetTabMenu.
     */
    public static final String CHANGE_TAB_MENU_HOME = "TabHomeFragment";
    public static final String CHANGE_TAB_MENU_WALLET = "TabWalletFragment";
    public static final String CHANGE_TAB_MENU_KONNECT = "TabKonnectFragment";
    public static final String CHANGE_TAB_MENU_NOTIFICATION = "NotificationFragment";
    public static final String CHANGE_TAB_MESSAGE = "TabMesage";
    public static final String CHANGE_TAB_GIFT_CARDS = "TabGiftCards";
    public static final String CHANGE_TAB_SETTING = "TabSettingFragment";
    public static final String CHANGE_TAB_MENU_STORE = "TabStoreFragment";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    // location
    private boolean loc_client_service_enable = false;

    /**
     * On a fix, DisableGPS removes both listeners and schedules the next update request. The fix
     * is copied before it goes to the background task, so later changes to the object passed in do
     * not affect the processed location.
     */
    private LocationListener mLocationNetworkListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            DisableGPS();

            final Location l = new Location(location);
            TaskExecuter.getInstance(getApplicationContext()).execute(new Runnable() {
                @Override
                public void run() {
                    updateWithNewLocation(l);
                }
            });
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Same handling as the network listener: the first fix from either provider stops both.
     */
    private LocationListener mLocationGPSListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            DisableGPS();
            final Location l = new Location(location);
            TaskExecuter.getInstance(getApplicationContext()).execute(new Runnable() {
                @Override
                public void run() {
                    updateWithNewLocation(l);
                }
            });
        }

        @Override
        public void onProviderDisabled(String provider) {// not implemented
        }

        @Override
        public void onProviderEnabled(String provider) {// not implemented
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {// not implemented
        }
    };

    /**
     * currentLocation is the last processed fix. previousLocation is the value currentLocation had
     * at the previous DisableGPS call and is only used to measure the distance moved.
     */
    private Location currentLocation = null;
    private Location previousLocation = null;

    /**
     * Synchronized because listener tasks, the Timer thread and executeLocation can all call it at
     * the same time. A null fix sets zero coordinates and an unknown city; the server is sent "0"
     * only when no location has been processed yet, after which a (0,0) placeholder stops repeats.
     */
    private synchronized void updateWithNewLocation(Location location) {
        if (location == null) {
            Constant.latitude = "0";
            Constant.longitude = "0";
            Constant.currentCity = Constant.UNKNOWN_CITY;
            if (currentLocation == null) {
                currentLocation = new Location("");
                currentLocation.setLatitude(0);
                currentLocation.setLongitude(0);
                try {
                    RequestUtils.sendLocationToServer("0");
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // A fix with the same coordinates as the current one returns early, so there is no
        // geocoding and no server call.
        if (currentLocation != null && currentLocation.getLatitude() == location.getLatitude() && currentLocation.getLongitude() == location.getLongitude()) {
            return;
        }

        LantarexSessionStore.storageUserLocation(this, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));

        currentLocation = location;
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // Six decimals with Locale.US keep a decimal point in any device locale; for example, a
        // latitude of 10.1234567 becomes "10.123457".
        Constant.latitude = String.format(Locale.US, "%.6f", lat);
        Constant.longitude = String.format(Locale.US, "%.6f", lng);
        // The geocode lookup runs on the calling thread; if it returns null, the exception is
        // caught below and the city and country code keep their earlier values.
        Address address =
                 GeoCodeRequestUtils.getLocationInfoFromLatLon("" + Constant.latitude, "" + Constant.longitude);

        try {
            Constant.currentCity = address.getAdminArea();
            Constant.countryCode = address.getCountryCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            RequestUtils.sendLocationToServer("1");
        } catch (VKNetworkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's thread and reads the last known fix through getLocation.
     */
    class GetLastLocation extends TimerTask {

        @Override
        public void run() {
            getLocation();
        }
    }

    /**
     * Creates the shared LocationManager on first use. If isProviderEnabled throws, the exception
     * is ignored and the provider flag keeps its previous value. Updates are requested only when
     * both fine and coarse permission are granted, with zero time and distance limits; the
     * listeners remove themselves on the first fix through DisableGPS.
     */
    public void enableGPS() {
        // get provider
        if (Constant.mLocationManager == null) {
            Constant.mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        // exceptions will be thrown if provider is not permitted.
        try {
            Constant.gps_enabled = Constant.mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            Constant.network_enabled = Constant.mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)) == PackageManager.PERMISSION_GRANTED) {
            // request updates from the enabled providers
            if (Constant.gps_enabled) {
                Constant.mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationGPSListener);
            }
            if (Constant.network_enabled) {
                Constant.mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationNetworkListener);
            }
        }
    }

    private Timer mTimer;         // timer for scheduled location requests
    /**
     * Intervals in milliseconds: timeout 60,000 (one minute), timeNormal 300,000 (five minutes),
     * timeMax 600,000 (ten minutes), timeMin 120,000 (two minutes). The two distances are in
     * metres, the unit Location.distanceTo returns.
     */
    private int timeout = 1000 * 60;
    private int timeNormal = 1000 * 60 * 5;
    private int timeMax = 1000 * 60 * 10;
    private int timeMin = 1000 * 60 * 2;
    private float maxDistance = 100;
    private float minDistance = 50;


    /**
     * Cancels any Timer in use and schedules a single GetLastLocation after the one-minute timeout
     * on a new Timer.
     */
    public void SetTimeToGetLocation() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // read the last known location once the timeout has passed
        mTimer.schedule(new GetLastLocation(), timeout);
    }


    /**
     * Processes the last known fix first, then asks for location permission when either permission
     * is missing on API 23 and later. It runs off the UI thread (from executeLocation and the
     * Timer), so the prompt is posted to mHandler.
     */
    public void getLocation() {

        Location lastLocation = Utils.getLastLocation(this);

        updateWithNewLocation(lastLocation);

        if (((ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // When no rationale is due, the app's own explanation dialog is shown and its
                    // positive button makes the request; otherwise the request is made directly.
                    // The reply arrives in onRequestPermissionsResult with request code 1.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(MainNewActivity.this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                        Utils.showAlertDialog(MainNewActivity.this,
                                String.format(getString(R.string.location_permission_title), getString(R.string.app_name)),
                                String.format(getString(R.string.location_permission), getString(R.string.app_name)),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ActivityCompat.requestPermissions(MainNewActivity.this,
                                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                                                1);
                                        dialogInterface.dismiss();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                });

                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(MainNewActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                                1);
                    }
                }
            });
        }
    }


    /**
     * Stops location updates and schedules the next GPS request depending on the distance moved.
     */
    public void DisableGPS() {
        // Because this runs before the new fix is processed in the background, currentLocation
        // still holds the previous fix, so the distance is between the last two processed
        // locations. The first call schedules the next request after five minutes. Later calls
        // schedule it after two minutes when the move is over 100 m, after ten minutes under 50 m,
        // and after five minutes between 50 and 100 m; for example, 120 m gives two minutes and 30
        // m gives ten.
        stopSchedule();

        mTimer = new Timer();
        if (previousLocation == null) {
            mTimer.schedule(new RepeatOpenGPS(), timeNormal);
        } else {
            float distance = currentLocation.distanceTo(previousLocation);   //distance between two locations
            if (distance > maxDistance) {
                mTimer.schedule(new RepeatOpenGPS(), timeMin);
            }
            if (distance < minDistance) {
                mTimer.schedule(new RepeatOpenGPS(), timeMax);
            }
            if (distance < maxDistance && distance > minDistance) {
                mTimer.schedule(new RepeatOpenGPS(), timeNormal);
            }
        }
        previousLocation = currentLocation;
    }

    /**
     * The Timer fires on its own thread, so the work moves to the UI thread, where
     * requestLocationUpdates without a Looper argument needs a looper. It re-registers the
     * listeners and schedules a new one-minute fallback read.
     */
    class RepeatOpenGPS extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    enableGPS();
                    SetTimeToGetLocation();
                }
            });
        }
    }

    /**
     * Reads the default kard from MyApplication; handleFeed and handleMedia attach it when the
     * post belongs to the signed-in user.
     */
    public ItemFullProperKard getMyKardDefault() {
        return MyApplication.instance.myKardDefault;
    }

    @Override
    public void setHomeContent(Fragment fragment, boolean showRightMenu, int touchMode) {
        super.setHomeContent(fragment, showRightMenu, touchMode);
        // A HomeMainFragment gets a swipe margin of a quarter of the device width (270 px on a
        // 1080 px screen); every other fragment gets 15. The bold font is applied to the title
        // again after each content change.
        if (fragment instanceof HomeMainFragment) {
            getSlidingMenu().setTouchmodeMarginThreshold(Device.getDeviceWidth() / 4);
        } else {
            getSlidingMenu().setTouchmodeMarginThreshold(15);
        }
        Utils.overrideFont(findViewById(R.id.main_title), "fonts/Poppins-Bold.ttf");

    }

    /**
     * Records whether Google Play services reports SUCCESS; the result is stored in
     * loc_client_service_enable.
     */
    private boolean servicesConnected() {
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        return (resultCode == ConnectionResult.SUCCESS);
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }


    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Code 2 needs camera and write storage and opens the photo screen with request 4. Code 3
        // needs camera and read storage and opens the video screen with request 5. Both results
        // reach a HomeMainFragment through onActivityResult, and any denied permission does
        // nothing. Code 1 is the location request from getLocation.
        switch (requestCode) {
            case 2: {
                if (PermissionUtils.isPermissionGranted(permissions,
                        grantResults, Manifest.permission.CAMERA)
                        && PermissionUtils.isPermissionGranted(permissions,
                        grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startActivityForResult(new Intent(this, TakePhotoActivity24.class),
                            4);
                    HomeTimeLineFragment.isOpenTask = true;
                }
                break;
            }

            case 3: {
                if (PermissionUtils.isPermissionGranted(permissions,
                        grantResults, Manifest.permission.CAMERA)
                        && PermissionUtils.isPermissionGranted(permissions,
                        grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    startActivityForResult(new Intent(this, TakeVideoActivity27.class),
                            5);
                    HomeTimeLineFragment.isOpenTask = true;
                }
                break;
            }
            case 1:
                // Only fine location is checked here before updates are turned on again and the
                // last known fix is reread.
                if (PermissionUtils.isPermissionGranted(permissions,
                        grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    enableGPS();
                    executeLocation();

                }
                break;

        }
    }

    /**
     * Among the children of the top-right layout, only ImageView, Button and ConstraintLayout
     * children are changed: the one with the given id is shown and the rest are hidden, while
     * other view types keep their visibility.
     */
    public void showIcon(int id) {
        RelativeLayout rlRight = findViewById(R.id.rl_top_home_right);
        for (int i = 0; i < rlRight.getChildCount(); i++) {
            View child = rlRight.getChildAt(i);
            if (child instanceof ImageView || child instanceof Button
                    || child instanceof ConstraintLayout) {
                if (child.getId() == id) child.setVisibility(View.VISIBLE);
                else child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the filter icon between its active and inactive drawables.
     */
    public void activeFilter(Boolean active) {
        if (active) {
            ImageView ivFilter = findViewById(R.id.main_img_filter_trans);
            ivFilter.setImageDrawable(getDrawable(R.drawable.ic_filter_active));
        } else {
            ImageView ivFilter = findViewById(R.id.main_img_filter_trans);
            ivFilter.setImageDrawable(getDrawable(R.drawable.ic_filter_inactive));
        }
    }

    public void addFilterListener(View.OnClickListener listenerFilter) {
        findViewById(R.id.main_img_filter_trans).setOnClickListener(listenerFilter);
    }

    public void addMyCartListener(View.OnClickListener listenerMyCart) {
        findViewById(R.id.ll_your_cart).setOnClickListener(listenerMyCart);
    }

    /**
     * The title and the logo share the same place: setting a title hides the logo, and showLogo
     * reverses that.
     */
    public void setTitleMain(String text) {
        TextView title = findViewById(R.id.main_title);
        title.setText(text);
        findViewById(R.id.main_title).setVisibility(View.VISIBLE);
        findViewById(com.lantarex.greencom.R.id.main_logo).setVisibility(View.GONE);
    }

    public void showLogo() {
        findViewById(R.id.main_title).setVisibility(View.GONE);
        findViewById(com.lantarex.greencom.R.id.main_logo).setVisibility(View.VISIBLE);
    }

    public void hideRightLogo() {
        findViewById(R.id.main_img_wallet).setVisibility(View.GONE);
        findViewById(R.id.main_img_home).setVisibility(View.GONE);
    }

    public void hideLogoAndTitle() {
        findViewById(R.id.main_title).setVisibility(View.GONE);
        findViewById(com.lantarex.greencom.R.id.main_logo).setVisibility(View.GONE);
    }

    /**
     * Resets the toolbar to logo, home icon and the slide-menu button instead of the back arrow.
     */
    public void showDefaultToolbar() {
        showLogo();
        showIcon(R.id.main_img_home);
        showArrowBack(false);
    }

    /**
     * Goes through the static instance from getInstance rather than this; the Greencom build shows
     * the wallet title, and other builds show the default toolbar.
     */
    public void setTitleWalletDefault() {

        if (Utils.isGreencomApp()) {
            mainNewActivity.setTitleMain(getString(R.string.navi_title_wallet));
        } else {
            mainNewActivity.showDefaultToolbar();
        }
    }

    /**
     * The back arrow and the slide-menu button swap visibility, so only one of them is on screen
     * at a time.
     */
    public void showArrowBack(boolean isShow) {
        if (isShow) {
            findViewById(com.lantarex.greencom.R.id.main_back_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.main_home_menu_slide).setVisibility(View.GONE);
        } else {
            findViewById(com.lantarex.greencom.R.id.main_back_arrow).setVisibility(View.GONE);
            findViewById(R.id.main_home_menu_slide).setVisibility(View.VISIBLE);
        }
    }

    public void addMenuOptionListener(View.OnClickListener listener) {
        findViewById(R.id.main_option_menu).setOnClickListener(listener);
    }


    /**
     * Reply to the mark request made in processingNotification: a failure shows the error, and the
     * progress dialog is dismissed in either case.
     */
    @Subscribe
    public void responseMarkNotification(final MarkNotificationEvent event) {
        if (!checkFilterName(event)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!event.getStatus()) {
                    showAlertDialog(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    public void updateExchangeCurrency() {

    }
}
