/*
 * Robolectric tests of sending a connection request and of the receiver acting on it. Each test
 * creates a stranger and a signed-in sender with the same random family name. The first sends from
 * the stranger's kard found by search and checks the kard shows the pending request. It then signs
 * in as the stranger to see the message in the request list. The second posts the request straight
 * to the server, signs in as the stranger, delivers the push, opens it from the notification and
 * accepts on the sender's kard.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.SearchPeopleFragment;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.fragment.ConnectionRequestsFragment;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.FrontUserCardActivity;
import com.lantarex.tt.FrontUserCardActivityTest;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.Pushes;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import com.lantarex.utility.HttpUtils;
import java.util.List;
import java.util.UUID;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ConnectionSendRequestActivityTest {
    @Before
    public void clean() {
        // Resets Constant's static state before each test.
        Constant.resetDataLogOut();
    }

    @Test
    public void sendsARequestFromAStrangersKardThatTheStrangerThenSees() throws Exception {
        // The random suffix makes the searched name unique, so the search finds only this run's
        // user.
        String family = "Penn" + UUID.randomUUID().toString().substring(0, 6);
        TestUser stranger = TestUser.create("Sam", family);
        TestUser.signedIn("Una", family);
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_home_connect).performClick();
        Screens.settle(home);
        View people = Screens.fragment(home, SearchPeopleFragment.class).requireView();
        EditText box = people.findViewById(R.id.edt_search);
        box.setText("Sam " + family);
        // The search runs on the keyboard's search action, so the text alone is not enough.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(home);
        // The result row is found by the full name searched.
        Rows.click(people, "Sam " + family);
        Activity kard = Screens.settle(home);
        assertTrue(kard.getClass().getName(), kard instanceof FrontUserCardActivity);
        // The connect button opens the send-request screen rather than connecting at once.
        kard.findViewById(R.id.ll_connect_user).performClick();
        Activity send = Screens.settle(kard);
        assertTrue(send.getClass().getName(), send instanceof ConnectionSendRequestActivity);
        ((EditText) send.findViewById(R.id.edit_message)).setText("Neighbours at number 4?");
        send.findViewById(R.id.btn_send_request).performClick();
        // Sending closes the send screen and returns to the same kard instance.
        assertTrue(Screens.settle(send) == kard);
        assertEquals(View.VISIBLE, kard.findViewById(R.id.rl_request_send).getVisibility());
        // While the request is pending, the only action left on the kard is to cancel it.
        assertEquals("Cancel request;", FrontUserCardActivityTest.actions(kard));

        // Closes the kard and then the screen below it, the one settle returns, before switching
        // users.
        kard.finish();
        Screens.settle(kard).finish();
        Screens.settle(home);
        // Signed in as the stranger, the request sent above must appear in their list with its
        // message.
        stranger.signIn();
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_connection_request_list).performClick();
        Screens.settle(home);
        View requests = Screens.fragment(home, ConnectionRequestsFragment.class).requireView();
        assertTrue(Screens.text(requests).contains("Neighbours at number 4?"));
    }
    /** The stranger, signed in with the app open, taps the request's push: the sender's kard opens, and accept connects them. */
    @Test
    public void theRequestsPushOpensTheSendersKardWhereTheStrangerAccepts() throws Exception {
        String family = "Penn" + UUID.randomUUID().toString().substring(0, 6);
        TestUser stranger = TestUser.create("Sam", family);
        TestUser.signedIn("Una", family);
        // Sends the request as the signed-in sender directly over HTTP, skipping the screens the
        // first test covers.
        HttpUtils.postValueFromURL("v1/connection-request/connect", List.of(new BasicNameValuePair("toFkUser", String.valueOf(stranger.uid)),
                new BasicNameValuePair("messages", "Hello Sam"))); // as Una's send screen does
        stranger.signIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // Delivers the latest push to the app, which posts the notification read below.
        Pushes.deliverLast();
        NotificationManager shown = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the first notification's content intent stands for tapping it.
        shadowOf(shown).getAllNotifications().get(0).contentIntent.send();
        Activity kard = Screens.settle(home);
        assertTrue(kard.getClass().getName(), kard instanceof FrontUserCardActivity && Screens.text(kard).contains("Una " + family));
        // The kard opens in its waiting state, offering accept and reject.
        assertEquals(View.VISIBLE, kard.findViewById(R.id.rl_waiting_accept_reject).getVisibility());
        kard.findViewById(R.id.btn_accept).performClick();
        Screens.settle(kard);
        // Once accepted, the kard shows the connected text.
        assertTrue(Screens.text(kard), Screens.text(kard).contains(kard.getString(R.string.Konnect_conected)));
    }
}
