/*
 * Checks the wallet PIN change flow, which moves from the old-PIN page to the new-PIN page to the
 * confirm page inside WalletUpdatePinActivity. It also checks the forgot-PIN reset driven by a
 * mailed code. The type helper fills one page's field, presses continue and settles. The dialog
 * helper reads the latest dialog's text. The check helper asks the server directly for the status
 * code a PIN now gets, so the tests confirm the change was saved and not just shown.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.ConfirmWalletPinFragment;
import com.lantarex.fragments.OldPinConfirmFragment;
import com.lantarex.fragments.UpdateWalletPinFragment;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.ForgotPINActivity;
import com.lantarex.requestutils.WalletRequestUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class WalletUpdatePinActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    private static Activity type(Activity screen, Class<? extends Fragment> page, int field, String pin) throws Exception {
        // The page is found as a fragment of the given class. It must already be showing, since
        // requireView is called on it.
        View view = Screens.fragment((FragmentActivity) screen, page).requireView();
        ((EditText) view.findViewById(field)).setText(pin);
        view.findViewById(R.id.btn_pin_continue).performClick();
        return Screens.settle(screen);
    }

    private static String dialog() {
        return Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** What the server says of the PIN, as the change-PIN screen asks it. */
    private static String check(String pin) throws Exception {
        // Only statusCode is read from the response: "OK" for the current PIN. The test below
        // expects "invalid_wallet_pin" for the old one.
        return new JSONObject(WalletRequestUtils.checkUserPIN(pin)).getString("statusCode");
    }

    @Test
    public void changesThePinAfterTheOldOneIsChecked() throws Exception {
        TestUser.signedIn();
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), WalletUpdatePinActivity.class));
        // A wrong old PIN brings up the incorrect-PIN dialog. The old-PIN page stays, so the next
        // call can find it again.
        screen = type(screen, OldPinConfirmFragment.class, R.id.edt_update_pin, "9999");
        assertTrue(dialog(), dialog().contains(screen.getString(R.string.error_current_pin_incorrect)));
        screen = type(screen, OldPinConfirmFragment.class, R.id.edt_update_pin, TestUser.PIN);
        screen = type(screen, UpdateWalletPinFragment.class, R.id.edt_update_pin, "5678");
        // The new PIN is typed on the update page and again on the confirm page. The confirm page
        // uses its own field, edt_confirm_pin.
        screen = type(screen, ConfirmWalletPinFragment.class, R.id.edt_confirm_pin, "5678");

        assertTrue(dialog(), dialog().contains(screen.getString(R.string.msg_update_wallet_pin_success)));
        // After the change, 5678 is accepted and the test user's original PIN is refused.
        assertEquals("OK", check("5678"));
        assertEquals("invalid_wallet_pin", check(TestUser.PIN));
    }

    @Test
    public void resetsAForgottenPinWithTheMailedCode() throws Exception {
        TestUser user = TestUser.signedIn();
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), WalletUpdatePinActivity.class));
        // Forgot PIN is reached from the old-PIN page.
        Screens.fragment((FragmentActivity) screen, OldPinConfirmFragment.class).requireView().findViewById(R.id.tv_forgot_pin).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof ForgotPINActivity);
        // The newest mail is the last element of the array. Its whole body is entered as the code.
        JSONArray mails = CashCard.mails(user.email);
        ((EditText) screen.findViewById(R.id.edt_enter_otp)).setText(mails.getJSONObject(mails.length() - 1).getString("body"));
        ((EditText) screen.findViewById(R.id.edt_enter_new_pin)).setText("4321");
        ((EditText) screen.findViewById(R.id.edt_verify_enter_otp)).setText("4321");
        screen.findViewById(R.id.tv_confirm).performClick();
        screen = Screens.settle(screen);

        // A success dialog is not enough; the server must now accept 4321.
        assertTrue(dialog(), dialog().contains(screen.getString(R.string.notify_pin_is_updated)));
        assertEquals("OK", check("4321"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void onlyTheOldPinPageOffersForgotPinAndTheNewPinPageShowsItsTitleAndDots() throws Exception {
        TestUser.signedIn();
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), WalletUpdatePinActivity.class));
        View old = Screens.fragment((FragmentActivity) screen, OldPinConfirmFragment.class).requireView();
        assertTrue(Screens.text(old).contains(screen.getString(R.string.forgot_pin)));
        ((EditText) old.findViewById(R.id.edt_update_pin)).setText(TestUser.PIN);
        // Continue is pressed by tapping its label, not by its id.
        Screens.tap(old, screen.getString(R.string.pin_continue));
        screen = Screens.settle(screen);
        View next = Screens.fragment((FragmentActivity) screen, UpdateWalletPinFragment.class).requireView();
        String shown = Screens.text(next);
        assertTrue(shown, shown.contains(screen.getString(R.string.enter_new_pin)));
        // The new-PIN page shows its own title and no forgot-PIN link.
        assertFalse(shown, shown.contains(screen.getString(R.string.forgot_pin)));
        // All four PIN dots must be shown, as counted by the shared helper in
        // EnterPINActivityTest.
        assertEquals(4, EnterPINActivityTest.shown(next, new int[] {R.id.iv_dot_1, R.id.iv_dot_2, R.id.iv_dot_3, R.id.iv_dot_4}));
    }
}
