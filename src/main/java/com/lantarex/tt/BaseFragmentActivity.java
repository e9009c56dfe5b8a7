package com.lantarex.tt;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnFingerprintClickListener;
import com.lantarex.utility.FingerprintHandler;
import com.lantarex.utility.Utils;

/**
 * Base of the full-screen activities: the progress, alert, broadcast and network helpers of
 * BaseToolbarActivity, plus notifications, session end, fingerprint sign-in and keyboard
 * visibility.
 */
public abstract class BaseFragmentActivity extends BaseToolbarActivity {

    /**
     * Set by the splash when it was asked to open sign-in directly.
     */
    protected boolean isOpenSignIn;
    /**
     * True when the device has a fingerprint set up; read again by setFingerprintListener.
     */
    protected boolean isTurnOnFingerprint;

    private OnFingerprintClickListener mFingerprintListener;
    private FingerprintHandler mFingerprintHandler;

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    @Override
    public void addFragment(Fragment fragment) {
        super.addFragment(fragment);
    }

    public void showMessage(String message) {
        showMessage(this, message);
    }

    public void commonShowWelcomeProgressDialog() {
        commonShowProgressDialog();
    }

    protected void showAlertDialog(String message) {
        Utils.showAlertDialog(mContext, "", message);
    }

    protected void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
        Utils.showAlertDialog(mContext, title, message, listener);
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
        Utils.showAlertDialog(mContext, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                commonShowProgressDialog();
                TaskExecuter.getInstance(mContext).execute(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getInstance().logout();
                        mHandler.sendEmptyMessage(MSG_LOGOUT);
                    }
                });
            }
        });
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
