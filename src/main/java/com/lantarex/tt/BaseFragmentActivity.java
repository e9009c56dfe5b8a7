package com.lantarex.tt;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantarex.background.TaskExecuter;
import com.lantarex.events.BaseEvent;
import com.lantarex.fcm.HostApduService;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnFingerprintClickListener;
import com.lantarex.utility.FingerprintHandler;
import com.lantarex.utility.PauseHandler;
import com.lantarex.utility.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Base of the full-screen activities, on the pattern of BaseToolbarActivity: a pausable UI
 * handler, the "no internet" bar with refreshOnNetworkEnabled, a shared progress dialog, alerts,
 * local broadcasts, plus notifications, session end, fingerprint sign-in and keyboard visibility.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    public static final int MSG_HANDLE_EXCEPTION = -1;
    public static final int MSG_NETWORK_ENABLED = 101;
    public static final int MSG_NETWORK_DISABLED = 102;
    private static final int MSG_LOGOUT = 106;

    protected final String TAG = this.getClass().getSimpleName();
    protected UIHandler mHandler = new UIHandler(this);
    protected Context mContext;
    /**
     * Set by the splash when it was asked to open sign-in directly.
     */
    protected boolean isOpenSignIn;
    /**
     * True when the device has a fingerprint set up; read by setFingerprintListener.
     */
    protected boolean isTurnOnFingerprint;

    private Dialog mProgress;
    private View viewNoConnection;
    private boolean mIsNoConnectionShowing;
    private boolean mIsNoNeedConnectionShowing;
    private Intent intentNfc;
    private OnFingerprintClickListener mFingerprintListener;
    private FingerprintHandler mFingerprintHandler;

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Holds the activity only weakly; messages queued after it is gone are dropped.
     */
    protected static class UIHandler extends PauseHandler {
        final WeakReference<BaseFragmentActivity> mRef;

        UIHandler(BaseFragmentActivity ref) {
            mRef = new WeakReference<>(ref);
        }

        @Override
        protected void processMessage(Message message) {
            BaseFragmentActivity activity = mRef.get();
            if (activity != null) {
                activity.handleMessage(message);
            }
        }

        @Override
        protected boolean storeMessage(Message message) {
            return true;
        }
    }

    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doOnNetworkStateChanged("ON".equalsIgnoreCase(intent.getStringExtra("network_state_key")));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        viewNoConnection = LayoutInflater.from(this).inflate(R.layout.no_internet_connection, null);
        viewNoConnection.findViewById(com.lantarex.greencom.R.id.img_close).setOnClickListener(v -> {
            // Closed by hand, the bar stays hidden for the rest of this activity's life.
            Utils.hideNetworkStateBar(findViewById(android.R.id.content), viewNoConnection);
            mIsNoNeedConnectionShowing = true;
            mIsNoConnectionShowing = false;
        });
        // The current state goes through the handler once, so the screen starts its work when the
        // network is there, and the bar shows when it is not.
        doOnNetworkStateChanged(Utils.hasNetworkConnection(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(mNetworkReceiver,
                new IntentFilter("com.lantarex.vkapp.network_state_changed"));
    }

    @Override
    protected void onPause() {
        // Messages sent while paused reach handleMessage after onResume.
        mHandler.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mHandler.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNetworkReceiver);
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mProgress = null;
        super.onDestroy();
    }

    private void doOnNetworkStateChanged(boolean isOn) {
        mHandler.sendEmptyMessage(isOn ? MSG_NETWORK_ENABLED : MSG_NETWORK_DISABLED);
    }

    /**
     * Called each time the network is (again) available; screens start their loading here.
     */
    public void refreshOnNetworkEnabled() {
    }

    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NETWORK_ENABLED:
                refreshOnNetworkEnabled();
                if (mIsNoConnectionShowing) {
                    Utils.hideNetworkStateBar(findViewById(android.R.id.content), viewNoConnection);
                    mIsNoConnectionShowing = false;
                }
                break;
            case MSG_NETWORK_DISABLED:
                if (!mIsNoNeedConnectionShowing && !mIsNoConnectionShowing) {
                    Utils.showNetworkStateBar(findViewById(android.R.id.content), viewNoConnection, this);
                    mIsNoConnectionShowing = true;
                }
                break;
            case MSG_HANDLE_EXCEPTION:
                handleException((Exception) msg.obj);
                break;
            case MSG_LOGOUT:
                // Restarts at the splash as the only screen of a fresh task.
                commonDismissProgressDialog();
                Intent intent = new Intent(this, SplashScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    protected void handleException(Exception ex) {
        commonDismissProgressDialog();
        Utils.handleException(mContext, ex);
    }

    /**
     * Safe from any thread: the dialog is built and shown on the handler's thread.
     */
    public void commonShowProgressDialog() {
        mHandler.post(() -> {
            if (isFinishing()) {
                return;
            }
            if (mProgress == null) {
                mProgress = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
                mProgress.setContentView(R.layout.progressdialog);
                mProgress.setCancelable(false);
            }
            mProgress.show();
        });
    }

    public void commonShowWelcomeProgressDialog() {
        commonShowProgressDialog();
    }

    public void commonDismissProgressDialog() {
        mHandler.post(() -> {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
                mProgress = null;
            }
        });
    }

    /**
     * Adds the fragment over the whole content; Back removes it.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showMessage(final String message) {
        mHandler.post(() -> Utils.showToast(mContext, message));
    }

    protected void showAlertDialog(String message) {
        Utils.showAlertDialog(mContext, "", message);
    }

    protected void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
        Utils.showAlertDialog(mContext, title, message, listener);
    }

    protected void showAlertDialogError(String message) {
        Utils.showAlertDialog(mContext, getString(R.string.title_error), message);
    }

    protected void showAlertDialogErrorNoTitle(String message) {
        Utils.showAlertDialog(mContext, "", message);
    }

    protected void showAlertDialogInfo(String message) {
        Utils.showAlertDialog(mContext, getString(R.string.title_info), message);
    }

    protected void showAlertDialogDefault() {
        Utils.showAlertDialog(mContext, getString(R.string.title_error), getString(R.string.error_message));
    }

    /**
     * An event is this screen's when its filter name is the screen's simple class name.
     */
    protected boolean checkFilterName(BaseEvent event) {
        return TAG.equalsIgnoreCase(event.getFilterName());
    }

    /**
     * Local (in-app) broadcasts; each registration must be undone with unregisterBroadcast.
     */
    protected void registerBroadcast(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(action));
    }

    protected void registerBroadcast(BroadcastReceiver receiver, ArrayList<String> actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    protected void unregisterBroadcast(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    protected void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    protected void cancelNotification(int idNotification) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the notification id as text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(String.valueOf(idNotification));
        }
        notificationManager.cancel(idNotification);
    }

    /**
     * Tells why the session ended; OK signs out in the background and restarts at the splash.
     */
    protected void handleTimeOutAndLoggedOut(String title, String message) {
        Utils.showAlertDialog(mContext, title, message, (dialog, which) -> {
            commonShowProgressDialog();
            TaskExecuter.getInstance(mContext).execute(() -> {
                MyApplication.getInstance().logout();
                mHandler.sendEmptyMessage(MSG_LOGOUT);
            });
        });
    }

    /**
     * Starts the card-emulation service that hands the given message to an NFC reader.
     */
    public void initServiceNFC(NfcAdapter nfcAdapter, String ndefMessage) {
        if (nfcAdapter != null) {
            intentNfc = new Intent(this, HostApduService.class);
            intentNfc.putExtra("ndefMessage", ndefMessage);
            startService(intentNfc);
        }
    }

    protected void showKeyBoard(View v, boolean status) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (status) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
        }
    }

    public void setFingerprintListener(OnFingerprintClickListener listener) {
        mFingerprintListener = listener;
        isTurnOnFingerprint = TextUtils.isEmpty(Utils.checkFingerprintAuthResult(mContext));
    }

    protected void checkFingerprintAuthentication(boolean isDialogRequired) {
        checkFingerprintAuthentication(isDialogRequired, true);
    }

    /**
     * Opens the fingerprint prompt; a match reaches the listener's onAuthenticated. When the
     * device cannot use a fingerprint the prompt stays closed, and the reason is shown only if
     * isDialogRequired.
     */
    protected void checkFingerprintAuthentication(boolean isDialogRequired, boolean isTurnOn) {
        String message = Utils.checkFingerprintAuthResult(mContext);
        if (!Constant.FINGERPRINT_SUPPORTED) {
            message = getString(R.string.fingerprint_not_supported);
        }
        if (!isTurnOn || !TextUtils.isEmpty(message)) {
            if (isDialogRequired && !TextUtils.isEmpty(message)) {
                Utils.showAlertDialog(mContext, "", message);
            }
            return;
        }
        // Closing the dialog, by hand or after a match, stops listening for the finger.
        FingerprintDialog dialog = new FingerprintDialog(this, () -> mFingerprintHandler.stopFingerAuth());
        mFingerprintHandler = new FingerprintHandler(this, dialog, new FingerprintHandler.FingerPrintCallBack() {
            @Override
            public void onAuthenticated() {
                if (mFingerprintListener != null) {
                    mFingerprintListener.onAuthenticated();
                }
            }

            @Override
            public void onError() {
            }
        });
        dialog.show();
        mFingerprintHandler.startAuth((FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE), null);
    }

    /**
     * Reports each change of the soft keyboard: it counts as shown when it hides more than 148dp
     * of the window.
     */
    protected void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener listener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect rect = new Rect();
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 148, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                boolean isShown = parentView.getRootView().getHeight() - (rect.bottom - rect.top) >= estimatedKeyboardHeight;
                if (isShown != alreadyOpen) {
                    alreadyOpen = isShown;
                    listener.onVisibilityChanged(isShown);
                }
            }
        });
    }
}
