package com.lantarex.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Restarts the app: opens the splash screen on a fresh task, with the extras it was given (a
 * notification's data, the force-exit flag).
 */
public class Dev1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashScreen.class);
        intent.putExtras(getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
