/*
 * Tests of the notification settings screen: switch changes are read back when the screen reopens,
 * and a chat push is then dropped. signIn opens the home screen before each test. openSettings
 * reaches the settings from home, and switchAndReopen taps switches, leaves with back and opens a
 * fresh screen, so the states asserted come from what was saved rather than from the old views. on
 * reads a switch's checked state.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.lantarex.fcm.FCMIntentService;
import com.lantarex.globals.Constant;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class NotificationsSettingsTest {
    /**
     * Home screen opened in signIn; openSettings starts every settings screen from it.
     */
    private MainNewActivity home;

    @Before
    public void signIn() throws Exception {
        Constant.resetDataLogOut();
        TestUser.signedIn();
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
    }

    private Activity openSettings() throws Exception {
        home.findViewById(R.id.home_navigation_notification_setting).performClick();
        Activity settings = Screens.settle(home);
        assertTrue(settings instanceof NotificationsSettings);
        return settings;
    }

    /** Taps the given switches, leaves the screen and opens it again. */
    private Activity switchAndReopen(Activity settings, int... ids) throws Exception {
        for (int id : ids) {
            settings.findViewById(id).performClick();
            // Settling after each tap lets each change be handled before the next tap.
            Screens.settle(settings);
        }
        // Back closes the screen; openSettings then builds a new one that reads the switches
        // again.
        settings.onBackPressed();
        Screens.settle(settings);
        return openSettings();
    }

    private static boolean on(Activity settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void switchesAreKeptByTheServerAndMessagePushesFollowThem() throws Exception {
        Activity settings = openSettings();
        // Both switches start on, so the taps below turn them off.
        assertTrue(on(settings, R.id.new_message) && on(settings, R.id.switch_offers));
        settings = switchAndReopen(settings, R.id.new_message, R.id.switch_offers);
        assertFalse(on(settings, R.id.new_message) || on(settings, R.id.switch_offers));
        // Switches that were not tapped stay on.
        assertTrue(on(settings, R.id.notifications) && on(settings, R.id.switch_trade_request));

        // a chat message push now posts no notification
        Robolectric.setupService(FCMIntentService.class).onMessageReceived(new RemoteMessage(Map.of("pushType", "3", "message", "Bob: Hi", "fkUser", "42")));
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification manager's shadow counts posted notifications; zero means the push was
        // dropped.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void rewardPushesAloneKeepTheMasterSwitchOn() throws Exception {
        Activity settings = openSettings();
        // Turns off four switches and leaves the master notifications switch and the reward switch
        // untouched.
        settings = switchAndReopen(settings, R.id.new_message, R.id.switch_trade_request, R.id.trade_accepted, R.id.switch_offers);
        assertFalse(on(settings, R.id.new_message) || on(settings, R.id.switch_offers));
        // With only reward left among the per-type switches, the master switch stays on.
        assertTrue(on(settings, R.id.notifications) && on(settings, R.id.reward));
    }
}
