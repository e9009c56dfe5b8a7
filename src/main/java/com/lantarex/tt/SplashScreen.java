/*
 * Launch screen that decides where the app goes next. SplashRunnable, posted by
 * refreshOnNetworkEnabled or MSG_SKIP_UPDATE, copies the saved session into the Constant globals
 * and then fetches the push-messaging token on a background executor. A non-empty token leads to
 * processingLogin, which opens OpeningActivity when there is no session and no email extra, or
 * KardSignInActivity otherwise, and then finishes the splash. A receiver registered under
 * "notification_start_login" can call processingLogin directly. isForceStop, set by a back press,
 * blocks navigation, and hasStartOpeningScreen lets only one target screen start. A LoginAppEvent
 * reply separately leads to Home or back to OpeningActivity.
 */
package com.lantarex.tt;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.EventBus;
import com.lantarex.events.LoginAppEvent;
import com.lantarex.fcm.FCMIntentService;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemData;
import com.lantarex.item.LantarexSession;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.services.ImageUploadService;
import com.lantarex.utility.Utils;

/**
 * Splash Screen is init first screen of application
 *
 */
public class SplashScreen extends BaseFragmentActivity {
    public static final String KEY_OPEN_SIGN_IN = "key_open_sign_in";
    /**
     * Message codes for mHandler. Only their distinct values matter.
     */
    private static final int MSG_HIDE_PROGRESS = 6;
    private static final int MSG_SHOW_PROGRESS = 5;
    private static final int MSG_SKIP_UPDATE = 4;
    private static final int MSG_FORCE_NEW_UPDATE = 3;
    private static final int MSG_ID_TIMEOUT = 1;
    private static final int MSG_FORCE_UPDATE = 2;
    /**
     * Set by onBackPressed and cleared by refreshOnNetworkEnabled. While it is true,
     * processingLogin and checkingToGoHome only finish the screen.
     */
    boolean isForceStop;
    /**
     * Kept in a field so a pending run can be removed from mHandler before a new one is posted.
     */
    SplashRunnable splashRunnable;
    Context mContext;

