/*
 * Drives the premium card sign-up end to end for a signed-in account. The create screen is opened
 * from home, an email and a phone number are submitted, and the one-time codes are then confirmed
 * in turn. A wrong code is tried first to check the error dialog. After that, the codes last
 * received by the test mail box and text box are typed. The test ends by checking the success
 * fragment on screen and the creation status the server reports.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.fragment.CreateSuccessPremiumCardFragment;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.Mastercards;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CreatePremiumMasterCardActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /**
     * Types a code into the one-time code field and confirms it. The activity that Screens.settle
     * returns is taken as the screen now in front, so callers reassign their screen from the
     * result.
     */
    private static Activity confirm(Activity screen, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_otp)).setText(code);
        screen.findViewById(R.id.btn_confirm_otp).performClick();
        return Screens.settle(screen);
    }

    @Test
    public void verifiesTheMailedAndTextedCodesThenTheCardExists() throws Exception {
        TestUser.signedIn();
        // this build (greencom) hides the premium card in the wallet's add dialog, so the app's own opener starts it
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        OpenActivityUtils.goToCreatePremiumMasterCardActivity(home);
        Activity screen = Screens.settle(home);
        assertTrue(screen.getClass().getName(), screen instanceof CreatePremiumMasterCardActivity);
        ((EditText) screen.findViewById(R.id.edt_email_submit)).setText("ann.card@example.com");
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("+1 555 0100 200");
        screen.findViewById(R.id.btn_create_premium_master_card).performClick();
        screen = Screens.settle(screen);
        // An all-zero code is expected to fail as the email code. It raises the invalid-email-code
        // dialog, which must be dismissed before the next attempt.
        screen = confirm(screen, "000000");
        Mastercards.dialog(screen, screen.getString(R.string.msg_invalid_attribute_email_otp)).dismiss();
        // Codes are confirmed email first, then text message. The text box is keyed by the digits
        // of the typed number only, 15550100200 for the phone entered above.
        screen = confirm(screen, Mastercards.lastCode("mailbox/ann.card@example.com"));
        screen = confirm(screen, Mastercards.lastCode("smsbox/15550100200"));

        assertTrue(Screens.text(screen), Screens.fragment((FragmentActivity) screen, CreateSuccessPremiumCardFragment.class) != null);
        // The server's creation status must report a result of true, so the sign-up is checked
        // beyond what the screen shows.
        assertEquals("true", new JSONObject(KashKardRequestUtils.getStatusPremiumMasterCardCreation()).get("result").toString());
    }
}
