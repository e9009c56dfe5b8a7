/*
 * Drives the forgotten-password flow through the real screens, starting from the launcher each
 * time. signInScreen walks from the opening screen to sign-in. send types an address, taps send
 * and returns whatever screen is in front afterwards. The first test checks two cases: an unknown
 * address keeps the form open with an error dialog, and a known one leads to the check-email
 * screen with a mailed password that then signs in. The second test checks that an address with a
 * trailing space is still accepted.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.lantarex.globals.Constant;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SendEmailRecoveryPassTest {
    @Before
    public void clean() {
        // Runs before each test so that a session left by an earlier test does not change which
        // screen the launcher opens.
        Constant.resetDataLogOut();
    }

    private static Activity send(Activity screen, String email) throws Exception {
        ((EditText) screen.findViewById(R.id.edtsendemail)).setText(email);
        screen.findViewById(R.id.btnsendmail).performClick();
        return Screens.settle(screen);
    }

    /** From the launcher, the sign-in screen. */
    private static Activity signInScreen() throws Exception {
        Activity opening = Screens.open(Screens.launcher());
        opening.findViewById(R.id.sign_in).performClick();
        return Screens.settle(opening);
    }

    @Test
    public void mailsANewPasswordThatSignsInAndRefusesAnUnknownEmail() throws Exception {
        TestUser user = TestUser.create();
        Activity signIn = signInScreen();
        signIn.findViewById(R.id.forgot).performClick();
        Activity forgot = Screens.settle(signIn);
        assertTrue(forgot.getClass().getName(), forgot instanceof SendEmailRecoveryPass);

        // An unknown address leaves the same form instance in front, and the error is read from
        // the latest dialog.
        assertSame(forgot, send(forgot, "nobody@example.com"));
        String shown = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(forgot.getString(R.string.msg_enter_email_not_exists)));

        Activity check = send(forgot, user.email);
        assertTrue(check.getClass().getName(), check instanceof CheckEmailActivity);
        JSONArray mails = CashCard.mails(user.email);
        // The newest mail for this address is the last entry in the array, and its body is used as
        // the new password.
        String password = mails.getJSONObject(mails.length() - 1).getString("body");
        check.findViewById(R.id.iv_close).performClick();
        // Closing the check-email screen returns to the same sign-in instance opened earlier,
        // which is then filled in again.
        assertSame(signIn, Screens.settle(check));

        ((EditText) signIn.findViewById(R.id.email)).setText(user.email);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        signIn.findViewById(R.id.sign_in).performClick();
        Activity home = Screens.settle(signIn);
        assertTrue(home.getClass().getName(), home instanceof MainNewActivity);
    }

    @Test
    public void anEmailWithATrailingSpaceIsSent() throws Exception {
        TestUser user = TestUser.create();
        Activity signIn = signInScreen();
        signIn.findViewById(R.id.forgot).performClick();
        Activity forgot = Screens.settle(signIn);

        Activity check = send(forgot, user.email + " ");
        assertTrue(check.getClass().getName(), check instanceof CheckEmailActivity);
    }
}
