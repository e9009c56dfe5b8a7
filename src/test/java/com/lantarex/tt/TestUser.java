package com.lantarex.tt;

import static org.junit.Assert.assertTrue;

import com.lantarex.background.TaskExecuter;
import com.lantarex.events.EventBus;
import com.lantarex.events.LoginAppEvent;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.requestutils.SignInAccountRequestUtils;
import com.lantarex.visipay.VisipayController;
import com.squareup.otto.Subscribe;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** An account on the backend stand-in, made with the app's own sign-up request and signed in through its own login. */
public final class TestUser {
    public static final String PASSWORD = "Secret123";
    public static final String PIN = "1234";
    public final String email;
    /** The account's id and its kard's, as the sign-up answered. */
    public final long uid, kardId;

    private TestUser(String email, JSONObject made) {
        this.email = email;
        this.uid = made.optLong("idUsers");
        this.kardId = made.optLong("fkKard");
    }

    /** A new account that nobody has signed in to. */
    public static TestUser create() throws Exception {
        return create("Ann", "Lee");
    }

    /** A new account whose name (and kard's) is given, that nobody has signed in to. */
    public static TestUser create(String firstName, String lastName) throws Exception {
        String email = "user" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String made = SignInAccountRequestUtils.createAccountUser(firstName, lastName, email, "", PASSWORD, PIN, "", "",
                LantarexProperties.SERVER_KEYSTORE, firstName + " " + lastName, "", "", 1);
        return new TestUser(email, new JSONObject(made).getJSONArray("result").getJSONObject(0));
    }

    /** A new account, signed in (chat too): the session the app keeps after its login screen. */
    public static TestUser signedIn() throws Exception {
        return signedIn("Ann", "Lee");
    }

    /** A new account of the given name, signed in. */
    public static TestUser signedIn(String firstName, String lastName) throws Exception {
        return create(firstName, lastName).signIn();
    }

    /** Signs this account in again (after another one was). */
    public TestUser signIn() throws Exception {
        LoginAppEvent[] answer = new LoginAppEvent[1];
        Object listener = new Object() {
            @Subscribe
            public void loggedIn(LoginAppEvent event) {
                answer[0] = event;
            }
        };
        EventBus.getInstance().register(listener);
        LantarexController.loginApp(email, PASSWORD, "TestUser");
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        EventBus.getInstance().unregister(listener);
        assertTrue("signed in", answer[0] != null && answer[0].getStatus() && Constant.token != null);
        // what the sign-in screen asks for next: the wallet PIN and how payments are verified
        VisipayController.getPinTransaction("TestUser");
        VisipayController.getPaymentMethodSetting();
        Map<?, ?> running = ReflectionHelpers.getField(TaskExecuter.getInstance(null), "running");
        for (int i = 0; i < 500 && !running.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // the chat login that follows
        for (int i = 0; i < 500 && MyApplication.getChatManager().getBasicChat().getChatClienInstance().getChatClient() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return this;
    }
}