    /**
     * variable check open screen done. Prevent open many times when back to back splash screen;
     */
    private boolean hasStartOpeningScreen = false;
    private BroadcastReceiver mReceiverLogin;
    /**
     * Created while the activity is being built on the main thread, so every message below runs on
     * the UI thread. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FORCE_UPDATE:
                    // The version note is wrapped in a Linkify span and given LinkMovementMethod,
                    // which makes its links tappable.
                    TextView tv = new TextView(SplashScreen.this);
                    SpannableString sb = new SpannableString(getResources().getString(R.string.version_update_note));
                    Linkify.addLinks(sb, Linkify.ALL);
                    tv.setText(sb);
                    tv.setTextColor(getResources().getColor(android.R.color.white));
                    int padding = getResources().getDimensionPixelSize(R.dimen.dimen_10_20);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                    // The dialog cannot be cancelled, and its only button finishes the activity,
                    // so the app cannot get past this point.
                    new AlertDialog.Builder(SplashScreen.this).setView(tv).setPositiveButton(R.string.kollection_add_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setCancelable(false).show();

                    break;
                case MSG_FORCE_NEW_UPDATE:
                    Utils.gotoMyApp(SplashScreen.this);
                    finish();
                    break;
                case MSG_SKIP_UPDATE:
                    Log.e("TAG", "MSG_SKIP_UPDATE");
                    splashRunnable = new SplashRunnable();
                    // A delay of 0 still queues the runnable, so it runs after the current message
                    // has been handled.
                    mHandler.postDelayed(splashRunnable, 0);
                    break;
                case MSG_ID_TIMEOUT:
                    showMessage(getString(R.string.connection_failed_exit));
                    finish();
                    break;
                case MSG_SHOW_PROGRESS:
                    commonShowWelcomeProgressDialog();// falls through to dismiss
                case MSG_HIDE_PROGRESS:
                    commonDismissProgressDialog();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        this.startService(new Intent(this, ImageUploadService.class));

        // allow network calls on the main thread during the login process
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_intro);
        // Passed on to OpeningActivity when no session is found.
        isOpenSignIn = getIntent().getBooleanExtra(KEY_OPEN_SIGN_IN, false);
        mContext = this;
        handleBroadcastLogin();

        // Cached globally for later requests, such as getDefaultKK in SendMoneyActivity.
        Constant.deviceId = KashKardRequestUtils.getDeviceId();
        Utils.setKount(this, this);
    }

    @Override
    public void refreshOnNetworkEnabled() {
        Log.e("TAG", "refreshOnNetworkEnabled");
        // Any pending run is removed before a new one is posted, so repeated network callbacks do
        // not stack up. The new run starts after 500 ms.
        mHandler.removeCallbacks(splashRunnable);
        isForceStop = false;
        splashRunnable = new SplashRunnable();
        mHandler.postDelayed(splashRunnable, 500);
    }

    private void upDateFromPreference() {
        // Get the session saved
        LantarexSession session = MyApplication.instance.restoreSession();
        if (Constant.username == null) {
            Constant.username = session.getUsername();
        }

        if (Constant.email == null) {
            Constant.email = session.getEmail();
        }

        if (Constant.password == null) {
            Constant.password = session.getPassword();
        }

        if (Constant.inviteCode == null || Constant.inviteCode.equals("")) {
            Constant.inviteCode = session.getInviteCode();
        }

        if (Constant.passPing == null || Constant.passPing.equals("")) {
            Constant.passPing = session.getPassPing();
        }

        if (Constant.socialProvider == null) {
            Constant.socialProvider = session.getSocialProvider();
        }

        // A uid of -1 means no user is loaded yet. In that case the id, session, API key, kard id
        // and kard type are all restored together from the saved session.
        if (Constant.uid == -1) {
            Constant.uid = Long.parseLong(session.getUserId());
            Constant.loginSession = session.getLoginSession();
            Constant.apiKey = session.getAPIKey();
            Constant.idKard = Long.parseLong(session.getKardId());
            Constant.fkKardType = Integer.parseInt(session.getFKKardType());
        }
    }

    /**
     * login application always when open application whatever it's logic in or out
     */
    private void handleBroadcastLogin() {
        mReceiverLogin = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                processingLogin();
            }
        };
        registerBroadcast(mReceiverLogin, "notification_start_login");
    }

    /**
     * login session
     */
    private void loginApp() {
        // The token request starts from the executor. Its completion listener runs on the main
        // thread by default.
        TaskExecuter.getInstance(mContext).execute(() -> {
            // Get the FCM registration token.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // On failure nothing routes the user onward. The splash waits for the
                            // broadcast or another network refresh.
                            if (!task.isSuccessful()) {
                                Log.d(TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            FCMIntentService.regId = token;
                            runOnUiThread(() -> {
                                // Routing needs a non-empty token. Afterwards the receiver is
                                // unregistered, so the broadcast cannot start a second route.
                                if (!TextUtils.isEmpty(FCMIntentService.regId)) {
                                    processingLogin();
                                    unregisterBroadcast(mReceiverLogin);
                                }
                            });
                        }
                    });

        });
    }

    /**
     * action login
     */
    private void processingLogin() {
        if (!isForceStop) {
            String mEmail = getIntent().getStringExtra("KardSignInActivity_ext_email_from_forget_pass");
            // With no email extra and no loaded user (uid -1), OpeningActivity opens. If an email
            // came from the forgot-password flow, the sign-in screen opens even without a session.
            if (mEmail == null && Constant.uid == -1) {

                //don't open many times
                if (!hasStartOpeningScreen) {
                    hasStartOpeningScreen = true;
                    Intent openingIntent = new Intent(this, OpeningActivity.class);
                    if (isOpenSignIn) openingIntent.putExtra("key_open_sign_in", true);
                    startActivity(openingIntent);
                }
            } else if (!hasStartOpeningScreen) {// have session
                hasStartOpeningScreen = true;
                Intent intent = new Intent(this, KardSignInActivity.class);
                // The notification payload and the email are passed on, so sign-in can carry them
                // forward.
                intent.putExtra("push_type_from_notification", getIntent().getSerializableExtra("push_type_from_notification"));
                intent.putExtra("KardSignInActivity_ext_email_from_forget_pass", mEmail);
                intent.putExtra("ext_from_splash_screen", true);
                startActivity(intent);
            }
        }

        // Runs on every path, including a forced stop, so the splash always closes here.
        commonDismissProgressDialog();
        finish();
    }

    @Subscribe
    public void responseLoginApp(LoginAppEvent event) {
        if (!checkFilterName(event)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    checkingToGoHome();
                } else {
                    Utils.showAlertDialog(SplashScreen.this, getResources().getString(R.string.title_error), event.getErrorMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //have to on OpeningActivity for cover case not process with backstack
                            startActivity(new Intent(SplashScreen.this, OpeningActivity.class));
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * If opened from a notification, go to Home with its data
     * If not, go to Home normally
     */
    private void checkingToGoHome() {
        if (!isForceStop) {
            // If the splash was started from a notification, its payload is forwarded to Home as
            // ItemData.
            if (getIntent().getSerializableExtra("push_type_from_notification") != null) {
                Utils.goToHome(this, (ItemData) getIntent().getSerializableExtra("push_type_from_notification"));
            } else {
                Utils.goToHome(this);
            }
        }
        // The activity finishes even when isForceStop prevented the move to Home.
        finish();
    }

    private class SplashRunnable implements Runnable {

        @Override
        public void run() {
            upDateFromPreference();
            loginApp();
        }

    }

    @Override
    public void addFragment(Fragment fragment) {
        // Fragments are added over the whole content area and put on the back stack, so Back pops
        // the fragment before leaving the activity.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(android.R.id.content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The flag is set first, so a login run that is already in progress only finishes instead
        // of opening another screen.
        isForceStop = true;
        mHandler.removeCallbacks(splashRunnable);
        super.onBackPressed();
    }
}
