/*
 * Tests for the sign-in screen, opened as if it were reached from the splash screen: the test
 * fills in email and password, clicks sign in, and checks where the app lands. Success must reach
 * MainNewActivity holding a HomeMainFragment and set the global email and token. A wrong password
 * must keep the screen open with the incorrect-credentials dialog and no token. An empty email
 * must show the missing-email dialog. At a fixed 411x891dp screen, a last test checks the masking
 * of the password field through real touches; its helper typeHiddenThenShow is package-visible and
 * is reused by the sign-up tests.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.HomeMainFragment;
import com.lantarex.globals.Constant;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class KardSignInActivityTest {
    @Before
    public void clean() {
        // The static login data is cleared so a token left by an earlier test cannot make a failed
        // sign-in look like a success.
        Constant.resetDataLogOut();
    }

    /**
     * Returns the activity in front after the click settles. On failure this is the sign-in screen
     * itself, so callers check its type.
     */
    static Activity signIn(String email, String password) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), KardSignInActivity.class)
                .putExtra(KardSignInActivity.EXT_FROM_SPLASH_SCREEN, true);
        Activity screen = Screens.start(intent);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.sign_in).performClick();
        // The returned activity is whatever ended up in front, not necessarily a new one.
        return Screens.settle(screen);
    }

    private String dialogText() {
        // Reads all the text in the latest dialog's window, so the assertions can look for a
        // message without knowing which view shows it.
        return Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void signsInToTheHomeScreen() throws Exception {
        TestUser user = TestUser.create();
        Activity home = signIn(user.email, TestUser.PASSWORD);
        assertTrue(home.getClass().getName(), home instanceof MainNewActivity);
        assertTrue(Screens.fragment((MainNewActivity) home, HomeMainFragment.class) != null);
        // The email is compared ignoring case, and a non-null token shows the session was stored.
        assertTrue(user.email.equalsIgnoreCase(Constant.email) && Constant.token != null);
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerAndStays() throws Exception {
        TestUser user = TestUser.create();
        Activity screen = signIn(user.email, "wrong");
        assertTrue(screen.getClass().getName(), screen instanceof KardSignInActivity);
        // Not finishing confirms the screen really stays after the failed attempt, rather than
        // being about to close.
        assertFalse(screen.isFinishing());
        assertTrue(dialogText().contains(screen.getString(R.string.incorrect_username_password)));
        // A wrong password must leave no token behind.
        assertTrue(Constant.token == null);
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() throws Exception {
        // The password is valid here, so the dialog can only come from the empty email.
        Activity screen = signIn("", TestUser.PASSWORD);
        assertTrue(screen instanceof KardSignInActivity);
        String shown = dialogText();
        assertTrue(shown, shown.contains(screen.getString(R.string.login_email_field_missing)));
    }

    /** Touches a password field where laid out, types into what took the touch, then touches its eye: hidden, then shown. */
    static void typeHiddenThenShow(Activity screen, EditText field, String password) {
        // Position of the field within the window; y below is its vertical middle, so both taps
        // land on the same row.
        int[] at = new int[2];
        field.getLocationInWindow(at);
        float y = at[1] + field.getHeight() / 2f;
        // Touches 5 px inside the left edge, well away from the eye icon at the right end of the
        // field.
        Screens.tap(screen, at[0] + 5, y);
        View touched = screen.getWindow().getDecorView().findFocus();
        // The focused view must be the field itself, which proves the touch reached it; the view's
        // text is the failure message.
        assertTrue(String.valueOf(touched), touched == field);
        field.setText(password);
        // The displayed text must differ from the typed password, meaning it is masked.
        assertNotEquals("hidden", password, shown(field));
        // Lands 2 px left of where the right padding starts; for example, a field 300 px wide with
        // 16 px of right padding is touched at at[0] + 282.
        Screens.tap(screen, at[0] + field.getWidth() - field.getPaddingRight() - 2, y); // the eye
        assertEquals(password, shown(field));
    }

    /** What the field shows, once a frame has laid it out. */
    private static String shown(EditText field) {
        // Runs 100 ms of main-looper work so layout catches up with the new text or masking before
        // it is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The Layout holds the characters as drawn, after any masking transformation, unlike the
        // raw Editable returned by getText.
        return field.getLayout().getText().toString();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPasswordTypedAfterTouchingItsFieldIsHiddenTillTheEyeIsTouched() throws Exception {
        // The fixed screen size set above gives the views real sizes and positions, which the
        // touch helper needs.
        Activity screen = Screens.start(new Intent(ApplicationProvider.getApplicationContext(), KardSignInActivity.class)
                .putExtra(KardSignInActivity.EXT_FROM_SPLASH_SCREEN, true));
        typeHiddenThenShow(screen, screen.findViewById(R.id.password), TestUser.PASSWORD);
    }
}
