/*
 * Walks the change-password screen, opened from the home menu. Tapping the old-password field
 * shows the keyboard, and tapping below the form hides it. A wrong current password gets an error
 * dialog, and the right one saves the new password. The final sign-ins go to the server directly
 * and prove the old password stops working while the new one works.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.requestutils.SignInAccountRequestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class AccountChangePasswordTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * Types the same new password into both the new and the confirm fields, so only the old
     * password decides the outcome. It then returns the activity that is in front after the click.
     */
    private static Activity update(Activity screen, String old, String next) throws Exception {
        ((EditText) screen.findViewById(R.id.edtOldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.edtNewPassword)).setText(next);
        ((EditText) screen.findViewById(R.id.edtNewPasswordConfirm)).setText(next);
        screen.findViewById(R.id.btn_update).performClick();
        return Screens.settle(screen);
    }

    private static boolean signsIn(String email, String password) throws Exception {
        // Signs in through the request helper with fixed device values and reports whether the
        // server answered with success.
        return new APIResultObject(SignInAccountRequestUtils.signInLantarex(email, password, "dev", "", "2", "", "", "", "en")).isStatusSuccess();
    }

    @Test
    public void theMenuChangesThePasswordOnceTheCurrentOneIsRight() throws Exception {
        TestUser user = TestUser.signedIn();
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_change_password).performClick();
        Activity screen = Screens.settle(home);
        assertTrue(screen.getClass().getName(), screen instanceof AccountChangePassword);
        View old = screen.findViewById(R.id.edtOldPassword), window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        old.getLocationInWindow(at);
        // Taps 5 px inside the field's left edge at half its height, in window coordinates.
        Screens.tap(screen, at[0] + 5, at[1] + old.getHeight() / 2f); // the field: the keyboard shows
        InputMethodManager keyboard = screen.getSystemService(InputMethodManager.class);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        shadowOf(screen).setCurrentFocus(window.findFocus()); // Robolectric's activity does not follow the window's focus
        Screens.tap(screen, window.getWidth() / 2f, window.getHeight() - 10); // the blank area under the form
        assertFalse("the keyboard hides", shadowOf(keyboard).isSoftInputVisible());

        update(screen, "Wrong123!", "NewSecret1!");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.text(dialog.getWindow().getDecorView()).contains(screen.getString(R.string.old_password_not_correct)));
        // The error dialog leaves the user on the same screen, so the second update runs on the
        // same activity.
        dialog.dismiss();

        update(screen, TestUser.PASSWORD, "NewSecret1!");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.text(dialog.getWindow().getDecorView()).contains(screen.getString(R.string.change_success)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the password screen and brings home back to the
        // front.
        assertTrue(Screens.settle(screen) == home);
        assertFalse(signsIn(user.email, TestUser.PASSWORD));
        assertTrue(signsIn(user.email, "NewSecret1!"));
    }
}
