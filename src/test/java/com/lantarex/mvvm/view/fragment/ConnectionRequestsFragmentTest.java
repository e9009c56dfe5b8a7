/*
 * Takes two connection requests from other accounts through the home screen's request list. It
 * accepts one into a newly named tag and rejects the other. The requests are sent through the API
 * while signed in as each sender, and the test then signs back in as the receiver. The tag deck
 * and the unread badge are checked at the end.
 */
package com.lantarex.mvvm.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.repository.api.ApiClient;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.SuccessTradePeopleActivity;
import com.lantarex.tt.TestUser;
import java.util.UUID;
import kotlinx.coroutines.Deferred;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ConnectionRequestsFragmentTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    /** Another account signs in and asks the user to connect, as its own app does. */
    private static void asksToConnect(String name, String family, long to) throws Exception {
        // Signs in as the sender, whose id the call below reads from Constant.uid.
        TestUser.signedIn(name, family);
        // The service call returns a Kotlin Deferred. The loop polls it every 20 ms for at most
        // 250 tries, about 5 seconds, and goes on even if it has not completed.
        Deferred<?> sent = ApiClient.INSTANCE.getFriendsService().sendRequestConnectionAsync(Constant.uid, to, "Hi, it is " + name);
        for (int i = 0; i < 250 && !sent.isCompleted(); i++) {
            Thread.sleep(20);
        }
    }

    /**
     * Presses the positive button of the newest dialog.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void acceptsOneRequestIntoANewTagAndRejectsTheOther() throws Exception {
        // A random six-character family name keeps these accounts apart from those of other runs,
        // so the row labels match only this test's people.
        String family = "Moss" + UUID.randomUUID().toString().substring(0, 6);
        TestUser user = TestUser.signedIn("Una", family);
        asksToConnect("Abe", family, user.uid);
        asksToConnect("Bea", family, user.uid);
        // Signs back in as Una, since the last call to asksToConnect left Bea signed in.
        user.signIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        TextView unread = home.findViewById(R.id.tv_noti_pending_connection_request);
        // The two pending requests must show as 2 on the badge.
        assertEquals("2", unread.getText().toString());
        home.findViewById(R.id.home_connection_request_list).performClick();
        Screens.settle(home);
        View list = Screens.fragment(home, ConnectionRequestsFragment.class).requireView();
        assertTrue(Screens.text(list).contains("Hi, it is Abe"));

        // Rows.click finds the row labelled with the full name and clicks the accept button inside
        // it.
        Rows.click(list, "Abe " + family, R.id.btn_accept);
        Activity success = Screens.settle(home);
        assertTrue(success.getClass().getName(), success instanceof SuccessTradePeopleActivity);
        success.findViewById(R.id.ll_success_trade_people_footer).performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) name.findViewById(android.R.id.custom)).getChildAt(0)).setText("Neighbours");
        confirm();
        Screens.settle(success);
        success.findViewById(R.id.tv_continue_success_trade_people).performClick();
        assertTrue(Screens.settle(success) == home);
        // The first tag in the deck JSON must be the new one, holding a single card for the
        // accepted contact.
        JSONObject tag = new JSONArray(MyKardRequestUtils.getKollectionDeck()).getJSONObject(0);
        assertEquals("Neighbours", tag.getString("tagsName"));
        assertEquals(1, tag.getInt("countNumKard"));

        // Reuses the list view taken before; after returning home the same fragment view is still
        // in place.
        Rows.click(list, "Bea " + family, R.id.btn_reject);
        confirm();
        Screens.settle(home);
        assertFalse(Screens.text(list).contains("Bea " + family));
        assertFalse(Screens.text(list).contains("Abe " + family));
        // With both requests handled, the badge is hidden.
        assertEquals(View.GONE, unread.getVisibility());
    }
}
