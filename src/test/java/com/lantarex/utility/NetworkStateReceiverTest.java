/*
 * Checks that the launcher screen shows a no-connection bar while Wi-Fi is reported off and hides
 * it when Wi-Fi is back. The bar is detected by its img_close view. wifi sends the Wi-Fi state
 * broadcast with the given state through the application context, then returns the activity that
 * Screens.settle reports.
 */
package com.lantarex.utility;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class NetworkStateReceiverTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    private static Activity wifi(Activity screen, int state) throws Exception {
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        return Screens.settle(screen);
    }

    @Test
    public void theScreenShowsTheNoConnectionBarWhileWifiIsOff() throws Exception {
        Activity opening = Screens.open(Screens.launcher());
        assertTrue(opening.findViewById(R.id.img_close) == null);
        // Both broadcasts start from the same opening activity, so the bar appears and then goes
        // away as the state changes.
        assertTrue(wifi(opening, WifiManager.WIFI_STATE_DISABLED).findViewById(R.id.img_close) != null);
        assertTrue(wifi(opening, WifiManager.WIFI_STATE_ENABLED).findViewById(R.id.img_close) == null);
    }
}
