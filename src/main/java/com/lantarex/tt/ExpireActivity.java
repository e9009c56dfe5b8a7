/*
 * Shows a blocking dialog for the session or account problem named by the KEY_TYPE_EXPIRE extra. A
 * transaction PIN error flagged in Constant.isErrorTransactionPIN takes priority over the type.
 * Otherwise session timeout and logout go to the inherited handleTimeOutAndLoggedOut, force update
 * shows a dialog that opens a link, and any other type shows a generic error that closes the
 * screen. The KEY_RESULT extra carries detail: a JSON object holding a version for force update,
 * or text placed into the wrong-PIN message. The static isOpening flag is reset when the screen is
 * destroyed.
 */
package com.lantarex.tt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.ItemData;
import com.lantarex.utility.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpireActivity extends BaseFragmentActivity {

    public static final String KEY_TYPE_EXPIRE = "key_type_expire";
    public static final String TYPE_SESSION_TIMEOUT = "session_timeout";
    public static final String TYPE_LOGGED_OUT = "logged_out";
    public static final String TYPE_FORCE_UPDATE = "force_update";
    public static final String KEY_RESULT = "key_result";
    /**
     * Shared flag that onDestroy resets to false.
     */
    public static boolean isOpening = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expired);
        String type = getIntent().getStringExtra(KEY_TYPE_EXPIRE);
        String result = getIntent().getStringExtra(KEY_RESULT);

        // When the screen is opened from a notification, that notification is cancelled, using the
        // item's timestamp narrowed to int as its id.
        if (getIntent().hasExtra("extra_notification_data") && getIntent().getSerializableExtra("extra_notification_data") != null) {
            cancelNotification((int) ((ItemData) getIntent().getSerializableExtra("extra_notification_data")).getTimeStamp());
        }
        // Checked before the type, so a PIN error goes to handlePINError even if the type also
        // names a timeout or logout.
        if (Constant.isErrorTransactionPIN) {
            handlePINError(type, result);
        } else if (TYPE_SESSION_TIMEOUT.equalsIgnoreCase(type)) {
            handleTimeOutAndLoggedOut(mContext.getResources().getString(R.string.session_timeout_title), mContext.getResources().getString(R.string.session_timeout_message));
        } else if (TYPE_LOGGED_OUT.equalsIgnoreCase(type)) {
            handleTimeOutAndLoggedOut(mContext.getResources().getString(R.string.logged_out_title), mContext.getResources().getString(R.string.logged_out_message));
        } else if (TYPE_FORCE_UPDATE.equalsIgnoreCase(type)) {
            // The positive button's listener is replaced in onShow. Tapping it then opens the link
            // without closing the dialog, which keeps the user on this prompt.
            Utils.showAlertDialogWithoutDismiss(mContext, "", String.format(mContext.getResources().getString(R.string.force_update_message), getVersionName(result), mContext.getResources().getString(R.string.app_name)), new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button b = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LantarexProperties.LINK_BUILD));
                            startActivity(intent);
                        }
                    });
                }
            });
        } else {
            // Unknown or missing types fall through to a generic error whose button ends the
            // activity.
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.title_error),
                    mContext.getResources().getString(R.string.error_message), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
        }


    }

    /**
     * Returns the "version" field of the result JSON. If parsing throws JSONException, the
     * built-in default is kept; a parsed object without the field yields an empty string from
     * optString.
     */
    private String getVersionName(String result) {
        String version = "1.18.1.7";
        try {
            JSONObject jsonObject = new JSONObject(result);
            version = jsonObject.optString("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onDestroy() {
        // Resets the shared flag so the screen can be treated as closed.
        isOpening = false;
        super.onDestroy();
    }

    /**
     * Handles only "pin_lockout" and "INVALID_PIN", compared without case; for any other type
     * nothing is shown and the activity stays open.
     */
    private void handlePINError(String type, String result) {
        // Lockout sends the user to the home menu through Utils.goToSpecificMenu instead of
        // finishing this screen.
        if ("pin_lockout".equalsIgnoreCase(type)) {
            Utils.showAlertDialog(mContext, "", mContext.getString(R.string.msg_pin_has_been_lockout), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.goToSpecificMenu(mContext, "key_home");
                }
            });
        } else if ("INVALID_PIN".equalsIgnoreCase(type)) {
            // A rejected PIN that came from a fingerprint check means the saved PIN no longer
            // matches, so it is removed after the message. A typed PIN only shows the
            // incorrect-PIN message, formatted with the result text.
            if (Constant.isTransactionFinger) {
                Utils.showAlertDialog(mContext, "", mContext.getString(R.string.msg_pin_has_been_changed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.removeTransactionPIN();
                        finish();
                    }
                });
            } else {
                Utils.showAlertDialog(mContext, "", String.format(mContext.getResources().getString(R.string.msg_pin_incorrect_payment), result), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        }
    }
}
