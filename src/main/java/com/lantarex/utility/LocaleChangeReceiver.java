/*
 * On any broadcast it receives, restarts the app at Dev1 in a new task, clearing the existing
 * task, and passes a force-exit extra set to true.
 */
package com.lantarex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantarex.tt.Dev1;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent intentMain = new Intent(context, Dev1.class);
        intentMain.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentMain.putExtra("com.lantarex.splashscreen.key_force_exit", true);
        context.startActivity(intentMain);
    }
}
