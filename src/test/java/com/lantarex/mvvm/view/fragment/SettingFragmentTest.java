/*
 * Drives the Settings tab of the home screen for a signed-in user. Each test gets the fragment
 * through settingsTab, then taps rows or switches in its view and checks either the screen that
 * opens or the settings the server returns. The @Before reset clears the static session in
 * Constant, so TestUser.signedIn starts every test from a signed-out state, and settingsTab must
 * run after it.
 */
package com.lantarex.mvvm.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.PaymentMethodActivity;
import com.lantarex.mvvm.view.activity.SettingDisplayConnectionActivity;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.tt.AccountChangePassword;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.KardEditInfoActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.tt.WalletUpdatePinActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
public class SettingFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** A signed-in user on the Settings tab. */
    private static SettingFragment settingsTab() throws Exception {
        TestUser.signedIn();
        // Opens the home activity and clicks the bottom navigation's settings entry; settling
        // before the lookup lets the tab switch finish, so the fragment is present when
        // Screens.fragment searches for it.
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_setting).performClick();
        Screens.settle(home);
        return Screens.fragment(home, SettingFragment.class);
    }

    /** Each row of the Settings tab, touched where it is laid out (the payment method and connection rows by their status), opens its screen. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theSettingsTabOpensEachSettingScreen() throws Exception {
        SettingFragment settings = settingsTab();
        Activity home = settings.requireActivity();
        View tab = settings.requireView();
        // rows and screens are parallel arrays: tapping rows[i] must open screens[i], so both keep
        // the same order and length. The first three labels are read from the tab's own views so
        // the taps match the text the layout shows.
        String[] rows = {label(tab, R.id.tv_change_password), label(tab, R.id.tv_edit_profile), label(tab, R.id.tv_change_wallet_pin),
                home.getString(R.string.none), home.getString(R.string.msg_all_users)};
        Class<?>[] screens = {AccountChangePassword.class, KardEditInfoActivity.class, WalletUpdatePinActivity.class,
                PaymentMethodActivity.class, SettingDisplayConnectionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(tab, rows[i]);
            Activity opened = Screens.settle(home);
            // The failure message is the class that actually opened, which names the wrong screen
            // when a row leads somewhere else.
            assertTrue(opened.getClass().getName(), screens[i].isInstance(opened));
            // Finishing the opened screen and checking that home is back in front lets the next
            // row be tapped on the same tab view.
            opened.finish();
            assertTrue(Screens.settle(opened) == home);
        }
    }

    /** The user flips the three privacy switches of the Settings tab; the server keeps each. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void thePrivacySwitchesAreSaved() throws Exception {
        SettingFragment settings = settingsTab();
        Activity home = settings.requireActivity();
        View tab = settings.requireView();
        for (int id : new int[] {R.id.switch_private_mode, R.id.switch_receive_trade_request, R.id.switch_connection_request}) {
            View toggle = tab.findViewById(id);
            // Scrolls the whole switch onto the screen at once, with no animation, so the tap that
            // follows lands on it rather than outside the visible area.
            toggle.requestRectangleOnScreen(new Rect(0, 0, toggle.getWidth(), toggle.getHeight()), true);
            Screens.tap(toggle);
            Screens.settle(home);
        }
        // The check reads the settings back from the server, not from the switches, so it proves
        // each change was saved. The expected 1 0 0 means the single tap on each switch turned
        // private mode on and turned both request settings off.
        JSONObject kept = new JSONObject(KashKardRequestUtils.getPaymentMethodSetting()).getJSONObject("result");
        assertEquals(kept.toString(), "1 0 0", kept.getInt("privateMode") + " " + kept.getInt("receiveFriendRequest") + " " + kept.getInt("friendRequestNotify"));
    }

    private static String label(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }
}
