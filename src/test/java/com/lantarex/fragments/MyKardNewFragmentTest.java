/*
 * Checks the signed-in user's own kard screen and its invite flow. The test opens home, goes to
 * the kard from the profile button and checks that the name is shown and laid out. It then takes
 * the SMS choice, which is checked only by the type of the intent it starts. The email choice
 * opens the mail invite screen, where two new addresses are added and sent. The test ends by
 * checking with the backend that each address got exactly one mail.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.InviteMailActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyKardNewFragmentTest {
    @Before
    public void clean() {
        // Clears the static session data kept in Constant, so no sign-in from an earlier test
        // carries over into this one.
        Constant.resetDataLogOut();
    }

    /**
     * Returns all visible text in the window of the dialog shown last, as read by Screens.text.
     */
    private static String dialog() {
        return Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void showsTheOwnKardAndInvitesTwoEmailAddresses() throws Exception {
        TestUser.signedIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.rl_profile).performClick();
        Screens.settle(home);
        MyKardNewFragment kard = Screens.fragment(home, MyKardNewFragment.class);
        TextView name = kard.requireView().findViewById(R.id.tv_name_kard);
        assertEquals("Ann Lee", name.getText().toString());
        // A height above zero shows the name view was measured and laid out, and was not only
        // given its text.
        assertTrue("the name is laid out", name.getHeight() > 0);

        Screens.tap(kard.requireView(), home.getString(R.string.mms));
        ShadowLooper.idleMainLooper();
        // Nothing is sent here: the SMS choice is judged only by the MIME type of the next intent
        // the activity started.
        assertEquals("vnd.android-dir/mms-sms", Shadows.shadowOf(home).getNextStartedActivity().getType());
        Screens.tap(kard.requireView(), home.getString(R.string.email));
        Activity invite = Screens.settle(home);
        assertTrue(invite.getClass().getName(), invite instanceof InviteMailActivity);
        // Sending with no address added yet must bring up the prompt asking for one.
        invite.findViewById(R.id.txt_send_mail).performClick();
        assertTrue(dialog().contains(invite.getString(R.string.add_email_to_invite)));
        // The nanoTime suffix makes each address new on the backend, so the later check of exactly
        // one mail per address cannot count mails from earlier runs.
        String[] friends = {"bob" + System.nanoTime() + "@example.com", "cy" + System.nanoTime() + "@example.com"};
        for (String mail : friends) {
            ((EditText) invite.findViewById(R.id.edt_search)).setText(mail);
            invite.findViewById(R.id.btn_add_mail).performClick();
        }
        invite.findViewById(R.id.txt_send_mail).performClick();
        Screens.settle(invite);
        assertTrue(dialog().contains(invite.getString(R.string.invitations_sent_successfully)));
        for (String mail : friends) {
            // One mail each proves that both added addresses were sent and that neither was sent
            // twice.
            assertEquals(1, CashCard.mails(mail).length());
        }
    }
}
