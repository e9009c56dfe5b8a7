/*
 * Checks that a token the server no longer accepts ends on the logged-out notice. Confirming that
 * notice signs the app out and restarts it at the opening screen.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.utility.Utils;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ExpireActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
        // This static flag is reset along with the rest of the global state, so a value left by an
        // earlier test does not carry over.
        ExpireActivity.isOpening = false;
    }

    @Test
    public void aTokenTheServerNoLongerKnowsEndsOnTheLoggedOutNotice() throws Exception {
        TestUser.signedIn();
        // the session ends on the server (signed out there); the app still holds its token
        String token = Constant.token;
        // Signing out on the server invalidates the token. Restoring the saved copy leaves the app
        // holding it as if still signed in.
        RequestUtils.logout();
        Constant.token = token;

        Utils.goToHome(ApplicationProvider.getApplicationContext());
        Activity screen = Screens.settle(null);
        assertTrue(screen.getClass().getName(), screen instanceof ExpireActivity);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.text(notice.getWindow().getDecorView()).contains(screen.getString(R.string.logged_out_message)));

        // OK signs out and starts over at the walkthrough
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.settle(screen) instanceof OpeningActivity);
        // Confirming the notice also drops the stored token.
        assertTrue(Constant.token == null);
    }
}
