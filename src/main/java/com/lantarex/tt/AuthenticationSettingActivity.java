/*
 * Shows a switch that turns fingerprint authentication on or off, stored as a boolean under
 * KEY_AUTHENTICATION_DATA in a private shared-preferences file. Touching the switch never toggles
 * it directly: it opens PIN entry, and only a RESULT_OK return from that screen flips the switch
 * and saves the new value. When Constant.FINGERPRINT_SUPPORTED is false, the row is dimmed and the
 * switch disabled.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.lantarex.globals.Constant;
import com.lantarex.utility.Utils;

public class AuthenticationSettingActivity extends MainToolbarActivity {
    private RelativeLayout rlFingerprint;
    private Switch mSwitch;
    public static final String KEY_AUTHENTICATION_PREF = "key_authentication_pref";
    public static final String KEY_AUTHENTICATION_DATA = "key_authentication_data";
    /**
     * isCheckedSwitch mirrors the saved value. setSwitchFromPIN flips from it rather than reading
     * the preference again.
     */
    private boolean isFingerPrint, isCheckedSwitch;
    private SharedPreferences preferences;
    private final int KEY_REQUEST_AUTHENTICATION_PIN = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        initView();
        // getDataPreference needs the views from initView. It also sets preferences, which
        // setSwitchFromPIN later depends on.
        getDataPreference();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled PIN entry leaves the switch
        // and the preference unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == KEY_REQUEST_AUTHENTICATION_PIN) {
            setSwitchFromPIN();
        }
    }

    private void initView() {
        setDisplayLogo(false);
        setDisplayTitle(true);
        setTitle(getString(R.string.left_menu_authentication));
        setDisplayBackArrow(true);
        setDisplayHome(true);
        rlFingerprint = findViewById(R.id.rl_fingerprint);
        mSwitch = findViewById(com.lantarex.greencom.R.id.switch_authentication);
        Utils.overrideFont(findViewById(R.id.tv_title_fingerprint), "fonts/Poppins-Regular.ttf");
        handleEvent();
    }

    private void handleEvent() {
        // Returning true on ACTION_UP consumes the release, so the Switch never toggles itself.
        // Down and move events return false and still reach the Switch.
        mSwitch.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                Utils.openEnterPin(this, KEY_REQUEST_AUTHENTICATION_PIN);
                return true;
            }
            return false;
        });
    }


    private void getDataPreference() {
        checkConfigureFinger(Constant.FINGERPRINT_SUPPORTED);
        preferences = mContext.getSharedPreferences(KEY_AUTHENTICATION_PREF, Context.MODE_PRIVATE);
        // The value defaults to false when nothing has been saved yet.
        isFingerPrint = preferences.getBoolean(KEY_AUTHENTICATION_DATA, false);
        if (isFingerPrint) {
            mSwitch.setChecked(true);
            isCheckedSwitch = true;
        } else {
            mSwitch.setChecked(false);
            isCheckedSwitch = false;
        }
    }

    private void setSwitchFromPIN() {
        SharedPreferences.Editor editor = preferences.edit();
        // Example: the saved value is false, so the switch is unchecked. After a successful PIN
        // entry it becomes checked, true is written, and isCheckedSwitch becomes true.
        mSwitch.setChecked(!isCheckedSwitch);
        if (mSwitch.isChecked()) {
            editor.putBoolean(KEY_AUTHENTICATION_DATA, true);
            isCheckedSwitch = true;
        } else {
            editor.putBoolean(KEY_AUTHENTICATION_DATA, false);
            isCheckedSwitch = false;
        }
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    private void checkConfigureFinger(boolean isConfigure) {
        if (isConfigure) {
            mSwitch.setEnabled(true);
            // Full opacity when supported. Otherwise alpha 0.5 greys out the whole row.
            rlFingerprint.setAlpha(1);
        } else {
            mSwitch.setEnabled(false);
            rlFingerprint.setAlpha(0.5f);
        }
    }
}
