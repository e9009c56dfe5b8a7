/*
 * Tests which actions a person's kard offers, depending on the relationship. A connection's kard
 * offers call, chat and send money. A pending request's kard shows the request message with accept
 * and reject, and turns to connect once rejected. Both tests move from the home screen through the
 * real screens, and actions() reads a kard's text to list what it offers. Each test resets the
 * session itself, since the class has no @Before step.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.HomeMainContent;
import com.lantarex.fragments.HomeMainFragment;
import com.lantarex.fragments.TimelineMainFragment;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.repository.api.ApiClient;
import com.lantarex.mvvm.view.fragment.ConnectionRequestsFragment;
import com.lantarex.requestutils.MediaRequestUtils;
import java.util.UUID;
import kotlinx.coroutines.Deferred;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FrontUserCardActivityTest {
    /** The kard's actions a user sees, each followed by ';' (a hidden row's buttons are not seen). */
    public static String actions(Activity kard) {
        // Checks the seven labels in a fixed order and appends each one found in the screen's
        // text. The result is an ordered string such as "Accept;Reject;", which the tests compare
        // whole.
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.string.ll_call_user, R.string.ll_chat_user, R.string.ll_send_money, R.string.connect_user, R.string.cancel_request, R.string.accept, R.string.reject}) {
            if (Screens.text(kard).contains(kard.getString(id))) shown.append(kard.getString(id)).append(';');
        }
        return shown.toString();
    }

    /** Home › a connection's kard: call (once allowed), chat with that person; the feed › the name: the back of the kard, send money. */
    @Test
    public void aConnectionsKardCallsChatsAndSendsMoney() throws Exception {
        Constant.resetDataLogOut();
        // The friend posts a status while signed in, so the feed below has a row to open. The user
        // then signs in and trades kards with that friend.
        Friends friends = Friends.make(1, () -> MediaRequestUtils.postStatus(null, "Hi there", Constant.idKard, 0));
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // Opens the friend's kard by tapping the avatar in the row that holds the friend's name.
        Rows.click(Screens.fragment(home, HomeMainFragment.class).requireView().findViewById(R.id.rcv_home_friend_main), friends.friendName, R.id.circle_friend_avatar);
        Activity kard = Screens.settle(home);
        assertTrue(kard instanceof FrontUserCardActivity && Screens.text(kard).contains(kard.getString(R.string.Konnect_conected)));
        assertEquals("Call user;Chat user;Send money;", actions(kard));

        // Without CALL_PHONE granted, the first tap only asks for the permission and starts no
        // call.
        kard.findViewById(R.id.ll_call_user).performClick();
        assertTrue(shadowOf(kard).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CALL_PHONE));
        Intent asked = shadowOf(kard).getNextStartedActivity();
        assertTrue(asked == null || !Intent.ACTION_CALL.equals(asked.getAction()));
        // Once the permission is granted, the same tap starts a call intent with a tel: address.
        shadowOf(kard.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        kard.findViewById(R.id.ll_call_user).performClick();
        Intent call = shadowOf(kard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());

        kard.findViewById(R.id.ll_chat_user).performClick();
        Activity chat = Screens.settle(kard);
        assertTrue(chat instanceof MessageDetailActivity && Screens.text(chat).contains(friends.friendName));
        // Finishing the chat and the kard, and settling after each, brings the home screen back to
        // the front before the feed tab is used.
        chat.finish();
        Screens.settle(chat);
        kard.finish();
        Screens.settle(kard);

        Screens.fragment(home, HomeMainContent.class).requireView().findViewById(R.id.tab_time_line).performClick();
        Screens.settle(home);
        // Tapping the name on the friend's post opens the back of the kard, which is where send
        // money is offered.
        Rows.click(Screens.fragment(home, TimelineMainFragment.class).requireView().findViewById(R.id.lv_timeline), "Hi there", R.id.name);
        Activity back = Screens.settle(home);
        assertTrue(back instanceof BackUserKardActivity);
        back.findViewById(R.id.ll_send_money).performClick();
        Activity send = Screens.settle(back);
        assertTrue(send instanceof SendMoneyActivity);
    }

    /** Connection requests › a request's row: its kard shows the message, Accept and Reject; once rejected, a stranger's Connect. */
    @Test
    public void aRequestsKardShowsOnlyTheActionsOfItsState() throws Exception {
        Constant.resetDataLogOut();
        // A random family name makes both names unique, so the request row found by name belongs
        // to this run.
        String family = "Vale" + UUID.randomUUID().toString().substring(0, 6);
        TestUser user = TestUser.signedIn("Una", family);
        // Abe signs in second, so Constant.uid is Abe's when the request goes to Una.
        TestUser.signedIn("Abe", family);
        Deferred<?> sent = ApiClient.INSTANCE.getFriendsService().sendRequestConnectionAsync(Constant.uid, user.uid, "Hi, it is Abe");
        // Waits up to 250 × 20 ms, five seconds, for the request to complete before switching back
        // to Una.
        for (int i = 0; i < 250 && !sent.isCompleted(); i++) Thread.sleep(20);
        user.signIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_connection_request_list).performClick();
        Screens.settle(home);
        Rows.click(Screens.fragment(home, ConnectionRequestsFragment.class).requireView(), "Abe " + family);
        Activity kard = Screens.settle(home);
        assertTrue(kard.getClass().getName(), kard instanceof FrontUserCardActivity);
        assertTrue(Screens.text(kard).contains("Hi, it is Abe"));
        assertEquals("Accept;Reject;", actions(kard));

        // Rejecting asks for confirmation, and the positive button carries it out.
        kard.findViewById(R.id.btn_reject).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(kard);
        assertEquals("Connect user;", actions(kard));
        // A non-zero height shows the connect row is laid out, not just present in the text.
        assertTrue(kard.findViewById(R.id.ll_connect_user).getHeight() > 0);
    }
}
