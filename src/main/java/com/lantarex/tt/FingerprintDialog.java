/*
 * Shows a title-less fingerprint prompt that the user cannot cancel, and reports when it closes
 * through a listener. Tapping the close text sets isDismissed and then goes through
 * dismissFingerprintDialog, which dismisses the dialog and then notifies the listener. Callers can
 * also call dismissFingerprintDialog directly, and in that case isDismissed keeps its previous
 * value. This lets the owner tell a close by the user from a close made by the program.
 */
package com.lantarex.tt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.utility.Utils;

public class FingerprintDialog extends Dialog implements View.OnClickListener {

    private TextView tvClose;
    public Context mContext;

    /**
     * Only the close-text click sets this to true. Nothing in this class resets it.
     */
    public boolean isDismissed;
    private RelativeLayout rootView;
    /**
     * Must be non-null, because dismissFingerprintDialog calls it without a check.
     */
    private OnFingerprintDialogDismissListener mDialogDismissListener;

    public FingerprintDialog(Context context, OnFingerprintDialogDismissListener listener) {
        super(context);
        this.mContext = context;
        this.mDialogDismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fingerprint);
        // Back presses and outside touches do nothing. The dialog closes only through the close
        // text or through dismissFingerprintDialog.
        setCancelable(false);

        Window window = this.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show. The window then
            // spans the full width, wraps its content's height and sits centred.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        rootView = findViewById(R.id.rl_root);
        tvClose = findViewById(R.id.tv_fingerprint_close);
        tvClose.setOnClickListener(this);

        TextView tvMessage = findViewById(R.id.tv_fingerprint_message);
        // The string resource is a format pattern, and its placeholder is filled with the app
        // name.
        tvMessage.setText(String.format(mContext.getResources().getString(R.string.fingerprint_use_fingerprint), mContext.getResources().getString(R.string.app_name)));

        TextView tvTitle = findViewById(R.id.tv_fingerprint_title);
        tvTitle.setText(R.string.fingerprint_dialog_title);

        // Sets semi-bold on the whole tree first, then sets the message back to regular. Swapping
        // these two calls would leave the message semi-bold.
        Utils.overrideFont(rootView, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_fingerprint_message), "fonts/Poppins-Regular.ttf");
    }

    public void dismissFingerprintDialog() {
        this.dismiss();
        // Runs after dismiss(), so the listener sees the dialog already closed.
        mDialogDismissListener.OnFingerprintDialogDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fingerprint_close:
                this.isDismissed = true;
                dismissFingerprintDialog();
                break;
        }

    }

    public interface OnFingerprintDialogDismissListener {
        void OnFingerprintDialogDismiss();
    }
}
