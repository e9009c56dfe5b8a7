/*
 * Sets up the app's process-wide state when the process starts and keeps it for the rest of the
 * run: a static handle to itself and to a ChatManager, the configuration and session store, image,
 * task and cache singletons, a crash handler and the Mobile Ads SDK. onCreate must run before
 * anything calls getInstance(), getChatManager() or getConfig(). Logout clears that state in a
 * fixed order, and either keeps or also removes the stored session. Activity callbacks lock most
 * screens to portrait, and the base class's callbacks are forwarded for every activity except the
 * ads SDK's AdActivity.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.FragmentOnAttachListener;

import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.kount.api.analytics.AnalyticsApplication;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lantarex.background.ImageLoader;
import com.lantarex.background.TaskExecuter;
import com.lantarex.chat.ChatManager;
import com.lantarex.database.CacheDatabase;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.entities.User;
import com.lantarex.globals.Constant;
import com.lantarex.item.AccountInfo;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.LantarexSession;
import com.lantarex.mvvm.view.activity.FilterTransactionActivity;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.system.Device;
import com.lantarex.system.LantarexConfig;
import com.lantarex.system.LantarexSessionStore;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

public class MyApplication extends AnalyticsApplication {
    /**
     * Set in onCreate, so it is null until the process's Application has been created.
     */
    public static MyApplication instance;
    public static final String UPDATE_USER_STATUS_CHANGE_MESSAGE = "com.lantarex.tt.MyApplication.UPDATE_USER_STATUS_CHANGE_MESSAGE";
    public static final String RECEIVE_OFFLINE_MESSAGE = "com.lantarex.tt.MyApplication.RECEIVE_OFFLINE_MESSAGE";

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Created once per process in onCreate; getChatManager() returns null before that.
     */
    private static ChatManager mChatManager;

    public static ChatManager getChatManager() {
        return mChatManager;
    }

    // Log Tag
    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Global variable to store context
     */
    private Context mContext = null;

    /**
     * Global variable to store configuration parameters
     */
    private LantarexConfig mConfig = null;

    /**
     * Global variable to store session data.
     */
    private LantarexSession mSession = null;
    /**
     * Public flag that each logout resets to false.
     */
    public boolean loadFriendSuccess = false;

    /**
     * Function to set context
     */
    public void setContext(Context pContext) {
         mContext = pContext;
    }

    /**
     * Function to get context
     */
    public Context getContext() { return mContext; }

    /**
     * Reads from the configuration built in onCreate; calling it earlier throws
     * NullPointerException because mConfig is still null.
     */
    public String getConfig(String name){
        return mConfig.getProperty(name);
    }

    /**
     * Function to save session.
     */
    public void saveSession(LantarexSession p_oSession) {
        // Keeps the session in memory and persists it through LantarexSessionStore using mContext,
        // so this needs onCreate to have run.
        mSession = p_oSession;
        LantarexSessionStore.save(mSession, mContext);
    }

    /**
     * Function to restore session.
     */
    public LantarexSession restoreSession() {
        // Reads the stored copy through the store rather than returning the in-memory mSession.
        return LantarexSessionStore.restore(mContext);
    }

    public  void  removeSession(){
        // Clears only the stored copy; logout() calls this after all the other logout steps.
        LantarexSessionStore.clear(mContext);
    }

    /**
     * Whenever application gets created.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");

        super.onCreate();
        // Published before any other step so that getInstance() already works for code run by the
        // steps below.
        instance = this;
        mChatManager = new ChatManager(this);
        // mContext must be set before LantarexConfig, the crash handler and the helpers below read
        // it; ChatManager above receives the Application itself instead.
        mContext = getApplicationContext();
        mConfig = new LantarexConfig(mContext);
        // Installed before initObjects, Device and the ads SDK start, so a crash in any of them is
        // reported and the app restarted by the handler.
        Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler);
        initObjects();
        new Device(mContext);
        initializeMobileAds();
    }

    private void handleLifecycleActivity() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });
    }

    /**
     * Each getInstance call is made for its side effect of creating the singleton with the
     * application; the returned objects are not kept here.
     */
    private void initObjects() {
        ImageLoader.getInstance(this);
        TaskExecuter.getInstance(this);
        CacheDatabase.getInstance(this);
        initUILImageLoader(this);
    }

    private void clearStaticVariable() {
        Constant.URL_BANNER = "";
        Constant.FK_USER = 0;        
    }

    /**
     * Clears static fields, account data, the request cache, the first stored user, the Facebook
     * sign-in, the default preferences and the notification preferences file that
     * NotificationsSettings saves into. It leaves the stored session and the rtui_preference file
     * in place.
     */
    public void logOutWithoutRemoveSession() {
        clearStaticVariable();
        AccountInfo.reset();
        CacheDatabase.getInstance().resetRequestCache();
        // A failed server logout is only logged; the local cleanup below still runs.
        try {
            RequestUtils.logout();
        } catch (VKNetworkException e1) {
            e1.printStackTrace();
        }
        // Deletes only the first stored user, and only when at least one exists, so an empty table
        // is left as it is.
        if (RoomController.getLantarexDatabase().userDao().getAllUsers().size() > 0) {
            User user = RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);
            RoomController.getLantarexDatabase().userDao().deleteUser(user);
        }
        Constant.resetDataLogOut();
        // Sign out from facebook as well
        try {
            // Any failure here is swallowed so that the preference clearing below still happens.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {

        }

        // Remember to clear sharedPreferen
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().clear().apply();

        // Remember to clear notification sharedPreferen
        getSharedPreferences(NotificationsSettings.SSKEY, Context.MODE_PRIVATE).edit().clear().apply();
        loadFriendSuccess = false;
    }

    public void logout() {
        // Runs the full cleanup first, then removes the stored session.
        logOutWithoutRemoveSession();
        removeSession();
    }

    public void initUILImageLoader(Context context) {

        // Worked values: thread priority NORM_PRIORITY - 2 is 5 - 2 = 3; the disk cache is 300 *
        // 1024 * 1024 = 314,572,800 bytes; the memory cache gets 10 percent of the app's available
        // memory. LIFO order loads the most recently requested images first, and only one size of
        // each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().memoryCacheSizePercentage(10).diskCacheSize(300 * 1024 * 1024)
                .build();
        // Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

    }

    /**
     * A separate preferences file that neither logout method clears.
     */
    public SharedPreferences getRTUIPreference() {
        return getSharedPreferences("rtui_preference", MODE_PRIVATE);
    }

    /**
     * Reports the crash, relaunches the app in a fresh task and kills the current process. If any
     * of these steps throws, the stack trace is printed and the handler returns without killing
     * the process.
     */
    private Thread.UncaughtExceptionHandler unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                // Errors and other throwables that are not Exceptions are wrapped, so the log call
                // always receives an Exception.
                HttpUtils.postLogsValue(ex instanceof Exception ? (Exception) ex : new Exception(ex)) ;

                Intent intent = Utils.intentToStartApp(getContext()) ;
                // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
                // drops the crashed task's activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplicationContext().startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    } ;

    public boolean isReceiveOfflineForFirstTimeLogin ;

    public ItemFullProperKard myKardDefault ;

    /**
     * Returns an empty string if the package manager cannot find this package.
     */
    public String getVersionName() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The completion callback is empty, so nothing waits for or reacts to the SDK finishing
     * initialization.
     */
    private void initializeMobileAds() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this,  new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
    }


    // Logs the app's own fragments as they get attached
    private final FragmentOnAttachListener mFragmentOnAttachListener = (fragmentManager, fragment) -> {
        String fragmentClassName = fragment.getClass().getName();
        if (fragmentClassName.contains("com.lantarex")) {
            Log.d("FragmentResumed", fragment.getClass().getName());
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Orientation is handled for every activity, including AdActivity, before the ad check
        // decides whether the base class sees it.
        handleScreenOrientation(activity) ;
        if (isNoAdActivity(activity)) {
            super.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isNoAdActivity(activity)) {
            super.onActivityResumed(activity);
        }
        // Checked on every resume of any activity, so a pending dialog is opened as soon as the
        // next activity resumes.
        if (DialogActivity.isNeedDisplay){
            Utils.goToDialogActivity(getContext());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isNoAdActivity(activity)) {
            super.onActivityPaused(activity);
        }
    }

    private boolean isNoAdActivity(Activity activity) {
        return !(activity instanceof AdActivity);
    }

    /**
     * Six activity types keep whatever orientation they request; every other activity, AdActivity
     * included, is forced to portrait when it is created.
     */
    private void handleScreenOrientation(Activity activity) {
        // Some special activities should be allowed to rotate
        if ((activity instanceof WatchVideoActivity)     ||
                (activity instanceof ExpireActivity)        ||
                (activity instanceof FilterTransactionActivity) ||
                (activity instanceof DialogActivity)        ||
                (activity instanceof CheckKYCActivity)      ||
                (activity instanceof ChatVideoActivity)) {
            return;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
