/*
 * Tests entries of the left menu on the main screen, signed in by @Before. Logout is checked from
 * both sides: the screen goes to sign-in and the server rejects the old token and device id. A
 * fresh launch then starts at the opening screen. Entries below the first screen are scrolled into
 * view with reach before each is clicked and its screen checked. The server switch must store the
 * chosen server name and restart at the opening screen.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.SupportPageActivity;
import com.lantarex.mvvm.view.activity.TermOfUseAndPolicyActivity;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.KardSignInActivity;
import com.lantarex.tt.KardVerifyLv2FlowActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.OpeningActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class MainNavigationFragmentTest {
    private Activity home;

    @Before
    public void signIn() throws Exception {
        Constant.resetDataLogOut();
        TestUser.signedIn();
        home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
    }

    /**
     * Presses the positive button of the newest dialog, then returns whatever activity is on top
     * once work has settled.
     */
    private Activity confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Screens.settle(home);
    }

    /** What the server answers to a signed-in request sent with the session. */
    private static String session(String token, String deviceId) throws Exception {
        // The base URL comes from the lantarex.baseUrl system property. The token and deviceId
        // request headers carry the session to the endpoint.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lantarex.baseUrl") + "user/api/getMyInfoRefresh").openConnection();
        c.setRequestProperty("token", token);
        c.setRequestProperty("deviceId", deviceId);
        // Returns only the statusCode field of the JSON body. readAllBytes needs Java 9 or later.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("statusCode");
    }

    @Test
    public void logoutEndsTheSessionAndALaterStartShowsTheWalkthrough() throws Exception {
        // Copied before logout, which clears the Constant session fields.
        String token = Constant.token, deviceId = Constant.deviceId;
        // The session works before logout, so the later rejection is caused by logout.
        assertEquals("Success", session(token, deviceId));
        home.findViewById(R.id.home_navigation_logout).performClick();
        Activity shown = confirm();
        assertTrue(home.isFinishing());
        // the splash opens sign-in over the walkthrough
        assertTrue(shown.getClass().getName(), shown instanceof KardSignInActivity);
        // The same credentials must now be rejected by the server.
        assertEquals("invalid_token_or_device_id", session(token, deviceId));

        // Starting from the launcher intent again should show the opening screen.
        Activity start = Screens.open(Screens.launcher());
        assertTrue(start.getClass().getName(), start instanceof OpeningActivity);
    }

    /** Scrolls the left menu to the entry as a user would; the entry is then laid out whole on screen. */
    public static View reach(Activity home, int id) {
        View entry = home.findViewById(id);
        // With immediate set to true, scrolling parents jump to show the entry's whole rectangle
        // instead of animating.
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        // Runs the layout pass that the scroll requested.
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        // Fully on screen means the entry has a height, has a visible part, and that visible part
        // is as tall as the entry.
        assertTrue(entry.getHeight() > 0 && entry.getGlobalVisibleRect(shown) && shown.height() == entry.getHeight());
        return entry;
    }

    @Test
    public void eachEntryBelowTheListIsScrolledToAndOpensItsScreen() throws Exception {
        // Parallel arrays: entries[i] must open opened[i]. Both the privacy and the terms entries
        // open TermOfUseAndPolicyActivity.
        int[] entries = {R.id.home_navigation_verify_level2, R.id.home_navigation_privacy_policy, R.id.home_navigation_support_page, R.id.home_navigation_term_of_use};
        Class<?>[] opened = {KardVerifyLv2FlowActivity.class, TermOfUseAndPolicyActivity.class, SupportPageActivity.class, TermOfUseAndPolicyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            reach(home, entries[i]).performClick();
            Activity shown = Screens.settle(home);
            assertTrue(shown.getClass().getName(), opened[i].isInstance(shown));
            // Closing and settling returns to home before the next entry is reached.
            shown.finish();
            Screens.settle(shown);
        }
    }

    @Test
    public void theServerSwitchKeepsTheChoiceAndRestartsTheApp() throws Exception {
        // hidden with the change-server row, as the menu hides it
        assertFalse(home.findViewById(R.id.tv_server_develop).isShown() || home.findViewById(R.id.tv_server_pro).isShown() || home.findViewById(R.id.tv_server_staging).isShown());
        // Opening the change-server row reveals the server choices.
        home.findViewById(R.id.home_navigation_home_change_server).performClick();
        home.findViewById(R.id.tv_server_develop).performClick();
        Activity shown = confirm();
        assertTrue(home.isFinishing());
        // The choice is stored as "Develop" under api_server_name. The "" default fails the check
        // if nothing was written.
        assertEquals("Develop", MyApplication.instance.getRTUIPreference().getString("api_server_name", ""));
        assertTrue(shown.getClass().getName(), shown instanceof OpeningActivity);
    }
}
