/*
 * Checks that a locale-change broadcast while a user is signed in finishes the home screen and
 * restarts the app. Because the session is saved, the restarted app lands on the sign-in screen.
 */
package com.lantarex.utility;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.KardSignInActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LocaleChangeReceiverTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void aNewDeviceLanguageRestartsTheAppFromItsSplash() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // The broadcast goes through the application context, as the system would send it, and not
        // to the activity directly.
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        Activity shown = Screens.settle(home);
        // isFinishing is checked on the old home activity, since a different activity is now the
        // one shown.
        assertTrue(home.isFinishing());
        // the restarted app finds the saved session and asks to sign in to it
        assertTrue(shown.getClass().getName(), shown instanceof KardSignInActivity);
    }
}
