package com.lantarex.tt;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Shows an alert raised away from any screen, e.g. by a background request. While the app is in
 * the background the alert waits: isNeedDisplay is set, and the next screen to resume opens this
 * one.
 */
public class DialogActivity extends Activity {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MESSAGE = "extra_message";

    public static boolean isNeedDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNeedDisplay = false;
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setMessage(getIntent().getStringExtra(EXTRA_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
