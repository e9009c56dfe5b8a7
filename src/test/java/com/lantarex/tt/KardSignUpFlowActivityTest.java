/*
 * Tests for the multi-page sign-up flow. It has four pages in turn (basic details, password, PIN
 * and PIN confirmation), and each page is found as the view of a resumed fragment containing a
 * given id. The first test creates an account with a random email and phone, expects the home
 * screen, and then logs in through the request utility to confirm the server kept the account. The
 * second test first creates an account directly with a phone number, then types that same number
 * with punctuation and expects a refusal on the first page. The third test, at a fixed screen
 * size, checks password masking on both password fields and the filled and empty PIN dots.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.HomeMainFragment;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.APIResultObject;
import com.lantarex.requestutils.SignInAccountRequestUtils;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class KardSignUpFlowActivityTest {
    /**
     * Each test assigns this field before calling page, since page reads it.
     */
    private KardSignUpFlowActivity screen;

    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * Settles the activity, then returns the view of a resumed fragment that contains the id, or
     * null if none does. If several fragments match, the last one in the manager's list wins.
     */
    private View page(int id) throws Exception {
        Screens.settle(screen);
        View found = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Requiring isResumed skips fragments that still have views but are not the page
            // currently in front.
            if (f.getView() != null && f.isResumed() && f.getView().findViewById(id) != null) {
                found = f.getView();
            }
        }
        return found;
    }

    private void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void signUpCreatesTheAccountAndReachesHome() throws Exception {
        // Eight characters of a random UUID make the email unique for each run, because accounts
        // stay on the server between runs.
        String email = "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        screen = (KardSignUpFlowActivity) Screens.start(new Intent(ApplicationProvider.getApplicationContext(), KardSignUpFlowActivity.class));

        View basic = page(R.id.edt_first_name);
        type(basic, R.id.edt_first_name, "Ann");
        type(basic, R.id.edt_last_name, "Lee");
        type(basic, R.id.edt_email_address, email);
        // Math.random is in [0, 1), so the suffix runs from 1000 to 9999; for example, 0.5 gives
        // 1000 + 4500 = 5500, making "(242) 555-5500".
        type(basic, R.id.edt_phone_number, "(242) 555-" + (1000 + (int) (Math.random() * 9000)));
        // The continue button's id comes from the com.lantarex.greencom R class, not this
        // package's.
        basic.findViewById(com.lantarex.greencom.R.id.tv_continue).performClick();

        View password = page(R.id.edt_confirm_password);
        type(password, R.id.edt_password, "Secret12!");
        type(password, R.id.edt_confirm_password, "Secret12!");
        password.findViewById(com.lantarex.greencom.R.id.tv_continue).performClick();

        // The PIN page is found by edt_pin. The confirmation page, which reuses edt_pin, is told
        // apart by tv_verify_pin.
        View pin = page(R.id.edt_pin);
        type(pin, R.id.edt_pin, "2468");
        pin.findViewById(com.lantarex.greencom.R.id.tv_continue).performClick();

        View confirm = page(R.id.tv_verify_pin);
        // The confirmation must repeat the PIN typed on the previous page.
        type(confirm, R.id.edt_pin, "2468");
        confirm.findViewById(com.lantarex.greencom.R.id.tv_continue).performClick();

        Activity home = Screens.settle(screen);
        assertTrue(home.getClass().getName(), home instanceof MainNewActivity);
        assertTrue(((MainNewActivity) home).getSupportFragmentManager().getFragments().toString(), Screens.fragment((MainNewActivity) home, HomeMainFragment.class) != null);
        assertEquals(email, Constant.email);
        // the server keeps the account: its own login accepts the new password
        APIResultObject login = new APIResultObject(SignInAccountRequestUtils.signInLantarex(email, "Secret12!", "dev", "", "2", "", "", "", "en"));
        assertTrue(login.isStatusSuccess());
        // The login result is JSON whose accountInfo.firstName must be the name typed on the first
        // page.
        assertEquals("Ann", new JSONObject(login.getResult()).getJSONObject("accountInfo").getString("firstName"));
    }

    @Test
    public void aTakenPhoneTypedWithPunctuationIsRefusedOnTheFirstPage() throws Exception {
        // Builds a 10-digit phone: (int)(r * 8999999) runs from 0 to 8999998, so the added part
        // stays at 7 digits. For example, r = 0.5 gives 4499999 + 1000000 = 5499999, making
        // "2425499999".
        String phone = "242" + (1000000 + (int) (Math.random() * 8999999));
        // The account is created directly through the request utility so the phone is already
        // taken before the UI tries it.
        SignInAccountRequestUtils.createAccountUser("Bo", "Ray", "taken" + UUID.randomUUID().toString().substring(0, 8) + "@example.com", phone,
                "Secret12!", "1234", "", "", LantarexProperties.SERVER_KEYSTORE, "Bo Ray", "", "", 1);
        screen = (KardSignUpFlowActivity) Screens.start(new Intent(ApplicationProvider.getApplicationContext(), KardSignUpFlowActivity.class));
        View basic = page(R.id.edt_first_name);
        type(basic, R.id.edt_first_name, "Ann");
        type(basic, R.id.edt_last_name, "Lee");
        type(basic, R.id.edt_email_address, "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com");
        // Adds punctuation; for example, "2425499999" becomes "(242) 549-9999". The test expects
        // the flow to still spot the number as taken.
        type(basic, R.id.edt_phone_number, "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6));
        basic.findViewById(com.lantarex.greencom.R.id.tv_continue).performClick();

        // No resumed password page means the flow did not move past the first page.
        assertTrue(page(R.id.edt_confirm_password) == null);
        String shown = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(screen.getString(R.string.phone_number_exist_notice)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void passwordsTypedAfterTouchingTheirFieldsHideTillTheirEyesAndThePinDotsShowTheDigits() throws Exception {
        screen = (KardSignUpFlowActivity) Screens.start(new Intent(ApplicationProvider.getApplicationContext(), KardSignUpFlowActivity.class));
        View basic = page(R.id.edt_first_name);
        type(basic, R.id.edt_first_name, "Ann");
        type(basic, R.id.edt_last_name, "Lee");
        type(basic, R.id.edt_email_address, "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com");
        type(basic, R.id.edt_phone_number, "(242) 555-" + (1000 + (int) (Math.random() * 9000)));
        basic.findViewById(com.lantarex.greencom.R.id.tv_continue).performClick();
        View password = page(R.id.edt_confirm_password);
        Screens.frames(password);
        // Both password fields go through the same touch, type and eye check used on the sign-in
        // screen.
        KardSignInActivityTest.typeHiddenThenShow(screen, password.findViewById(R.id.edt_password), "Secret12!");
        KardSignInActivityTest.typeHiddenThenShow(screen, password.findViewById(R.id.edt_confirm_password), "Secret12!");

        // Continue is reached by tapping its text, so the click passes through touch dispatch like
        // a real finger.
        Screens.tap(password, screen.getString(R.string.txt_continue));
        View pin = page(R.id.edt_pin);
        Screens.frames(pin);
        // Before typing, the PIN page must show four empty dots. After the four digits are typed,
        // it must show four filled dots and no empty ones.
        assertEquals(4, EnterPINActivityTest.shown(pin, EnterPINActivityTest.EMPTY_DOTS));
        type(pin, R.id.edt_pin, "2468");
        assertEquals(4, EnterPINActivityTest.shown(pin, EnterPINActivityTest.TYPED_DOTS));
        assertEquals(0, EnterPINActivityTest.shown(pin, EnterPINActivityTest.EMPTY_DOTS));
        Screens.tap(pin, screen.getString(R.string.txt_continue));
        View confirm = page(R.id.tv_verify_pin);
        Screens.frames(confirm);
        // The confirmation page must start empty, not carrying over the digits typed on the PIN
        // page.
        assertEquals(4, EnterPINActivityTest.shown(confirm, EnterPINActivityTest.EMPTY_DOTS));
    }
}
