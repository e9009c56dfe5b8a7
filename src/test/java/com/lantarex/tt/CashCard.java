package com.lantarex.tt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.KonnectRequestUtils;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;

/** The signed-in test user's default cash card, issued and topped up from a credit card through the requests the wallet screens send. */
public final class CashCard {
    private CashCard() {
    }

    /** Issues the user's cash card and loads it with the amount; returns its token. */
    public static String funded(double amount) throws Exception {
        String card = token(KashKardRequestUtils.addKashCard("Ann", "Lee", "1 Main St", "", "10001", "NY", "New York", "US", "USD", "KK", ""));
        String source = token(KashKardRequestUtils.createCreditCard("Ann", "Lee", "4111111111111111", "12/30", "123",
                "1 Main St", "", "10001", "NY", "New York", "US", "", ""));
        if (amount > 0) {
            fund(card, source, amount);
        }
        return card;
    }

    /** The cash card's screen, opened from the wallet list as a user does. */
    public static Activity screen() throws Exception {
        Activity screen = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        screen.findViewById(R.id.home_navigation_home_wallet).performClick();
        screen = Screens.settle(screen);
        Rows.click(screen.findViewById(R.id.wallet_giftkard_listview), screen.getString(R.string.kanoo_cashkard), R.id.wallet_gift);
        return Screens.settle(screen);
    }

    /** Loads the account from another of the user's accounts, as the add-money screen does. */
    public static void fund(String target, String source, double amount) throws Exception {
        EnterPINActivity.PINData = TestUser.PIN;
        String out = KashKardRequestUtils.fundKashCard(target, source, String.valueOf(amount), 1, "USD");
        EnterPINActivity.PINData = "";
        assertEquals(out, 0, new JSONObject(out).getInt("status"));
    }

    /** Withdraws from the card to a new bank account "First Bank", as the withdraw-to-bank screen does. */
    public static void withdrawnToBank(String card, double amount) throws Exception {
        String bank = new JSONObject(KashKardRequestUtils.addBankCard("individual", "checking", "Ann Lee", "First Bank", "12345678", "021000021", "", "",
                "US", "1 Main St", "New York", "NY", "", "10001")).getJSONObject("result").getString("tokenValue");
        EnterPINActivity.PINData = TestUser.PIN;
        KashKardRequestUtils.withdrawKKToBank(card, bank, amount, "USD");
        EnterPINActivity.PINData = "";
    }

    /** What the server now holds on the card. */
    public static double balance(String token) throws Exception {
        return new JSONObject(KashKardRequestUtils.getCardBalance(token)).getDouble("balance");
    }

    /** The kard of the store "Green Store", found as the app's people and business search finds it. */
    public static long store() throws Exception {
        String found = KonnectRequestUtils.searchPeopleBusinessKard(Constant.uid, "Green Store", 0, "0", "0", 1, 10);
        return new JSONArray(found).getJSONObject(0).getLong("id");
    }

    /** A store's terminal scanning a code the app shows, taking or handing over the amount in cash. */
    public static JSONObject scanAtStore(String code, double amount) throws Exception {
        return terminal("pos/scan", "code=" + code + "&amount=" + amount);
    }

    /** What the store's terminal (the backend's pos routes) answers to the form, sent with the store's kard. */
    public static JSONObject terminal(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lantarex.baseUrl") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&fkKard=" + store()).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** What the backend answers to a form posted to the path. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lantarex.baseUrl") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The mails the backend sent to the address, oldest first. */
    public static JSONArray mails(String email) throws Exception {
        return new JSONObject(fetch("mailbox/" + email)).getJSONArray("result");
    }

    /** What the backend answers to a GET of the path or link. */
    public static String fetch(String pathOrUrl) throws Exception {
        URL url = new URL(pathOrUrl.startsWith("http") ? pathOrUrl : System.getProperty("lantarex.baseUrl") + pathOrUrl);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String token(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        assertEquals(response, 0, json.getInt("status"));
        return json.getJSONObject("result").getString("tokenValue");
    }
}
