/*
 * Tests the push service by calling onMessageReceived directly with hand-built message data under
 * Robolectric, then checking the notifications posted to the shadow NotificationManager, the local
 * broadcasts caught by a receiver, and the screens that tapping a notification opens. Each test
 * starts signed out because the @Before step resets the session and registers a fresh receiver for
 * three service actions. Helpers sign in with the push switches loaded, deliver one message and
 * drain the main looper, and list what is showing. The tests cover one notification per sender,
 * taps with the app closed or open, the signed-out case and a new token.
 */
package com.lantarex.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.lantarex.fragments.MessagesListFragment;
import com.lantarex.fragments.WalletCouponFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemPushSettings;
import com.lantarex.requestutils.NotificationSettingRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.KardSignInActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class FCMIntentServiceTest {
    /**
     * Application context used for the broadcast manager, the notification service and the intents
     * the tests build.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * Action names of the caught broadcasts, in arrival order. JUnit makes a new test instance per
     * method, so each test starts with an empty list.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        // The session is cleared before anything runs, so the money test's first push arrives
        // signed out and must be ignored.
        Constant.resetDataLogOut();
        IntentFilter filter = new IntentFilter();
        // Only these three actions reach the list. Other broadcasts the service sends are not
        // recorded, so assertions can check just these.
        for (String action : new String[] {FCMIntentService.NOTIFICATION_START_LOGIN, FCMIntentService.UPDATE_NOTIFICATION_NUMBER_UNREAD,
                FCMIntentService.UPDATE_CASH_CARD_LIST_WALLET}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on the main looper, so an action is recorded only after push or the test
                // drains that looper.
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    private static void push(String... data) {
        Map<String, String> map = new java.util.HashMap<>();
        // Arguments alternate key then value. For example, push("pushType", "28", "message", "m")
        // builds {pushType=28, message=m}. An odd count makes data[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int i = 0; i < data.length; i += 2) map.put(data[i], data[i + 1]);
        // setupService creates the service and runs its onCreate. The message then goes straight
        // to onMessageReceived without any Firebase delivery.
        Robolectric.setupService(FCMIntentService.class).onMessageReceived(new RemoteMessage(map));
        // LocalBroadcastManager posts its deliveries to the main looper. Draining it here lets the
        // receiver and any posted notification work finish before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Signed in, with the push switches the sign-in screen loads. */
    private static void signedIn() throws Exception {
        TestUser.signedIn();
        // The first entry of the settings array goes to the ItemPushSettings constructor. The
        // object is not kept, so only what that constructor does with the switches matters.
        new ItemPushSettings(new JSONArray(NotificationSettingRequestUtils.getNotificationSetting()).getJSONObject(0));
    }

    private List<Notification> shown() {
        // Lists the notifications still posted, so a replaced or cancelled one does not appear.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aChatPushShowsOneNotificationPerSenderThatOpensTheChatsAfterSignIn() throws Exception {
        signedIn();
        // Two messages from the same fkUser should leave one notification, carrying the second
        // message's text.
        push("pushType", "3", "message", "Bob: Hello", "senderName", "Bob", "fkUser", "42");
        push("pushType", "3", "message", "Bob: Are you there?", "senderName", "Bob", "fkUser", "42");
        assertEquals(1, shown().size());
        Notification note = shown().get(0);
        assertEquals("Bob", shadowOf(note).getContentTitle().toString());
        assertEquals("Bob: Are you there?", shadowOf(note).getContentText().toString());
        assertTrue(broadcasts.contains(FCMIntentService.UPDATE_NOTIFICATION_NUMBER_UNREAD));

        // the app was closed; the user taps the notification and signs in
        Constant.resetDataLogOut();
        // getSavedIntent pulls out the intent wrapped in the notification's PendingIntent. Because
        // the session was just cleared, opening it must show sign-in first.
        Activity signIn = Screens.open(shadowOf(note.contentIntent).getSavedIntent());
        assertTrue(signIn instanceof KardSignInActivity);
        ((EditText) signIn.findViewById(R.id.password)).setText(TestUser.PASSWORD);
        signIn.findViewById(R.id.sign_in).performClick();
        // After sign-in the app should continue to the chats that the notification targeted.
        Activity home = Screens.settle(signIn);
        assertTrue(home instanceof MainNewActivity);
        assertTrue(Screens.fragment((MainNewActivity) home, MessagesListFragment.class) != null);
    }

    @Test
    public void aChatNotificationTappedWhileTheAppIsOpenOpensTheChats() throws Exception {
        signedIn();
        // The main screen is already open before the push, unlike the first test.
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(app, MainNewActivity.class));
        push("pushType", "3", "message", "Bob: Hello", "senderName", "Bob", "fkUser", "42");
        // the user taps the notification: the open main screen shows the chats, with no sign-in asked
        shown().get(0).contentIntent.send();
        // settle returns the top activity. Getting home back means the tap was handled in place
        // and no new screen started.
        assertTrue(Screens.settle(home) == home);
        assertTrue(Screens.fragment(home, MessagesListFragment.class) != null);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The earlier notification was cancelled, so index 0 is now this coupon notification.
        push("pushType", "31", "message", "Ann sent you a coupon");
        shown().get(0).contentIntent.send();
        assertTrue(Screens.settle(home) == home);
        assertTrue(Screens.fragment(home, WalletCouponFragment.class) != null);
    }

    @Test
    public void moneyPushRefreshesTheWalletOnceSignedInAndANewTokenStartsLogin() throws Exception {
        // Sent while signed out: the test expects no notification and none of the three
        // broadcasts.
        push("pushType", "28", "message", "Ann sent you 5 USD");
        assertEquals(0, shown().size());
        assertTrue(broadcasts.isEmpty());

        signedIn();
        push("pushType", "28", "message", "Ann sent you 5 USD");
        assertTrue(broadcasts.contains(FCMIntentService.UPDATE_CASH_CARD_LIST_WALLET));
        assertEquals(1, shown().size());

        // The argument is ignored. The assertion below expects regId to match the token
        // FirebaseMessaging reports, and a broadcast that starts login.
        Robolectric.setupService(FCMIdService.class).onNewToken("ignored");
        ShadowLooper.idleMainLooper();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), FCMIntentService.regId);
        assertTrue(broadcasts.contains(FCMIntentService.NOTIFICATION_START_LOGIN));
    }
}
