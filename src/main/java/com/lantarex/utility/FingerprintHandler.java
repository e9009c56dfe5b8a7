/*
 * Runs one fingerprint authentication and shows its progress in a dialog. startAuth starts
 * listening with a fresh cancellation signal, and the framework then calls the overridden methods,
 * which rewrite the dialog's title and message. On success or error the caller's callback is told.
 * stopFingerAuth cancels the pending request through the same signal.
 */
package com.lantarex.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lantarex.tt.FingerprintDialog;
import com.lantarex.tt.R;

@SuppressWarnings("MissingPermission")
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private Context context;
    private FingerprintDialog mFingerprintDialog;
    public interface FingerPrintCallBack{
        void onAuthenticated();
        void onError();
    }
    private FingerPrintCallBack mFingerPrintCallBack;
    public FingerprintHandler(Context mContext, FingerprintDialog fingerprintDialog, FingerPrintCallBack fingerPrintCallBack) {
        context = mContext;
        mFingerprintDialog = fingerprintDialog;
        mFingerPrintCallBack = fingerPrintCallBack;
    }

    CancellationSignal cancellationSignal;
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // The signal is created before the permission check. Without the permission the method
        // returns silently, and no callback ever fires.
        cancellationSignal = new CancellationSignal();

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // A lockout shows the locked message, and any other error shows the retry text. In both
        // cases onError runs afterwards, and the dialog stays open.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            update(Utils.addAppNameToString(R.string.fingerprint_dialog_title), context.getString(R.string.fingerprint_locked));
        } else {
            update(context.getString(R.string.fingerprint_not_recognized), Utils.addAppNameToString(R.string.fingerprint_use_fingerprint));
        }
        mFingerPrintCallBack.onError();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help and failed attempts only change the text. Scanning continues and the caller is not
        // notified.
        update(context.getString(R.string.fingerprint_not_recognized), Utils.addAppNameToString(R.string.fingerprint_use_fingerprint));
    }

    @Override
    public void onAuthenticationFailed() {
        update(context.getString(R.string.fingerprint_not_recognized), Utils.addAppNameToString(R.string.fingerprint_use_fingerprint));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The dialog is dismissed before the callback, so onAuthenticated runs with it already
        // closed.
        mFingerprintDialog.dismissFingerprintDialog();
        mFingerPrintCallBack.onAuthenticated();
    }

    private void update(String title, String message) {
        // Both views must exist in the dialog's layout; if one is missing, setText throws
        // NullPointerException.
        TextView paraLabel = mFingerprintDialog.findViewById(R.id.tv_fingerprint_message);
        TextView titleForm = mFingerprintDialog.findViewById(R.id.tv_fingerprint_title);
        titleForm.setText(title);
        paraLabel.setText(message);
    }

    public void stopFingerAuth() {
        // The null check covers calls made before startAuth, and the isCanceled check skips a
        // second cancel.
        if(cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }
}
