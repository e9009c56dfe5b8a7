/*
 * Turns a Wi-Fi state broadcast into an in-process broadcast. It reads the Wi-Fi state extra and
 * sends NETWORK_STATE_CHANGED_ACTION through LocalBroadcastManager, with KEY_NETWORK_STATE set to
 * "ON" or "OFF". It reports only the Wi-Fi radio state, not whether a connection exists.
 */
package com.lantarex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetworkStateReceiver extends BroadcastReceiver {

    public static final String NETWORK_STATE_CHANGED_ACTION = "com.lantarex.vkapp.network_state_changed";
    public static final String KEY_NETWORK_STATE = "network_state_key";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("Alden", "NetworkStateReceiver");

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction(NETWORK_STATE_CHANGED_ACTION);

        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        // Enabling already counts as on. A missing extra defaults to unknown and so reports off,
        // as do the disabling and disabled states.
        boolean isOn = (state == WifiManager.WIFI_STATE_ENABLED ||
                        state == WifiManager.WIFI_STATE_ENABLING);
        Log.d("Alden", "NetworkStateReceiver: "+ state);

        if (isOn)
            intentBroadcast.putExtra(KEY_NETWORK_STATE, "ON");
        else
            intentBroadcast.putExtra(KEY_NETWORK_STATE, "OFF");

        localBroadcastManager.sendBroadcast(intentBroadcast);
    }

}
