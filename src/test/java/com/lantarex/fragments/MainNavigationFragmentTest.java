package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.KardSignInActivity;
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

@RunWith(AppTestRunner.class)
public class MainNavigationFragmentTest {
    private Activity home;

    @Before
    public void signIn() throws Exception {
        Constant.resetDataLogOut();
        TestUser.signedIn();
        home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
    }

    private Activity confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Screens.settle(home);
    }

    /** What the server answers to a signed-in request sent with the session. */
    private static String session(String token, String deviceId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lantarex.baseUrl") + "user/api/getMyInfoRefresh").openConnection();
        c.setRequestProperty("token", token);
        c.setRequestProperty("deviceId", deviceId);
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("statusCode");
    }

    @Test
    public void logoutEndsTheSessionAndALaterStartShowsTheWalkthrough() throws Exception {
        String token = Constant.token, deviceId = Constant.deviceId;
        assertEquals("Success", session(token, deviceId));
        home.findViewById(R.id.home_navigation_logout).performClick();
        Activity shown = confirm();
        assertTrue(home.isFinishing());
        // the splash opens sign-in over the walkthrough
        assertTrue(shown.getClass().getName(), shown instanceof KardSignInActivity);
        assertEquals("invalid_token_or_device_id", session(token, deviceId));

        Activity start = Screens.open(Screens.launcher());
        assertTrue(start.getClass().getName(), start instanceof OpeningActivity);
    }

    @Test
    public void theServerSwitchKeepsTheChoiceAndRestartsTheApp() throws Exception {
        home.findViewById(R.id.home_navigation_home_change_server).performClick();
        home.findViewById(R.id.tv_server_develop).performClick();
        Activity shown = confirm();
        assertTrue(home.isFinishing());
        assertEquals("Develop", MyApplication.instance.getRTUIPreference().getString("api_server_name", ""));
        assertTrue(shown.getClass().getName(), shown instanceof OpeningActivity);
    }
}
